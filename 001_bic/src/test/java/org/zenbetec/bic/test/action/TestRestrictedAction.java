/*
 * Checks that /accountForm.do in the tma module refuses an anonymous request and serves a
 * logged-in one, and that /faq.do also serves a logged-in user. setUp configures the database
 * through PropertyManager and registers the test account, so every test starts with that user
 * present. tearDown removes the account again. The logged-in tests first post the user and
 * password to /login.do, then reuse the same mock session for their second request.
 */
package org.zenbetec.bic.test.action;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.task.update.RemoveUser;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.PropertyManager;

import servletunit.struts.MockStrutsTestCase;

/**
 * Test for BIC RestrictedAction(s) - /accountForm.do
 * Scenarios: not logged in, logged in.
 *
 */
public class TestRestrictedAction extends MockStrutsTestCase {

    private static final String USERNAME = "unittest";
    /**
     * Must match the password given to Register in setUp, since the login tests post it back to
     * /login.do.
     */
    private static final String PASSWORD = "junit";
    private static final String EMAIL = "unittest@mail.example";
    
    public TestRestrictedAction(String testName) {
        super(testName);
    }
    
    public void setUp() throws Exception {
        super.setUp();
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty("db_host", TestConstants.DB_HOST);
        manager.setProperty("db", TestConstants.DATABASE);
        manager.setProperty("db_user", TestConstants.DB_USER);
        manager.setProperty("db_pw", TestConstants.DB_PASSWORD);

        // first register user
        Register regTask = new Register("Unit Test User", EMAIL, USERNAME, PASSWORD);
        // Registering here rather than in each test means the account exists in testNotLoggedIn
        // too. That test therefore fails only for lack of a session, not for lack of an account.
        regTask.update();
    }
    
    public void tearDown() throws Exception {
        super.tearDown();
        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();
    }

    public void testNotLoggedIn() throws Exception {
        // access restricted action without logging in
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/accountForm.do");
        actionPerform();
        // Without a bicuser session attribute, the action is expected to forward to loginFailure
        // and report error.access.login.
        verifyForward("loginFailure");
        verifyActionErrors(new String[]{"error.access.login"});
    }
    
    public void testLoggedIn() throws Exception {
        // log in user
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        addRequestParameter("user", USERNAME);
        addRequestParameter("password", PASSWORD);
        actionPerform();
        verifyForward("success");
        assertEquals(USERNAME, (String) getSession().getAttribute("bicuser"));
        verifyNoActionErrors();

        // access restricted action
        setRequestPathInfo("/tma", "/accountForm.do");
        // No login parameters are sent for this request. The second actionPerform relies on the
        // bicuser attribute, set by the login above, still being in the session.
        actionPerform();
        verifyForward("success");
        verifyNoActionErrors();
    }
    
    /**
     * helper test case for base action
     */
    public void testBaseActionLoggedIn() throws Exception {
        // log in user
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        addRequestParameter("user", USERNAME);
        addRequestParameter("password", PASSWORD);
        actionPerform();
        verifyForward("success");
        assertEquals(USERNAME, (String) getSession().getAttribute("bicuser"));
        verifyNoActionErrors();

        // access base action
        setRequestPathInfo("/tma", "/faq.do");
        // Same login-then-request sequence as testLoggedIn, aimed at /faq.do instead of the
        // account form.
        actionPerform();
        verifyForward("success");
        verifyNoActionErrors();
    }

    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(TestRestrictedAction.class);
        suite.setName("BIC Restricted Action Tests");
        return suite;
    }

    public static void main(String[] args) throws Exception {
        TestRunner.run(TestRestrictedAction.suite());
    }
}
