/*
 * Changes the logged-in user's password from a SecureChangePasswordForm. The session username from
 * RestrictedAction and the form's old and new passwords go to a ChangePassword task, and the
 * task's int result picks a success message or an error.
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
import org.zenbetec.bic.form.SecureChangePasswordForm;
import org.zenbetec.bic.task.update.ChangePassword;

public final class PasswordChangeAction extends RestrictedAction
{
    public ActionForward subExecute(ActionMapping mapping, ActionForm form, 
                                    HttpServletRequest request, HttpServletResponse response, String username)
        throws Exception
    {
		SecureChangePasswordForm pwform = (SecureChangePasswordForm)form;
		// A null form skips the update and drops to the error path below.
		if (pwform != null)
		{
			String newPW = pwform.getNewPW();
			String oldPW = pwform.getOldPW();
			ChangePassword task = new ChangePassword(username, oldPW, newPW);
            int success = task.update();
			// Zero means the change failed; any other value, including a negative one, counts as
			// success.
			if (success != 0)
			{
				ActionMessages messages = new ActionMessages();
				messages.add(ActionMessages.GLOBAL_MESSAGE, 
							 new ActionMessage("msg.update.success", "Password")); 
				// send it to the request parameter
				request.setAttribute(Globals.MESSAGE_KEY, messages);
				return mapping.findForward("success");
			}
		}
		// populate the errors object
		ActionMessages errors = new ActionMessages();
		// This point is reached both when the form is missing and when update returns zero, so
		// both cases show the same "error.update.password" message and the "failure" forward.
		errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.update.password")); 
		request.setAttribute(Globals.ERROR_KEY, errors);
		
        return mapping.findForward("failure");
    }

}
