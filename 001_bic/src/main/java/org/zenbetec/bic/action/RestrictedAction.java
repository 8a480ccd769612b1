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

/**
 * This abstract Class extends the Struts Action Class to provide access restriction
 * to elements of the Website when accessed by an un-logged in user.
 *
 * The class itself is abstract. The client will need to implement the abstract 
 * method to perform specific action.
 */
public abstract class RestrictedAction extends BICAction
{
	/**
	 * empty constructor.
	 */
	public RestrictedAction()
	{
		super();
	}

	/**
	 * regular Action subExecute method defined to check for
	 * a user in the session. If there is no user, it populates
	 * the request with an error and returns a failure. If
	 * there is a user, it calls the subExecute(with username param) method.
	 */
    @Override
	public ActionForward subExecute(ActionMapping mapping, ActionForm form, 
                                    HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        HttpSession session = request.getSession();
		ActionForward forward = mapping.findForward("loginFailure");
        // authenticate the User
        String username = (String)session.getAttribute("bicuser");
		if (username != null && !username.equals(""))
		{
			// call the method implemented by the sub-class
			// but pass-in the logged in username
			forward = subExecute(mapping, form, request, response, username);
		}
		else
		{
			// populate the errors object
			ActionMessages errors = new ActionMessages();
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.access.login"));
			request.setAttribute(Globals.ERROR_KEY, errors);
		}
        return forward;
    }

	/**
	 * this is the *REAL* execute method that is passed the username.
	 * It is an abstract method which must be declared by the sub-class
	 * and throws any exception.
	 */
	public abstract ActionForward subExecute(ActionMapping mapping, ActionForm form,
											 HttpServletRequest request, HttpServletResponse response,
											 String username)
		throws Exception;
}
