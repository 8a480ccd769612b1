package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Class extends the Struts Action Class to check whether the
 * request comes from an in-house network prior to registration.
 */
public class GetRegistrationForm extends BICAction
{
	private Logger logger = Logger.getLogger(this.getClass().getName());

    public ActionForward subExecute(ActionMapping mapping, ActionForm form,
									HttpServletRequest request,
									HttpServletResponse response)
        throws Exception
	{
		String ipAddr = request.getRemoteAddr();
		logger.info("trying to register from ip address: "+ipAddr);
		if (ipAddr.startsWith("203.0.113.") || ipAddr.startsWith("192.168."))
		{
			return mapping.findForward("zenbetec");
		}
		else
		{
			return mapping.findForward("outside");
		}
	}

}
