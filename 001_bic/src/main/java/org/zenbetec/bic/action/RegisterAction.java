package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.zenbetec.bic.form.InsideRegistrationForm;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.SendEmail;
import org.zenbetec.bic.task.search.SearchUsers;
import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.util.PropertyManager;

/**
 * This Class extends the Struts Action Class to perform BIC Account registration.
 */
public final class RegisterAction extends BICAction
{

	/**
	 * This method is used to submit the registration information to the DAO and generate
	 * an email to the user with their account information.
	 */
    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
									HttpServletResponse response)
        throws Exception
    {
		InsideRegistrationForm regForm = (InsideRegistrationForm)form;
		int success = 0;
		if (regForm != null)
		{
            String fullName = regForm.getFname() + " " + regForm.getLname();
			String email = regForm.getEmail();
			String username = regForm.getUsername();
			String password = regForm.getPwd();
            
            // first, try to find a user with the entered username
            SearchUsers userTask = new SearchUsers();
            userTask.setUsername(username);
            User user = (User)userTask.getResult();
            if (user == null)
            {
                // no user with this username found, now see if we can find one with the entered email
                userTask = new SearchUsers();
                userTask.setEmail(regForm.getEmail());
                user = (User)userTask.getResult();
                if (user == null)
                {
                    Register task = new Register(fullName, email, username, password);
                    success = task.update();
                    if (success != 0)
                    {
                        // send an email to the user's email address
                        StringBuffer emailMsg = new StringBuffer("Thank you for registering.\n\n");
                        emailMsg.append("Username: ");
                        emailMsg.append(username);
                        emailMsg.append("\n\n");
                        emailMsg.append("Password: ");
                        emailMsg.append(password);
                        emailMsg.append("\n\n");
                        SendEmail emailTask = new SendEmail(PropertyManager.getInstance().getProperty("webmaster"),
                                                            email,
                                                            PropertyManager.getInstance().getProperty("mail_host"),
                                                            "Bioinformatics Core registration confirmation",
                                                            emailMsg.toString());
                        emailTask.send();
                        // put the user in session and forward to success page to show confirmation...
                        HttpSession session = request.getSession();
                        session.setAttribute("bicuser", username);
                        ActionMessages messages = new ActionMessages();
                        messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("msg.register.success", username));
                        request.setAttribute(Globals.MESSAGE_KEY, messages);
                        return mapping.findForward("success");
                    }
                }
                else
                {
                    // populate the errors object
                    ActionMessages errors = new ActionMessages();
                    errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.register.email", regForm.getEmail()));
                    request.setAttribute(Globals.ERROR_KEY, errors);
                }
            }
            else
            {
                // populate the errors object
                ActionMessages errors = new ActionMessages();
                errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.register.failure", username));
                request.setAttribute(Globals.ERROR_KEY, errors);
            }
        }
		// failed registration
        return mapping.findForward("failure");
    }
}
