/*
 * Saves edits to the logged-in user's account. The AccountForm's email and name, plus a new
 * password only when one was typed, go to an UpdateUser task for the session username, and its
 * result chooses between the success and failure forwards.
 */
package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.zenbetec.bic.form.AccountForm;
import org.zenbetec.bic.task.update.UpdateUser;

public class UpdateAccountAction extends RestrictedAction
{

    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
									HttpServletRequest request, HttpServletResponse response,
									String username)
        throws Exception
	{
		AccountForm accountForm = (AccountForm)form;
		UpdateUser task = new UpdateUser(username, accountForm.getEmail(), accountForm.getName());
		String newPW = accountForm.getNewPW();
		// A null, empty or whitespace-only entry such as "   " leaves setPassword uncalled, so
		// only email and name are handed to the task.
		if (newPW != null && !newPW.trim().equals(""))
		{
			task.setPassword(newPW);
		}
		// Zero means failure; both outcomes put "User account information" as the argument of
		// their message.
		int success = task.update();
		if (success != 0)
		{
			ActionMessages messages = new ActionMessages();
			messages.add(ActionMessages.GLOBAL_MESSAGE, 
						 new ActionMessage("msg.update.success", "User account information")); 
			// send it to the request parameter
			request.setAttribute(Globals.MESSAGE_KEY, messages);
			return mapping.findForward("success");
		}
		ActionMessages errors = new ActionMessages();
		errors.add(ActionMessages.GLOBAL_MESSAGE, 
				   new ActionMessage("error.update.failure", "User account information"));
		request.setAttribute(Globals.ERROR_KEY, errors);
        return mapping.findForward("failure");
	}

}
