/*
 * Struts form bean for first name, last name and email. It is the base of the inside and outside
 * registration forms, whose validate methods call this one first and then add to the same
 * ActionErrors. Each field is checked independently, so all problems appear in one pass.
 */
package org.zenbetec.bic.form;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class RegistrationForm extends ActionForm {

    private String fname;
    private String lname;
    private String email;

    private static final String emailPattern = "^.+@.+\\..{2,3}$"; // Must be in format of:
    // _@_.xx or _@_.xxx ; x is 2 or 3 any character
    private static final Pattern p = Pattern.compile(emailPattern);

    public RegistrationForm() {
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFname() {
        return (fname);
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getLname() {
        return (lname);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return (email);
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

	// Only null or "" count as missing; a name made of spaces is accepted.
	if ((fname == null) || (fname.equals("")))
	    errors.add("fname", new ActionMessage("error.required", "First name"));

	if ((lname == null) || (lname.equals("")))
	    errors.add("lname", new ActionMessage("error.required", "Last name"));

        if ((email == null) || (email.equals(""))) {
            errors.add("email", new ActionMessage("error.required", "Email"));
        } else {
            Matcher matcher;
	    if (email != null) {
		// matches() requires the whole string to fit the pattern, not just a substring.
		matcher = p.matcher(email);
		// the email provided by user does not match valid username@email.com pattern
		if (matcher.matches() == false) {
		    errors.add("email", new ActionMessage("error.invalid.email"));
		}
	    }
	}

        return errors;
    }
}
