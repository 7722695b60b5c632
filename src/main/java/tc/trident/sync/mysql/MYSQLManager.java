/*
 * Builds the shared MYSQL connection from config.yml and exposes it, with a handler, through
 * static fields. It then runs each statement of the bundled schema.sql once at startup; close
 * shuts the connection at plugin disable.
 */
package tc.trident.sync.mysql;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import tc.trident.sync.TridentSync;

/**
 * Connects with the "mysql" settings of config.yml and creates the tables of schema.sql that are
 * missing.
 */
public class MYSQLManager {

    /**
     * Public and static, and only set once the plugin has built a MYSQLManager.
     */
    public static MYSQLHandler mysqlHandler;
    private static MYSQL mysql;

    public MYSQLManager(TridentSync plugin) {
        mysql = new MYSQL(TridentSync.getConfiguration().getString("mysql.host"), TridentSync.getConfiguration().getInt("mysql.port"),
                TridentSync.getConfiguration().getString("mysql.database"), TridentSync.getConfiguration().getString("mysql.username"),
                TridentSync.getConfiguration().getString("mysql.password"));
        mysqlHandler = new MYSQLHandler(mysql, plugin);

        // Statements are found by splitting on ';', so no statement may hold a semicolon inside a
        // string. Blank pieces, like the one after the last ';', are skipped. The first failure
        // stops the remaining statements but not the plugin.
        try (InputStream schema = plugin.getResource("schema.sql"); Statement st = mysql.getConnection().createStatement()) {
            for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank())
                    st.execute(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void close() {
        if (mysql != null)
            mysql.close();
    }
}
