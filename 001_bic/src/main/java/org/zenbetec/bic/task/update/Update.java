package org.zenbetec.bic.task.update;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.zenbetec.bic.util.DBUtil;
import org.zenbetec.bic.util.Timer;

/**
 * Task for updating persistence store.
 */
public abstract class Update {
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private int returnGeneratedKeys;
    private Collection keys;

    /**
     * Constructor.
     */
    public Update() {
        returnGeneratedKeys = Statement.NO_GENERATED_KEYS;
    }

    /**
     * Constructor.
     *
     * @param returnGeneratedKey Indicates whether to return generated keys.
     */
    public Update(boolean returnGeneratedKey) {
        if (returnGeneratedKey) {
            returnGeneratedKeys = Statement.RETURN_GENERATED_KEYS;
        } else {
            returnGeneratedKeys = Statement.NO_GENERATED_KEYS;
        }
    }

    /**
     * Update.
     *
     * @return int number of rows updated.
     * @throws SQLException      Error accessing datastore.
     * @throws ClassNotFoundException JDBC Error.
     */
    public int update()
            throws SQLException, ClassNotFoundException {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        Timer timer = new Timer();
        try {
            String update = constructQuery();
            // the statement may hold a password hash, so only the kind of update is logged
            logger.info("UPDATE: " + getClass().getSimpleName());

            con = DBUtil.connect();
            stmt = con.createStatement();
            timer.start();
            int status = stmt.executeUpdate(update, returnGeneratedKeys);
            rs = stmt.getGeneratedKeys();
            setKeys(rs);
            timer.stop();
            logger.debug(timer.getSecondsElapsed() +
                    " seconds to execute query & get generated keys.");
            return status;
        } finally {
            DBUtil.close(con, stmt, rs);
        }
    }

    /**
     * Gets collection of generated keys if return generated keys flag set in
     * constructor.
     *
     * @return java.util.Collection keys those that are generated.
     */
    public Collection getKeys() {
        return keys;
    }

    /**
     * Construct update query.
     *
     * @return String query.
     */
    protected abstract String constructQuery();

    /**
     * Escapes a value for use inside a single-quoted SQL literal.
     *
     * @param value Raw value, may be null.
     * @return String escaped value, or null.
     */
    protected static String escape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Sets collection of generated keys if return generated keys flag set in
     * constructor.
     *
     * @param rs ResultSet.
     */
    private void setKeys(ResultSet rs) throws SQLException {
        keys = new Vector();
        while (rs.next()) {
            Integer key = new Integer(rs.getInt(1));
            keys.add(key);
        }
    }
}
