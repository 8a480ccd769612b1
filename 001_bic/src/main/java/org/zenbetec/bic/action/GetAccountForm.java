/*
 * Prefills the account form for the logged-in user. RestrictedAction supplies the session
 * username, a SearchUsers lookup by that username gives a User, and that user's full name and
 * email are copied into the AccountForm before the "success" forward.
 */
package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.zenbetec.bic.form.AccountForm;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.search.SearchUsers;

public class GetAccountForm extends RestrictedAction
{
    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request, HttpServletResponse response, String username)
        throws Exception
    {
		// The action mapping has to bind an AccountForm here, or this cast throws
		// ClassCastException.
		AccountForm accountForm = (AccountForm)form;
		// get the account for the logged in user
		SearchUsers accountTask = new SearchUsers();
		accountTask.setUsername(username);
		User user = (User)accountTask.getResult();
		// repopulate the form with the user's information
		if (user != null)
 		{
			accountForm.setName(user.getFullName());
			accountForm.setEmail(user.getEmail());
 		}
		return mapping.findForward("success");
    }

}
