/*
 * Rewrites an existing user's full name and email through one UPDATE built by constructQuery when
 * Update.update runs. The password changes only if one was set first.
 */
package org.zenbetec.bic.task.update;

import org.zenbetec.bic.util.DBUtil;
import org.zenbetec.bic.util.JCrypt;

/**
 * Update User.
 */
public class UpdateUser extends Update {

    private String username;
    private String name;
    private String email;
    private String password;  // crypted

    /**
     * Constructor.
     *
     * @param username
     * @param email
     * @param name
     */
    public UpdateUser (String username, String email, String name) {
        this.username = username;
        this.email = email;
        this.name = DBUtil.prepare(name);
    }

    /**
     * Sets password.
     *
     * @param password Unencrypted password.
     */
    public void setPassword(String password) {
        // Blank or null input leaves the field null, so the password column is not touched. Call
        // this before update() for a new password to take effect.
        if (password !=null && !password.trim().equals("")) {
            this.password = JCrypt.crypt("7s", password);
        }
    }

    /**
     * Constructs query.
     *
     * @return String query.
     */
    protected String constructQuery() {
        StringBuffer query = new StringBuffer("UPDATE users.user SET fullname='");

        query.append(name);
        query.append("', email='");
        query.append(escape(email));
        query.append("' ");

        // With a password, the statement reads SET fullname='N', email='E' , password='P' WHERE
        // username='U'. Without one, the password clause is left out and the stored password
        // stays.
        if (password != null) {
            query.append(", password='");
            query.append(password);
            query.append("'");
        }

        query.append(" WHERE username='");
        query.append(escape(username));
        query.append("'");
        return query.toString();
    }
}
