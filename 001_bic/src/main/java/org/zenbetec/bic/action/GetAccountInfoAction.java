/*
 * Looks up the logged-in user's account with SearchUsers and stores the result in the request
 * attribute "user", even when it is null. It then hands off to exec, which a subclass can override
 * to pick the forward.
 */
package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.zenbetec.bic.task.search.SearchUsers;

public class GetAccountInfoAction extends RestrictedAction
{
    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request, HttpServletResponse response, String username)
        throws Exception
    {
		// get the account for the logged in user
		SearchUsers accountTask = new SearchUsers();
		accountTask.setUsername(username);
		// set the user in the request
		request.setAttribute("user", accountTask.getResult());
		return exec(mapping, form, request, response, username);
    }

	/**
	 * This hook is called after "user" is set on the request; this default ignores its arguments
	 * and returns "success".
	 */
	protected ActionForward exec(ActionMapping mapping, ActionForm form,
								 HttpServletRequest request, HttpServletResponse response, String username)
		throws Exception
	{
		return mapping.findForward("success");
	}

}
