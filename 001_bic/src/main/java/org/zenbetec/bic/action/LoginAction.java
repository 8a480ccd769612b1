package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.zenbetec.bic.task.secure.Authenticate;

/**
 * This Class extends the Struts Action Class to provide BIC user Login capabilities
 */
public final class LoginAction extends BICAction
{

	/**
	 * Message logger
	 */
	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Performs the BIC account login.
	 */
	public ActionForward subExecute(ActionMapping mapping,
									ActionForm form,
									HttpServletRequest request,
									HttpServletResponse response)
		throws Exception
	{
		String username = request.getParameter("user");
		String password = request.getParameter("password");
		String url = request.getParameter("url");
		// only try to validate when both the user and password are present
		if (username != null && password != null)
		{
			Authenticate task = new Authenticate(username, password);
			// validate the user/password
			if (task.validate())
			{
				logger.info("Successfully logged in user: "+username);
				// set the user in session.
				HttpSession session = request.getSession();
				session.setAttribute("bicuser", username);
				ActionMessages messages = new ActionMessages();
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("msg.login.success"));
				request.setAttribute(Globals.MESSAGE_KEY, messages);
				// the url stays a path inside this module: no ".." and no escapes that decode to one
				if (url != null && !url.contains("..") && !url.contains("%"))
				{
					return new ActionForward(url);
				}
				return mapping.findForward("success");
			}
		}
		logger.info("Failed to log in user: "+username);
		// populate the errors object
		ActionMessages errors = new ActionMessages();
		errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.invalid.login"));
		request.setAttribute(Globals.ERROR_KEY, errors);
		return mapping.findForward("failure");
	}
}
