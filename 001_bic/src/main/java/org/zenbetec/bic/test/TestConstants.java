package org.zenbetec.bic.test;

public class TestConstants {


    //jdbc connection
    public static final String DB_HOST = "dbhost.example";
    public static final String DATABASE = "users";
    public static final String DB_USER = "tma";
    public static final String DB_PASSWORD = "DB_PASSWORD_PLACEHOLDER";
    public static final String WEBMASTER = "webmaster@mail.example";

    public static final String MAIL_HOST = "mail.example";
}
