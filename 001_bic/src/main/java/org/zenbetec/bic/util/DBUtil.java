/*
 * Supplies pooled MySQL connections from one lazily built DataSource, and helpers that escape SQL
 * literals and close JDBC objects. The first connect reads host, database, user and password from
 * the PropertyManager singleton, builds a URL and wraps it in a commons-pool DataSource. Later
 * calls reuse that pool, so the properties must be set before the first connect, and changes made
 * after it have no effect.
 */
package org.zenbetec.bic.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.impl.GenericObjectPool;

public class DBUtil {
    //Idle connections are evicted after one minute; the check runs every 30 seconds.
    private final static long EVICT_CONNECT_AFTER = 1000 * 60 * 1l;
    private final static long EVICTION_CHECK_EVERY = 1000 * 30 * 1l;
    private final static Pattern pattern = Pattern.compile("'");
    /**
     * Created once inside the class lock in connect and never reset.
     */
    private static DataSource dataSource;

    /**
     * Escapes backslashes and single quotes against SQL Injection
     */
    public static String prepare(String field) {
        String changedField = null;
        if (field != null) {
            // Backslashes are doubled first and then each single quote is doubled, so O'Re\lly
            // becomes O''Re\\lly. Null input returns null.
            Matcher matcher = pattern.matcher(field.replace("\\", "\\\\"));
            changedField = matcher.replaceAll("''");
        }
        return changedField;
    }

    public static Connection connect() throws SQLException,
                                              ClassNotFoundException {
        // Runs on every call, so a missing driver fails here with ClassNotFoundException before
        // the pool is touched.
        Class.forName( "com.mysql.jdbc.Driver" );
        // The lock makes concurrent first calls build only one pool.
        synchronized (DBUtil.class) {
            if (dataSource == null) {
                dataSource = getDataSource(connectString());
            }
        }
        return dataSource.getConnection();
    }

    public static void close(Connection con) throws SQLException {
        if (con != null) {
            con.close();
        }
    }
    public static void close(Connection con, Statement stmt)
      throws SQLException {
        close(con);
        if (stmt != null) {
            stmt.close();
        }
    }

    /**
     * Closes the connection, then the statement, then the result set, and skips any that are null.
     * If an earlier close throws, the later ones are not reached.
     */
    public static void close(Connection con, Statement stmt, ResultSet rs)
      throws SQLException {
        close(con, stmt);
        if (rs != null) {
            rs.close();
        }
    }

    public static void close(ResultSet rs) throws SQLException {
        if (rs != null) {
            rs.close();
        }
    }

    private static String connectString() {
        PropertyManager manager = PropertyManager.getInstance();
        String host = manager.getProperty("db_host");
        String db = manager.getProperty("db");
        String user = manager.getProperty("db_user");
        String pw = manager.getProperty("db_pw");
        return new StringBuffer().append("jdbc:mysql://")
               .append(host)
               .append("/")
               .append(db)
               .append("?user=")
               .append(user)
               .append("&password=")
               .append(pw)
               .toString();
    }

    /**
     *  Instantiates data source
     *
     * @param url  String  connect url
     * @return
     *  Data Source
     */
    private static DataSource getDataSource(String url) {
      ConnectionFactory connectionFactory =
        new DriverManagerConnectionFactory(url, null);
      // Allows at most 10 active connections. The pool has no object factory until setFactory
      // below.
      GenericObjectPool pool = new GenericObjectPool(null, 10);
      pool.setTimeBetweenEvictionRunsMillis(EVICTION_CHECK_EVERY);
      pool.setMinEvictableIdleTimeMillis(EVICT_CONNECT_AFTER);
      // Validates connections with "SELECT 1" and gives them read-write and auto-commit defaults,
      // with no statement pooling.
      PoolableConnectionFactory poolableConnectionFactory =
        new PoolableConnectionFactory(connectionFactory, pool, null,
                                      "SELECT 1", false, true);
      pool.setFactory(poolableConnectionFactory);
      return new PoolingDataSource(pool);
    }
}
