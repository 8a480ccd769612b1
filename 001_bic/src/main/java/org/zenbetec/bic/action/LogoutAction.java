package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Class extends the Struts Action Class to log a BIC user out.
 */
public final class LogoutAction extends BICAction
{
	/**
	 * Removes the logged in user from the session.
	 */
	public ActionForward subExecute(ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
									HttpServletResponse response)
		throws Exception
	{
		request.getSession().removeAttribute("bicuser");
		return mapping.findForward("success");
	}
}
