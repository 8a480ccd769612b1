/*
 * Checks a username and password against the users.user table. The constructor encodes the
 * password with JCrypt, and validate looks for a row whose username and stored password both
 * match.
 */
package org.zenbetec.bic.task.secure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.zenbetec.bic.util.DBUtil;
import org.zenbetec.bic.util.JCrypt;
import org.zenbetec.bic.util.Timer;

/**
 * Authenticates a user.
 */
public class Authenticate {
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private String username;
    private String password;

    /**
     * Constructor.
     *
     * @param username
     * @param password  Unencrypted password.
     */
    public Authenticate (String username, String password) {
        this.username = username;
        // Encoded with the same fixed "7s" argument that Register, UpdateUser and ChangePassword
        // use, so this value can equal the stored column only when the password was stored that
        // same way.
        this.password = JCrypt.crypt("7s", password);
    }

    /**
     * Authenticates user.
     *
     * @return boolean indicates success.
     * @throws SQLException
     */
    public boolean validate() throws ClassNotFoundException, SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Timer timer = new Timer();

        try {
            boolean valid = false;
            con = DBUtil.connect();
            String query = "SELECT user.username FROM " +
                    "users.user WHERE user.username=? AND " +
                    "user.password=?";
            // Bound parameters keep the username and encoded password out of the SQL text, whereas
            // the Update subclasses build quoted literals with escape.
            pstmt = con.prepareStatement(query);

            timer.start();
            pstmt.setString(1, username);
            pstmt.setString(2, password);
            // log the statement text only, so the password hash stays out of the log
            logger.info("SELECT: " + query);
            rs = pstmt.executeQuery();
            timer.stop();

            logger.debug(timer.getSecondsElapsed() +
                    " seconds to execute query.");
            // Any matching row counts as success. No row, including one for an unknown username,
            // returns false.
            if (rs.next()) {
                valid = true;
            }
            return valid;
        } finally {
            // Runs on every path, including when connect or the query throws, so the connection,
            // statement and result set are always handed to DBUtil.close.
            DBUtil.close(con, pstmt, rs);
        }
    }

}
