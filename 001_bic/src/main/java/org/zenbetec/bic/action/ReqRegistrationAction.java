package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.zenbetec.bic.form.OutsideRegistrationForm;
import org.zenbetec.bic.task.SendEmail;
import org.zenbetec.bic.util.PropertyManager;

/**
 * This Class extends the Struts Action Class to perform the sending of 
 * an email to the BIC Administrator regarding a new user request.
 */
public final class ReqRegistrationAction extends BICAction
{

	/**
	 * This method is used to send an email request to the BIC administrator 
	 * to register a user which is not affiliated with the institution.
	 */
    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
									HttpServletResponse response)
        throws Exception
    {
		OutsideRegistrationForm regForm = (OutsideRegistrationForm)form;
		if (regForm != null)
		{
            String fullName = regForm.getFname() + " " + regForm.getLname();
			String email = regForm.getEmail();
			String contact = regForm.getContact();
			// send the request from the user's address to the webmaster
			StringBuffer emailMsg = new StringBuffer(fullName);
			emailMsg.append(" has made a Bioinformatics Core registration request.\n\n");
			emailMsg.append("\tEmail: ");
			emailMsg.append(email);
			emailMsg.append("\n\n\tACME Contact: ");
			emailMsg.append(contact);
			SendEmail emailTask = new SendEmail(email,
												PropertyManager.getInstance().getProperty("webmaster"),
												PropertyManager.getInstance().getProperty("mail_host"),
												"Bioinformatics Core registration request",
												emailMsg.toString());
			emailTask.send();
			ActionMessages messages = new ActionMessages();
			messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("msg.reqRegistration.success"));
			request.setAttribute(Globals.MESSAGE_KEY, messages);
			return mapping.findForward("success");
        }
		// populate the errors object
		ActionMessages errors = new ActionMessages();
		errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.reqRegistration.failure"));
		request.setAttribute(Globals.ERROR_KEY, errors);
        return mapping.findForward("failure");
    }
}
