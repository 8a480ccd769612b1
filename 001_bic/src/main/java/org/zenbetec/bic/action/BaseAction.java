/*
 * Runs only when RestrictedAction has found a logged-in user in the session, and ignores the form
 * and request.
 */
package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BaseAction extends RestrictedAction
{
    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request, HttpServletResponse response, String username)
        throws Exception
    {
		// The "success" forward is returned every time.
		return mapping.findForward("success");
    }

}
