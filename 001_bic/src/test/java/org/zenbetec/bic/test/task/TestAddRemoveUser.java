/*
 * Checks a user's lifecycle against the test database: it registers a user, finds it by username,
 * removes it and confirms that a second search finds nothing. It also captures root logger output
 * during registration to check what the update writes to the log.
 */
package org.zenbetec.bic.test.task;

import java.io.StringWriter;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.task.search.SearchUsers;
import org.zenbetec.bic.task.update.Register;
import org.zenbetec.bic.task.update.RemoveUser;
import org.zenbetec.bic.test.TestConstants;
import org.zenbetec.bic.util.BICConstants;
import org.zenbetec.bic.util.JCrypt;
import org.zenbetec.bic.util.PropertyManager;

public class TestAddRemoveUser extends TestCase {
    private static final String USERNAME = "unittest";
    private static final String PASSWORD = "junit";

    /**
     * Repeats TaskSuite's property setup so this test can also run on its own. The values go into
     * the shared singleton.
     */
    public void setUp() throws Exception {
        super.setUp();
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty(BICConstants.DB_HOST, TestConstants.DB_HOST);
        manager.setProperty(BICConstants.DB, TestConstants.DATABASE);
        manager.setProperty(BICConstants.DB_USER, TestConstants.DB_USER);
        manager.setProperty(BICConstants.DB_PW, TestConstants.DB_PASSWORD);
    }

    public void testRemoveUser() throws Exception {
        Register regTask = new Register("Unit Test User", "unit.tester@example.com",
                USERNAME, PASSWORD);
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        // The appender is attached only around update and removed in finally, so later tests never
        // write into this buffer, even if update throws.
        Logger.getRootLogger().addAppender(appender);
        try {
            regTask.update();
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        // the update is logged, but not the password hash it stores
        assertTrue(log.toString(), log.toString().contains("UPDATE"));
        // The hash is computed here with JCrypt from the same password and then searched for in
        // the captured text.
        assertFalse(log.toString(), log.toString().contains(JCrypt.crypt("7s", PASSWORD)));

        SearchUsers searchTask = new SearchUsers();
        searchTask.setUsername(USERNAME);
        User user = (User) searchTask.getResult();
        assertNotNull("Failed to register user: " + USERNAME, user);
        assertTrue("Found incorrect user! Not: " + USERNAME, USERNAME.equals(user.getUsername()));

        RemoveUser removeTask = new RemoveUser(USERNAME);
        removeTask.update();

        searchTask = new SearchUsers();
        searchTask.setUsername(USERNAME);
        user = (User) searchTask.getResult();
        // The test treats a null result from SearchUsers as meaning that no user matched.
        assertNull("Failed to remove user: " + USERNAME, user);
    }
}
