/*
 * Struts form bean for account name, email and an optional new password pair. validate collects
 * every field error into one ActionErrors. Email is always required and pattern-checked. The
 * password checks run only when either password field has non-blank text, so a submission with
 * both left empty passes without password errors. The name is not validated.
 */
package org.zenbetec.bic.form;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.zenbetec.bic.util.BICConstants;

public class AccountForm extends ActionForm {

	private String name;
	private String email;
	private String newPW;
	private String confirmPW;

	private static final String emailPattern = "^.+@.+\\..{2,3}$"; // Must be in format of:
	// _@_.xx or _@_.xxx ; x is 2 or 3 any character
	private static final Pattern p = Pattern.compile(emailPattern);

	public AccountForm() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return (name);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return (email);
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

		// Only null or "" count as missing; a whitespace-only email falls through to the pattern
		// check and fails there, since it has no "@".
		if ((email == null) || (email.equals("")))
			errors.add("email", new ActionMessage("error.required", "Email"));
		else {
			Matcher matcher;
			if (email != null) {
				matcher = p.matcher(email);
				// the email provided by user does not match valid username@email.com pattern
				if (matcher.matches() == false) {
					errors.add("email", new ActionMessage("error.invalid.email"));
				}
			}
		}

		if (((newPW != null) && (!newPW.trim().equals(""))) || ((confirmPW != null) && (!confirmPW.trim().equals("")))) {
			// When one of the pair is blank, the equality test is skipped. For example, newPW
			// "abc" with an empty confirmPW reports only the missing-pair error here.
			if (((newPW == null) || (newPW.trim().equals(""))) || ((confirmPW == null) || (confirmPW.trim().equals("")))) {
				errors.add("newPW", new ActionMessage("error.missing.Passwordx2"));
			} else if (!newPW.equals(confirmPW))
				errors.add("newPW", new ActionMessage("error.notIdentical.passwords"));

			// The length check runs whatever happened above and counts untrimmed characters, so it
			// can add a second "newPW" error beside a mismatch or missing-pair error.
			if ((newPW == null) || (newPW.length() < BICConstants.MIN_PASSWORD_LENGTH))
				errors.add("newPW", new ActionMessage("error.invalid.password"));

		}

		return (errors);
	}
}
