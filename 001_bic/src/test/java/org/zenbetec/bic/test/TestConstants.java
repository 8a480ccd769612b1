/*
 * Holds the database and mail settings the tests connect with; configure writes them into the
 * PropertyManager singleton.
 */
package org.zenbetec.bic.test;

import org.zenbetec.bic.util.BICConstants;
import org.zenbetec.bic.util.PropertyManager;

public class TestConstants {


    //jdbc connection
    public static final String DB_HOST = "localhost";
    public static final String DATABASE = "users";
    public static final String DB_USER = "tma";
    public static final String DB_PASSWORD = "tma";
    public static final String WEBMASTER = "webmaster@mail.example";

    public static final String MAIL_HOST = "localhost";
    /**
     * configure does not pass this port to the PropertyManager.
     */
    public static final int POP3_PORT = 3110;

    /**
     * Puts all six settings into the PropertyManager, as the web app does when it starts.
     */
    public static void configure() {
        // Call this before running a task that reads these settings, because nothing is written
        // when the class loads.
        PropertyManager manager = PropertyManager.getInstance();
        manager.setProperty(BICConstants.DB_HOST, DB_HOST);
        manager.setProperty(BICConstants.DB, DATABASE);
        manager.setProperty(BICConstants.DB_USER, DB_USER);
        manager.setProperty(BICConstants.DB_PW, DB_PASSWORD);
        manager.setProperty(BICConstants.WEBMASTER, WEBMASTER);
        manager.setProperty(BICConstants.MAIL_HOST, MAIL_HOST);
    }
}
