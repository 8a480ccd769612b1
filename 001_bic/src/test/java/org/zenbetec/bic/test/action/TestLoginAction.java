/*
 * Drives the login and logout actions through the Struts mock against the real database. Each test
 * checks the forward taken, the action errors and the bicuser session attribute. All cases use an
 * existing demouser account, and no user is created or removed.
 */
package org.zenbetec.bic.test.action;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.PropertyManager;

import servletunit.struts.MockStrutsTestCase;

public class TestLoginAction extends MockStrutsTestCase {

    public TestLoginAction(String testName) {
            super(testName);
    }

    public void setUp() throws Exception {
        super.setUp();

        // set properties
        PropertyManager manager = PropertyManager.getInstance();
        // Only the four database settings are set here; unlike TestForgotPassword, no webmaster or
        // mail host is given.
        manager.setProperty("db_host", TestConstants.DB_HOST);
        manager.setProperty("db", TestConstants.DATABASE);
        manager.setProperty("db_user", TestConstants.DB_USER);
        manager.setProperty("db_pw", TestConstants.DB_PASSWORD);
    }


    public void tearDown() throws Exception {
            super.tearDown();
    }


    public void testSuccessfulLogin() {
        // set manually
        this.setServletConfigFile("/WEB-INF/web.xml");
        this.setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        this.addRequestParameter("user", "demouser");
        // This passes only if the database already has a demouser account that accepts this
        // password.
        this.addRequestParameter("password", "LOGIN_PASSWORD_PLACEHOLDER");
        // perform action
        this.actionPerform();

        this.verifyForward("success");
        // A successful login stores the username under the bicuser session attribute.
        assertEquals ("demouser", (String) getSession().getAttribute("bicuser"));
        this.verifyNoActionErrors();
    }


    public void testFailedLogin() {
        // set manually
        this.setServletConfigFile("/WEB-INF/web.xml");
        this.setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        this.addRequestParameter("user", "demouser");
        // A wrong password must leave no bicuser attribute and must raise the error.invalid.login
        // message key.
        this.addRequestParameter("password", "lalala");
        // perform action
        this.actionPerform();

        this.verifyForward("failure");
        assertNull ("User should not have been able to login.",
                         (String) getSession().getAttribute("bicuser"));
        this.verifyActionErrors(new String[]{ "error.invalid.login" });
    }


    public void testLogout() {
        // set manually
        this.setServletConfigFile("/WEB-INF/web.xml");
        this.setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        this.addRequestParameter("user", "demouser");
        this.addRequestParameter("password", "LOGIN_PASSWORD_PLACEHOLDER");
        // perform action
        this.actionPerform();
        this.verifyForward("success");
        assertEquals ("demouser", (String) getSession().getAttribute("bicuser"));

        this.verifyNoActionErrors();


        // The logout request runs in the same test after a successful login, so the null check
        // below shows that logout removed the attribute the login set.
        setRequestPathInfo("/tma", "/logout.do");
        this.actionPerform();
        this.verifyForward("success");
        assertNull ("User should have been logged out.",
                         (String) getSession().getAttribute("bicuser"));
    }

    /**
     * Lets this class run alone from main, without the other suites.
     */
    public static Test suite() {
            TestSuite suite = new TestSuite();
            suite.addTestSuite (TestLoginAction.class);

            suite.setName ("BIC Login Tests");
            return suite;
    }

    public static void main(String[] args) throws Exception {
            TestRunner.run(suite());
    }
}
