/*
 * Looks up users.user rows by a single value. constructQuery picks the username column when a
 * username is set and the email column otherwise, and search binds that same choice as the
 * statement's only parameter, so both must test username the same way. search takes a connection
 * from DBUtil, runs the prepared statement, turns every row into a User through handleResults, and
 * closes the connection, statement and result set in finally.
 */
package org.zenbetec.bic.task.search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.zenbetec.bic.model.User;
import org.zenbetec.bic.util.DBUtil;

/**
 * Searches users by username or, when no username is set, by email.
 */
public class SearchUsers extends Search {
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private String username;
    private String email;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Constructs query; the value is bound as its parameter.
     */
    protected String constructQuery() {
        // Only username decides the column: if both setters were called, the email is ignored.
        return "SELECT username, password, fullname, email FROM users.user WHERE " +
                (username != null ? "username=?" : "email=?");
    }

    /**
     * Search with the username or email bound to the query.
     */
    protected Collection search() throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String query = constructQuery();
            logger.info("SELECT: " + query);
            con = DBUtil.connect();
            pstmt = con.prepareStatement(query);
            pstmt.setString(1, username != null ? username : email);
            rs = pstmt.executeQuery();
            // handleResults reads every row before the finally block closes the result set. A
            // query with no matching row returns an empty collection, not null.
            return handleResults(rs);
        } finally {
            DBUtil.close(con, pstmt, rs);
        }
    }

    protected Collection handleResults(ResultSet rs) throws SQLException {
        Collection users = new Vector();
        while (rs.next()) {
            users.add(new User(rs.getString("username"), rs.getString("fullname"),
                    rs.getString("email"), rs.getString("password")));
        }
        return users;
    }
}
