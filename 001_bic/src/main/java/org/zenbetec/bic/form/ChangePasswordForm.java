/*
 * Form bean for a new password and its confirmation. validate requires both, requires them to be
 * equal and requires the new one to reach BICConstants.MIN_PASSWORD_LENGTH. Errors accumulate, so
 * one submission can yield several messages; SecureChangePasswordForm builds on these checks.
 */
package org.zenbetec.bic.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.zenbetec.bic.util.BICConstants;

public class ChangePasswordForm extends ActionForm {

    private String newPW;
    private String confirmPW;

    public ChangePasswordForm() {
    }

    public void setNewPW(String newPW) {
        this.newPW = newPW;
    }

    public String getNewPW() {
        return (newPW);
    }

    public void setConfirmPW(String confirmPW) {
        this.confirmPW = confirmPW;
    }

    public String getConfirmPW() {
        return (confirmPW);
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

	if ((newPW == null) || (newPW.equals("")))
	    errors.add("newPW", new ActionMessage("error.required", "New password"));


	// Equality is tested only when a confirmation is present. A null newPW with confirmation "x"
	// also gets the mismatch error, since "x".equals(null) is false.
	if ((confirmPW == null) || (confirmPW.equals("")))
	    errors.add("confirmPW", new ActionMessage("error.missing.confirmPW"));

	else if (!confirmPW.equals(newPW))
	    errors.add("newPW", new ActionMessage("error.notIdentical.passwords"));

        // A missing newPW collects both the required error and this length error; spaces count
        // toward the length because nothing is trimmed.
        if ((newPW == null) || (newPW.length() < BICConstants.MIN_PASSWORD_LENGTH))
	    errors.add("newPW", new ActionMessage("error.invalid.password"));

        return (errors);
    }
}
