/*
 * Shared constants, among them the property keys under which PropertyManager holds the database
 * and mail settings that DBUtil and the tests read or set.
 */
package org.zenbetec.bic.util;

public class BICConstants {
    public static final String SALT = "SALT_PLACEHOLDER";
    public static final String ZENBETEC_IP_ADDR = "203.0.113.";
    public static final String LOCAL_IP_ADDR = "192.";
    public static final String LOGIN = "bicuser";
    public static final int MIN_PASSWORD_LENGTH = 6;
    public static final String DB_HOST = "db_host";
    public static final String DB = "db";
    public static final String DB_USER = "db_user";
    public static final String DB_PW = "db_pw";
    public static final String MAIL_HOST = "mail_host";
    public static final String WEBMASTER = "webmaster";
}
