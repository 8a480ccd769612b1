/*
 * Drives the /register.do and /registrationForm.do Struts actions of the tma module through a mock
 * servlet container, and checks their forwards, error and message keys, session and mail. setUp
 * points the shared PropertyManager singleton at the test database and mail settings before any
 * action runs. tearDown deletes the fixed test user afterwards, so each test starts without that
 * account. Registration tests build an InsideRegistrationForm, hand it to the action with
 * setActionForm, call actionPerform and then verify the outcome. The repeat case first creates the
 * user directly with the Register task, so the action sees a duplicate.
 */
package org.zenbetec.bic.test.action;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.zenbetec.bic.form.InsideRegistrationForm;
import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.task.update.RemoveUser;
import org.zenbetec.bic.test.MailBox;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.PropertyManager;

import servletunit.struts.MockStrutsTestCase;

/**
 * Test for BIC RegisterAction.
 *
 */
public class TestRegistrationAction extends MockStrutsTestCase {
    
    /**
     * Fixed username shared by every test and by tearDown, so the account any test creates is the
     * one removed afterwards.
     */
    private static final String USERNAME = "unittest";
    private static final String PASSWORD = "junit1";
    private static final String EMAIL = "unittest@example.com";
    
    public TestRegistrationAction(String testName) {
        super(testName);
    }
    
    public void setUp() throws Exception {
        super.setUp();
        // These keys must be set before actionPerform, because the actions and tasks under test
        // take their connection settings from this shared singleton.
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty("db_host", TestConstants.DB_HOST);
        manager.setProperty("db", TestConstants.DATABASE);
        manager.setProperty("db_user", TestConstants.DB_USER);
        manager.setProperty("db_pw", TestConstants.DB_PASSWORD);
        manager.setProperty("webmaster", TestConstants.WEBMASTER); // for email
        manager.setProperty("mail_host", TestConstants.MAIL_HOST); // for email
    }
    
    public void tearDown() throws Exception {
        super.tearDown();
        // Runs after every test, including one that failed before reaching its own cleanup, so a
        // leftover account from a failed run is removed before the next test.
        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();
    }
    
    public void testInvalidRegistrationAction() {
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/register.do");
        InsideRegistrationForm regForm = new InsideRegistrationForm();
        regForm.setUsername(USERNAME);
        regForm.setPwd(PASSWORD);
        // A confirmation that differs from the password is expected to send the request back to
        // the form's input page with the notIdentical error, rather than to a success or failure
        // forward.
        regForm.setConfirmPwd("DIFF_PWD");
        regForm.setFname("JUnit");
        regForm.setLname("Test");
        regForm.setEmail(EMAIL);
        setActionForm(regForm);
        actionPerform();
        verifyInputForward();
        verifyActionErrors(new String[]{"error.notIdentical.passwords"});
    }

    public void testValidRegistrationAction() throws Exception {
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/register.do");
        InsideRegistrationForm regForm = new InsideRegistrationForm();
        regForm.setUsername(USERNAME);
        regForm.setPwd(PASSWORD);
        regForm.setConfirmPwd(PASSWORD);
        regForm.setFname("JUnit");
        regForm.setLname("Test");
        regForm.setEmail(EMAIL);
        setActionForm(regForm);
        actionPerform();
        verifyForward("success");
        // A successful registration is also expected to log the new user in by storing the
        // username under the bicuser session attribute.
        assertEquals(USERNAME, (String) getSession().getAttribute("bicuser"));
        verifyNoActionErrors();
        verifyActionMessages(new String[]{"msg.register.success"});
        // Reads the last message delivered to this address. The assertion passes the body as its
        // failure text, so a mismatch shows what was sent. This step needs the webmaster and
        // mail_host properties set in setUp.
        String mail = MailBox.lastBody(EMAIL);
        assertTrue(mail, mail.contains("Username: " + USERNAME) && mail.contains("Password: " + PASSWORD));
        
        // delete user
        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();
    }
    
    public void testRepeatRegistrationAction() throws Exception {
        // first register user
        Register regTask = new Register("Unit Test User", EMAIL, USERNAME, PASSWORD);
        // Creating the account directly, without going through the action, means the form
        // submission below hits an existing username and must forward to failure with
        // error.register.failure.
        regTask.update();
        
        // try to create duplicate
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/register.do");
        InsideRegistrationForm regForm = new InsideRegistrationForm();
        regForm.setUsername(USERNAME);
        regForm.setPwd(PASSWORD);
        regForm.setConfirmPwd(PASSWORD);
        regForm.setFname("JUnit");
        regForm.setLname("Test");
        regForm.setEmail(EMAIL);
        setActionForm(regForm);
        actionPerform();
        verifyForward("failure");
        verifyActionErrors(new String[]{"error.register.failure"});
        
        // delete user
        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();
    }

    public void testRegistrationFormByAddress() {
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/registrationForm.do");
        getRequest().setRemoteAddr("203.0.113.7");
        actionPerform();
        verifyForward("zenbetec");
        getRequest().setRemoteAddr("198.51.100.7");
        actionPerform();
        verifyForward("outside");
        getRequest().setRemoteAddr("192.0.2.7");
        actionPerform();
        verifyForward("outside");
        getRequest().setRemoteAddr("192.168.1.7");
        actionPerform();
        verifyForward("zenbetec");
    }

    /**
     * Collects every public test method of this class under one named suite, which main runs with
     * the text-mode runner.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(TestRegistrationAction.class);
        suite.setName("BIC Registration Tests");
        return suite;
    }

    public static void main(String[] args) throws Exception {
        TestRunner.run(TestRegistrationAction.suite());
    }
}
