package org.zenbetec.bic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class BICAction extends Action
{
	/**
	 * empty constructor.
	 */
	public BICAction()
	{
		super();
	}

	/**
	 * regular Action execute method defined to call
	 * an abstract method to be defined by developer.
	 * This method is a 'wrapper' method for the abstract
	 * method.
	 */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
        throws Exception
	{
		return subExecute(mapping, form, request, response);
	}

	/**
	 * this method is defined by sub-classes to implement specific Action behavior.
	 * Otherwise it is like a regular execute method with the same returns
	 * and params.
	 */
	public abstract ActionForward subExecute(ActionMapping mapping,
											 ActionForm form,
											 HttpServletRequest request,
											 HttpServletResponse response) 
		throws Exception;
}
