/*
 * Exercises /updateAccount.do end to end. The test registers the user through the Register task,
 * logs in via /login.do, and submits an AccountForm with a new name. It then reads the stored user
 * back with SearchUsers to confirm the change reached the database. setUp points PropertyManager
 * at the test database, and tearDown deletes the test account, so a run that fails midway leaves
 * no user behind.
 */
package org.zenbetec.bic.test.action;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.zenbetec.bic.form.AccountForm;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.search.SearchUsers;
import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.task.update.RemoveUser;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.PropertyManager;

import servletunit.struts.MockStrutsTestCase;

/**
 * Test for BIC UpdateAccountAction.
 *
 */
public class TestUpdateAccount extends MockStrutsTestCase {

    private static final String USERNAME = "unittest";
    private static final String PASSWORD = "junit";
    private static final String EMAIL = "unittest@example.com";
    /**
     * Differs from the name given to Register, so an unchanged record fails the final check.
     */
    private static final String NEW_NAME = "New Name";

    public TestUpdateAccount(String testName) {
        super(testName);
    }

    public void setUp() throws Exception {
        super.setUp();
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty("db_host", TestConstants.DB_HOST);
        manager.setProperty("db", TestConstants.DATABASE);
        manager.setProperty("db_user", TestConstants.DB_USER);
        manager.setProperty("db_pw", TestConstants.DB_PASSWORD);
    }
    
    public void tearDown() throws Exception {
        super.tearDown();
        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();
    }
    
    public void testAccountUpdate() throws Exception {
        // first register user
        Register regTask = new Register("Unit Test User", EMAIL, USERNAME, PASSWORD);
        regTask.update();
        
        // log in
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/login.do");
        addRequestParameter("user", USERNAME);
        addRequestParameter("password", PASSWORD);
        actionPerform();
        verifyForward("success");
        assertEquals(USERNAME, (String) getSession().getAttribute("bicuser"));
        verifyNoActionErrors();
        
        // update account
        setRequestPathInfo("/tma", "/updateAccount.do");
        AccountForm accntForm = new AccountForm();
        accntForm.setName(NEW_NAME);
        // The email is resubmitted unchanged, so only the name differs from what was registered.
        accntForm.setEmail(EMAIL);
        setActionForm(accntForm);
        // Runs in the session the login left behind. The update is expected to forward to success
        // with msg.update.success.
        actionPerform();
        verifyForward("success");
        verifyNoActionErrors();
        verifyActionMessages(new String[]{"msg.update.success"});
        
        // verify user name updated
        SearchUsers searchTask = new SearchUsers();
        searchTask.setUsername(USERNAME);
        // With only the username set, the search result is cast to a single User. assertNotNull
        // catches a missing record before the name comparison below.
        User user = (User) searchTask.getResult();
        assertNotNull(user);
        assertTrue("User's name was not changed.", NEW_NAME.equals(user.getFullName()));
        
        // delete user
        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();
    }

    /**
     * Wraps this class's test methods in a named suite, which main runs and other suites can
     * include.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(TestUpdateAccount.class);
        suite.setName("BIC Update Account Tests");
        return suite;
    }

    public static void main(String[] args) throws Exception {
        TestRunner.run(TestUpdateAccount.suite());
    }
}
