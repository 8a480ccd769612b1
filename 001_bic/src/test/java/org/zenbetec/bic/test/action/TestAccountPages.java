/*
 * Struts tests for the pages of a logged-in user. setUp registers a fresh account through Register
 * and then logs it in through /login.do with the same credentials, so each test starts with that
 * user in the session. tearDown removes the account again. Two tests read the account form and the
 * info page back from request attributes. changePassword posts a SecureChangePasswordForm, which
 * lets one test check a right old password and another a wrong one against Authenticate.
 */
package org.zenbetec.bic.test.action;

import org.zenbetec.bic.form.AccountForm;
import org.zenbetec.bic.form.SecureChangePasswordForm;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.secure.Authenticate;
import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.task.update.RemoveUser;
import org.zenbetec.bic.test.TestConstants;

import servletunit.struts.MockStrutsTestCase;

/**
 * Test for the account pages and the password change of a logged in user.
 */
public class TestAccountPages extends MockStrutsTestCase {

    private static final String USERNAME = "unittest";
    private static final String PASSWORD = "junit1";
    private static final String EMAIL = "unittest@example.com";

    public TestAccountPages(String testName) {
        super(testName);
    }

    public void setUp() throws Exception {
        super.setUp();
        TestConstants.configure();
        new Register("Unit Test User", EMAIL, USERNAME, PASSWORD).update();
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        addRequestParameter("user", USERNAME);
        addRequestParameter("password", PASSWORD);
        // Login must succeed here. Otherwise every test fails in setUp, before it reaches its own
        // check.
        actionPerform();
        verifyForward("success");
    }

    public void tearDown() throws Exception {
        super.tearDown();
        // Removing the account means that no account named unittest is left when the next test's
        // setUp registers it again.
        new RemoveUser(USERNAME).update();
    }

    public void testAccountFormFilledIn() {
        setRequestPathInfo("/tma", "/accountForm.do");
        actionPerform();
        verifyForward("success");
        AccountForm form = (AccountForm) getRequest().getAttribute("accountForm");
        assertEquals("Unit Test User", form.getName());
        assertEquals(EMAIL, form.getEmail());
    }

    public void testAccountInfo() {
        setRequestPathInfo("/tma", "/accountInfo.do");
        actionPerform();
        verifyForward("success");
        User user = (User) getRequest().getAttribute("user");
        assertEquals(USERNAME, user.getUsername());
        assertEquals(EMAIL, user.getEmail());
    }

    public void testChangePassword() throws Exception {
        changePassword(PASSWORD);
        verifyForward("success");
        verifyActionMessages(new String[]{"msg.update.success"});
        // The new password newpw1 set in changePassword must now authenticate.
        assertTrue(new Authenticate(USERNAME, "newpw1").validate());
    }

    public void testWrongOldPassword() throws Exception {
        changePassword("wrong1");
        verifyForward("failure");
        verifyActionErrors(new String[]{"error.update.password"});
        // After a refused change the original password still authenticates, which shows that
        // nothing was written.
        assertTrue(new Authenticate(USERNAME, PASSWORD).validate());
    }

    /**
     * The new and confirm passwords are always newpw1, so only the old password differs between
     * the two tests.
     */
    private void changePassword(String oldPW) {
        setRequestPathInfo("/tma", "/changePassword.do");
        SecureChangePasswordForm form = new SecureChangePasswordForm();
        form.setOldPW(oldPW);
        form.setNewPW("newpw1");
        form.setConfirmPW("newpw1");
        setActionForm(form);
        actionPerform();
    }
}
