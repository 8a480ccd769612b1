package org.zenbetec.bic.task.update;

/**
 * Remove user.
 */
public class RemoveUser extends Update {

    private String username;

    /**
     * Constructor.
     *
     * @param username
     */
    public RemoveUser(String username) {
        this.username = username;
    }

    /**
     * Constructs DELETE query.
     *
     * @return String query.
     */
    protected String constructQuery() {
        StringBuffer query = new StringBuffer("DELETE FROM users.user WHERE username='");
        query.append(escape(username));
        query.append("'");
        return query.toString();
    }
}
