/*
 * Runs the task tests as one JUnit suite from the command line. It logs at INFO to standard output
 * and fills the shared PropertyManager with test database settings before any test connects.
 */
package org.zenbetec.bic.test.task;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.BICConstants;
import org.zenbetec.bic.util.PropertyManager;

public class TaskSuite extends TestCase {
    static Logger logger =
            Logger.getLogger(TaskSuite.class);

    public static Test suite() {
        TestSuite suite = new TestSuite();
        // Tests run in the order they are added: user registration and removal first, then file
        // download.
        suite.addTestSuite(TestAddRemoveUser.class);
        suite.addTestSuite(TestDownloadFile.class);
        suite.setName("BIC Task Tests");
        return suite;
    }

    public static void main(String args[]) throws Exception {
        SimpleLayout layout = new SimpleLayout();
        WriterAppender appender = null;
        try {
            appender = new WriterAppender(layout, System.out);
        } catch (Exception e) {
        }
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);

        // These must be set before TestRunner.run, because DBUtil builds its pool from them on the
        // first connect and does not read them again.
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty(BICConstants.DB_HOST, TestConstants.DB_HOST);
        manager.setProperty(BICConstants.DB, TestConstants.DATABASE);
        manager.setProperty(BICConstants.DB_USER, TestConstants.DB_USER);
        manager.setProperty(BICConstants.DB_PW, TestConstants.DB_PASSWORD);

        TestRunner.run(suite());
    }
}
