/*
 * Checks each form's validate result as a sorted list of "property:key" strings. Because the list
 * is sorted, the order in which a form adds its errors does not matter, but each error and how
 * often it occurs do. named fills in the fields that RegistrationForm subclasses share. Each test
 * then walks one form from empty or invalid states to a state with no errors.
 */
package org.zenbetec.bic.test.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMessage;
import org.zenbetec.bic.form.AccountForm;
import org.zenbetec.bic.form.InsideRegistrationForm;
import org.zenbetec.bic.form.OutsideRegistrationForm;
import org.zenbetec.bic.form.RegistrationForm;
import org.zenbetec.bic.form.SecureChangePasswordForm;

/**
 * The validation rules of the forms, as "property:key" of each error.
 */
public class TestForms extends TestCase {

    /**
     * validate is called with a null mapping and a null request, so these forms must validate
     * without either. Every message under each property is listed, so two errors under one
     * property appear as two entries.
     */
    private static void assertErrors(ActionForm form, String... expected) {
        ActionErrors errors = form.validate(null, null);
        List<String> actual = new ArrayList<String>();
        for (Iterator properties = errors.properties(); properties.hasNext();) {
            String property = (String) properties.next();
            for (Iterator it = errors.get(property); it.hasNext();) {
                actual.add(property + ":" + ((ActionMessage) it.next()).getKey());
            }
        }
        List<String> wanted = new ArrayList<String>(Arrays.asList(expected));
        // Sorting both lists makes the comparison ignore order, so ["pwd:b","pwd:a"] equals
        // ["pwd:a","pwd:b"], while a missing or extra entry still fails.
        Collections.sort(actual);
        Collections.sort(wanted);
        assertEquals(wanted, actual);
    }

    private static <T extends RegistrationForm> T named(T form, String email) {
        form.setFname("Ann");
        form.setLname("Lee");
        form.setEmail(email);
        return form;
    }

    public void testRegistrationForm() {
        assertErrors(new RegistrationForm(), "fname:error.required", "lname:error.required", "email:error.required");
        assertErrors(named(new RegistrationForm(), "ann@example"), "email:error.invalid.email");
        assertErrors(named(new RegistrationForm(), "ann@example.org"));
    }

    public void testInsideRegistrationForm() {
        InsideRegistrationForm form = named(new InsideRegistrationForm(), "ann@example.org");
        form.setPwd("");
        form.setConfirmPwd("");
        // An empty password and confirmation give three errors: required and invalid under pwd,
        // and the missing confirmation under confirmPW.
        assertErrors(form, "pwd:error.required", "confirmPW:error.missing.confirmPW", "pwd:error.invalid.password");
        // an absent password counts as an empty one
        form.setPwd(null);
        form.setConfirmPwd("abc123");
        // A null password with a filled confirmation reports the mismatch under newPW, not under
        // pwd or confirmPW.
        assertErrors(form, "pwd:error.required", "newPW:error.notIdentical.passwords", "pwd:error.invalid.password");
        form.setPwd("abc12");
        form.setConfirmPwd("abc13");
        // abc12 with a different confirmation gives a mismatch plus an invalid password but no
        // required error, while abc123 confirmed below passes.
        assertErrors(form, "newPW:error.notIdentical.passwords", "pwd:error.invalid.password");
        form.setPwd("abc123");
        form.setConfirmPwd("abc123");
        assertErrors(form);
    }

    public void testOutsideRegistrationForm() {
        OutsideRegistrationForm form = named(new OutsideRegistrationForm(), "ann@example.org");
        assertErrors(form, "contact:error.required");
        form.setContact("Dr Contact");
        assertErrors(form);
    }

    public void testAccountForm() {
        AccountForm form = new AccountForm();
        // An AccountForm needs only an email. A new password of a single space then counts as no
        // change and gives no error.
        assertErrors(form, "email:error.required");
        form.setEmail("ann@example.org");
        form.setNewPW(" ");
        assertErrors(form);
        form.setNewPW("abc123");
        // A new password without confirmation uses error.missing.Passwordx2, not the confirmPW key
        // that the other forms use.
        assertErrors(form, "newPW:error.missing.Passwordx2");
        form.setConfirmPW("abc124");
        assertErrors(form, "newPW:error.notIdentical.passwords");
        form.setNewPW("abc12");
        form.setConfirmPW("abc12");
        assertErrors(form, "newPW:error.invalid.password");
        form.setNewPW(null);
        // A null new password with confirmation abc12 reports both a missing pair and an invalid
        // password, unlike the blank case above.
        assertErrors(form, "newPW:error.missing.Passwordx2", "newPW:error.invalid.password");
    }

    public void testChangePasswordForms() {
        SecureChangePasswordForm form = new SecureChangePasswordForm();
        form.setNewPW("");
        form.setConfirmPW("");
        // An empty SecureChangePasswordForm gives four errors, and oldPW:error.required is among
        // them.
        assertErrors(form, "newPW:error.required", "confirmPW:error.missing.confirmPW",
                "newPW:error.invalid.password", "oldPW:error.required");
        form.setOldPW("old123");
        form.setNewPW("abc123");
        form.setConfirmPW("abc124");
        assertErrors(form, "newPW:error.notIdentical.passwords");
        form.setConfirmPW("abc123");
        assertErrors(form);
        form.setNewPW(null);
        // A null new password against confirmation abc123 reports required, mismatch and invalid,
        // all under newPW.
        assertErrors(form, "newPW:error.required", "newPW:error.notIdentical.passwords",
                "newPW:error.invalid.password");
    }
}
