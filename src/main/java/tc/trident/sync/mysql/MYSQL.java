/*
 * Keeps one JDBC connection to a MySQL database and hands it out on request, reconnecting when it
 * is missing or no longer valid.
 */
package tc.trident.sync.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One MySQL connection, opened again whenever it was closed or lost.
 */
public class MYSQL {

    private final String url;
    private final String username;
    private final String password;
    private Connection connection;

    public MYSQL(String host, int port, String database, String username, String password) {
        this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
        this.username = username;
        this.password = password;
    }

    /**
     * Synchronized because every caller shares the one Connection object.
     */
    public synchronized Connection getConnection() {
        try {
            // isValid waits up to 2 seconds. If reconnecting fails, the trace is printed and the
            // old value, which may be null or dead, is returned.
            if (connection == null || !connection.isValid(2))
                connection = DriverManager.getConnection(url, username, password);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return connection;
    }

    public synchronized void close() {
        try {
            if (connection != null)
                connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
