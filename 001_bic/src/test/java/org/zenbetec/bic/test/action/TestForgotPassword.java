/*
 * Tests the forgotten-password action end to end. Each test starts with a freshly registered user
 * and drives the action through the Struts mock. The new password is checked in the database and
 * in the mailed message, and tearDown then deletes the user.
 */
package org.zenbetec.bic.test.action;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.search.SearchUsers;
import org.zenbetec.bic.task.secure.Authenticate;
import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.task.update.RemoveUser;
import org.zenbetec.bic.test.MailBox;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.PropertyManager;

import servletunit.struts.MockStrutsTestCase;

public class TestForgotPassword extends MockStrutsTestCase {

    private static final String USERNAME = "unittest";
    /**
     * Plain-text password given to Register; the stored column holds its JCrypt form.
     */
    private String password = "junit";
    private static final String EMAIL = "testuser@mail.example";

    public TestForgotPassword(String testName) {
            super(testName);
    }

    /**
    * Register a test user.
    */
    public void setUp() throws Exception {
        super.setUp();

        // set properties
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty("db_host", TestConstants.DB_HOST);
        manager.setProperty("db", TestConstants.DATABASE);
        manager.setProperty("db_user", TestConstants.DB_USER);
        manager.setProperty("db_pw", TestConstants.DB_PASSWORD);
        manager.setProperty("webmaster", TestConstants.WEBMASTER);
        // The webmaster and mail host are set here as well as the database settings, because the
        // successful case reads a message from the mailbox.
        manager.setProperty("mail_host", TestConstants.MAIL_HOST);

        // register a new user
        Register regTask = new Register("Unit Test User",
                                        EMAIL, USERNAME, password);
        // Inserts the account that is looked up by EMAIL. testUnknownEmail also gets this account
        // but asks for a different address.
        regTask.update();
    }

    public void tearDown() throws Exception {
        super.tearDown();

        // remove user
        RemoveUser removeTask = new RemoveUser(USERNAME);
        // Deletes by username, so the row added in setUp is removed after each test, whether the
        // test passed or failed.
        removeTask.update();
    }

    public void testGetNewPassword() throws Exception {
        // set manually
        this.setServletConfigFile("/WEB-INF/web.xml");
        this.setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/getNewPwd.do");

        this.addRequestParameter("email", EMAIL);

        // perform action
        this.actionPerform();

        // check that the action forwarded to the correct JSP page.
        this.verifyForward("success");
        this.verifyNoActionErrors();

        // check password was changed
        SearchUsers searchTask = new SearchUsers();
        searchTask.setUsername(USERNAME);
        User user = (User) searchTask.getResult();
        assertNotNull(user);
        assertFalse ("Password was not changed.",
                            password.equals(user.getPassword()));
        // Reads the latest message sent to EMAIL from the test mailbox. The body is also the
        // assertion message, so a failure shows what was mailed.
        String mail = MailBox.lastBody(EMAIL);
        assertTrue(mail, mail.startsWith("Username: " + USERNAME));
        // Adds 10, the length of "Password: ", to the position of that label. For a body ending
        // "Password: ab3cdefg", this yields "ab3cdefg" after trim.
        String newPwd = mail.substring(mail.indexOf("Password: ") + 10).trim();
        // A successful login with the mailed value shows that the database now holds the JCrypt
        // form of exactly what was sent.
        assertTrue("The mailed password does not log in.", new Authenticate(USERNAME, newPwd).validate());
    }

    public void testUnknownEmail() {
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/getNewPwd.do");
        // An address with no registered user must send the action to its failure forward, with the
        // error.newpwd message key.
        addRequestParameter("email", "nobody@mail.example");
        actionPerform();
        verifyForward("failure");
        verifyActionErrors(new String[]{"error.newpwd"});
    }

    public static Test suite() {
            TestSuite suite = new TestSuite();
            suite.addTestSuite (TestForgotPassword.class);

            suite.setName ("BIC Forgot Password Tests");
            return suite;
    }

    public static void main(String[] args) throws Exception {
            TestRunner.run(suite());
    }
}
