/*
 * Adds a contact field to the base name and email fields. validate keeps every error from
 * RegistrationForm.validate and adds one when contact is null or exactly empty, so a
 * whitespace-only contact passes.
 */
package org.zenbetec.bic.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class OutsideRegistrationForm extends RegistrationForm {

    private String contact;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors=super.validate(mapping, request);

	if ((contact == null) || (contact.equals("")))
	    errors.add("contact", new ActionMessage("error.required", "ZENBETEC Contact/Collaborator"));

        return errors;
    }


}
