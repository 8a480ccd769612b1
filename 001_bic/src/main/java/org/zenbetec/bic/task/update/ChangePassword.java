package org.zenbetec.bic.task.update;

import org.zenbetec.bic.util.JCrypt;

/**
 * Change password.
 */
public class ChangePassword extends Update {

    private String username;

    // crypted
    private String oldPassword;

    private String newPassword;

    /**
     * Constructor.
     *
     * @param username
     * @param oldPassword  Old password, unencrypted.
     * @param newPassword  New password, unencrypted.
     */
    public ChangePassword(String username, String oldPassword,
            String newPassword) {
        this.username = username;
        this.oldPassword = JCrypt.crypt("7s", oldPassword);
        this.newPassword = JCrypt.crypt("7s", newPassword);
    }

    /**
     * Constructor.
     *
     * @param username
     * @param newPassword  New password, unencrypted.
     */
    public ChangePassword(String username, String newPassword) {
        this.username = username;
        this.newPassword = JCrypt.crypt("7s", newPassword);
    }

    /**
     * Constructs UPDATE query.
     *
     * @return String query.
     */
    protected String constructQuery() {
        StringBuffer query = new StringBuffer("UPDATE users.user SET user.password='");
        query.append(newPassword);
        query.append("' WHERE user.username='");
        query.append(escape(username));
        query.append("'");
        if (oldPassword != null) {
            query.append(" AND user.password='");
            query.append(oldPassword);
            query.append("'");
        }
        return query.toString();
    }
}
