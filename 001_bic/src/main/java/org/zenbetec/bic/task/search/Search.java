package org.zenbetec.bic.task.search;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.zenbetec.bic.util.DBUtil;
import org.zenbetec.bic.util.Timer;

/**
 * Task for searching persistence store.
 */
public abstract class Search {
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Construct query.  Implemented by subclasses.
     */
    protected abstract String constructQuery();

    /**
     * Search.
     *
     * @return Collection Java objects from search.
     */
    public Collection getResults() throws SQLException,
            ClassNotFoundException {
        return search();
    }

    /**
     * Search, grab 1st result.
     *
     * @return Object Java object from search.
     */
    public Object getResult() throws SQLException, ClassNotFoundException {
        Collection results = search();
        Iterator iter = results.iterator();
        Object result = null;
        if (iter.hasNext()) {
            result = iter.next();
        }
        return result;
    }

    /**
     * Search.
     *
     * @return Collection Results from search.
     * @throws SQLException      Error accessing datastore.
     * @throws ClassNotFoundException JDBC Error.
     */
    protected Collection search() throws SQLException, ClassNotFoundException {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        Timer timer = new Timer();
        try {
            String query = constructQuery();
            logger.info("SELECT: " + query);
            con = DBUtil.connect();

            stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            timer.start();
            rs = stmt.executeQuery(query);
            timer.stop();
            logger.debug(timer.getSecondsElapsed() +
                    " seconds to execute query.");

            timer.start();
            Collection result = handleResults(rs);
            timer.stop();
            logger.debug(timer.getSecondsElapsed() +
                    " seconds to handle results.");

            return result;
        } finally {
            DBUtil.close(con, stmt, rs);
        }
    }

    /**
     * Turns a result set into Java objects.  Subclasses determine class.
     *
     * @param rs
     * @return java.util.Collection Java types from result set.
     * @throws java.sql.SQLException
     */
    protected abstract Collection handleResults(ResultSet rs)
            throws SQLException;

}
