/*
 * Inserts a new account into users.user. The constructor prepares each value once, and
 * constructQuery, called by Update.update, splices the values into a single INSERT.
 */
package org.zenbetec.bic.task.update;

import org.zenbetec.bic.util.DBUtil;
import org.zenbetec.bic.util.JCrypt;

/**
 * Register new user.
 */
public class Register extends Update{

    private String fullName;
    private String email;
    private String username;

    // crypted
    private String password;

    /**
     * Constructor.
     *
     * @param fullName
     * @param email
     * @param username
     * @param password Unencrypted password.
     */
    public Register(String fullName,
            String email,
            String username,
            String password) {
        // Only the full name goes through DBUtil.prepare. The email and username are escaped later
        // in constructQuery, and the encoded password is inserted as it is.
        this.fullName = DBUtil.prepare(fullName);
        this.email = email;
        this.username = username;
        this.password = JCrypt.crypt("7s", password);
    }

    /**
     * Constructs register query.
     *
     * @return String query.
     */
    protected String constructQuery() {
        StringBuffer query = new StringBuffer("INSERT INTO users.user " +
                "(fullname, email, username, password) " +
                "VALUES ('");
        query.append(fullName);
        query.append("','");
        // escape doubles single quotes and backslashes, so an email of o'neil@x becomes o''neil@x
        // and stays inside its quoted literal. The values follow the column order fullname, email,
        // username, password.
        query.append(escape(email));
        query.append("','");
        query.append(escape(username));
        query.append("','");
        query.append(password);
        query.append("')");
        return query.toString();
    }
}
