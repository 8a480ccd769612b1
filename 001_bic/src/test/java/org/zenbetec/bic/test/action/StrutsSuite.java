/*
 * Collects the eight action-level test classes into one suite. main first sends this class's log4j
 * logger output to standard output and loads the database and mail settings, then runs the suite.
 */
package org.zenbetec.bic.test.action;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.test.task.TestAddRemoveUser;
import org.zenbetec.bic.util.PropertyManager;

public class StrutsSuite extends TestCase  {

    static Logger logger = Logger.getLogger(StrutsSuite.class);

    public static Test suite() {
            TestSuite suite = new TestSuite();
            suite.addTestSuite (TestLoginAction.class);
            suite.addTestSuite (TestRegistrationAction.class);
            suite.addTestSuite (TestUpdateAccount.class);
            // This class comes from the task test package but runs with the action tests.
            suite.addTestSuite (TestAddRemoveUser.class);
            suite.addTestSuite (TestRestrictedAction.class);
            suite.addTestSuite (TestForgotPassword.class);
            suite.addTestSuite (TestAccountPages.class);
            suite.addTestSuite (TestReqRegistrationAction.class);

            suite.setName ("BIC Struts Tests");
            return suite;
    }

    public static void main(String[] args) throws Exception {

        //configure logger
        SimpleLayout layout = new SimpleLayout();
        WriterAppender appender = null;
        try {
            // SimpleLayout prints only the level and the message, so the INFO line below shows as
            // a short status line on the console.
            appender = new WriterAppender(layout, System.out);
        } catch (Exception e) {
        }
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);

        // set properties
        PropertyManager manager = PropertyManager.getInstance();
        // These property keys are written as literals here, while TestConstants.configure sets the
        // same kinds of values through BICConstants names.
        manager.setProperty("db_host", TestConstants.DB_HOST);
        manager.setProperty("db", TestConstants.DATABASE);
        manager.setProperty("db_user", TestConstants.DB_USER);
        manager.setProperty("db_pw", TestConstants.DB_PASSWORD);

        manager.setProperty("webmaster", TestConstants.WEBMASTER);
        manager.setProperty("mail_host", TestConstants.MAIL_HOST);
        logger.info("Done setting up tests");

        // When the suite is reached through suite() alone, as TestAll does, these settings are
        // skipped. That is why TestLoginAction and TestForgotPassword also set them in setUp.
        TestRunner.run(suite());
    }
}
