package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.GeneratePassword;
import org.zenbetec.bic.task.SendEmail;
import org.zenbetec.bic.task.search.SearchUsers;
import org.zenbetec.bic.task.update.ChangePassword;
import org.zenbetec.bic.util.PropertyManager;

/**
 * This Class extends the Struts Action Class to reset a BIC user's password
 * and email the new one to the account's address.
 */
public class ForgotPasswordAction extends BICAction
{

    /**
     * Message logger
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Assigns a new password to the account with the entered email and mails it to the user.
     */
    public ActionForward subExecute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        String email = request.getParameter("email");
        logger.info("looking for user with email: " + email);
        ActionForward forward = null;
        // first, see if we can't find a user account associated
        // with the entered email address
        if (email != null && !email.equals(""))
        {
            GeneratePassword pwGenerator = new GeneratePassword();
            String newPwd = pwGenerator.getPassword();
            SearchUsers task = new SearchUsers();
            task.setEmail(email);
            User user = (User)task.getResult();

            if (user != null)
            {
                logger.info("found user");
                ChangePassword pwdTask = new ChangePassword(user.getUsername(), newPwd);
                int success = pwdTask.update();
                if (success != 0)
                {
                    SendEmail emailTask = new SendEmail(PropertyManager.getInstance().getProperty("webmaster"),
                                                        user.getEmail(),
                                                        PropertyManager.getInstance().getProperty("mail_host"),
                                                        "Bioinformatics Core new password request",
                                                        "Username: "+user.getUsername()+
                                                        "\n\nPassword: "+newPwd);
                    emailTask.send();
                    ActionMessages messages = new ActionMessages();
                    messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("msg.getpwd.success"));
                    request.setAttribute(Globals.MESSAGE_KEY, messages);
                    forward = mapping.findForward("success");
                }
            }
        }
        if (forward == null)
        {
            // the email did not match any BIC account, or
            // the password could not be changed
            ActionMessages errors = new ActionMessages();
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.newpwd"));
            request.setAttribute(Globals.ERROR_KEY, errors);
            forward = mapping.findForward("failure");
        }
        return forward;
    }
}
