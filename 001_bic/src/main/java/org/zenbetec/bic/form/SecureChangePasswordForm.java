/*
 * Change-password form that also requires the old password. validate runs all ChangePasswordForm
 * checks first, then adds an "oldPW" error when the old password is null or empty; the old
 * password is not compared with the new one here.
 */
package org.zenbetec.bic.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class SecureChangePasswordForm extends ChangePasswordForm {

    private String oldPW;

    public void setOldPW(String oldPW) {
        this.oldPW = oldPW;
    }

    public String getOldPW() {
        return (oldPW);
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = super.validate(mapping, request);

	if ((oldPW == null) || (oldPW.equals("")))
	    errors.add("oldPW", new ActionMessage("error.required", "Old password"));

        return (errors);
    }
}
