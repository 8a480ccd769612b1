package org.zenbetec.bic.test;

public class TestConstants {


    //jdbc connection
    public static final String DB_HOST = "localhost";
    public static final String DATABASE = "users";
    public static final String DB_USER = "tma";
    public static final String DB_PASSWORD = "tma";
    public static final String WEBMASTER = "webmaster@mail.example";

    public static final String MAIL_HOST = "localhost";
}
