/*
 * Adds a username and a password pair to RegistrationForm's name and email fields. validate starts
 * from the parent's errors and appends password checks to the same collection. The username is
 * stored but not validated here.
 */
package org.zenbetec.bic.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.zenbetec.bic.util.BICConstants;

public class InsideRegistrationForm extends RegistrationForm {

    private String username;
    private String pwd;
    private String confirmPwd;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }
    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
    }

    public String getConfirmPwd() {
        return confirmPwd;
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {

        ActionErrors errors=super.validate(mapping, request);

	if ((pwd == null) || (pwd.equals("")))
	    errors.add("pwd", new ActionMessage("error.required", "Password"));

	// A missing confirmation is filed under "confirmPW" and a mismatch under "newPW"; only the
	// required and length errors use the "pwd" key.
	if ((confirmPwd == null) || (confirmPwd.equals("")))
	    errors.add("confirmPW", new ActionMessage("error.missing.confirmPW"));

	else if (!confirmPwd.equals(pwd))
	    errors.add("newPW", new ActionMessage("error.notIdentical.passwords"));

        // As in ChangePasswordForm, an empty or null pwd collects both the required error and this
        // length error.
        if ((pwd == null) || (pwd.length() < BICConstants.MIN_PASSWORD_LENGTH))
	    errors.add("pwd", new ActionMessage("error.invalid.password"));

        return errors;
    }


}
