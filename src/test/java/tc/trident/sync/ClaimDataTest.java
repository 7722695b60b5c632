/*
 * Checks the claim SQL methods of MYSQLHandler against the local MySQL database named test. It
 * first builds the tables from the packaged schema.sql, then writes, replaces and deletes a claim
 * row and records an exploded claim. Row counts are taken with plain SQL through the same MYSQL
 * connection the handler uses. A random UUID per run keeps rows from earlier runs out of every
 * count.
 */
package tc.trident.sync;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import tc.trident.sync.mysql.MYSQL;
import tc.trident.sync.mysql.MYSQLHandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The claim tables other plug-ins write and read through MYSQLHandler.
 */
public class ClaimDataTest {

    private final MYSQL mysql = new MYSQL("127.0.0.1", 3306, "test", "root", "");
    /**
     * The second constructor argument is null here, and the test calls only the SQL methods.
     */
    private final MYSQLHandler handler = new MYSQLHandler(mysql, null);

    /**
     * Reads the first column of the first row, as from SELECT COUNT(*); the result of next() is
     * ignored, so a query returning no row makes getInt throw.
     */
    private int count(String sql) throws Exception {
        try (Statement st = mysql.getConnection().createStatement(); ResultSet result = st.executeQuery(sql)) {
            result.next();
            return result.getInt(1);
        }
    }

    @Test
    void claimRowIsReplacedByUuidAndDeleted() throws Exception {
        Connection connection = mysql.getConnection();
        try (Statement st = connection.createStatement()) {
            // Splits the schema at each semicolon and skips blank pieces, such as the text after
            // the final semicolon.
            for (String sql : Files.readString(Path.of("target/classes/schema.sql")).split(";"))
                if (!sql.isBlank())
                    st.execute(sql);
        }
        String uuid = UUID.randomUUID().toString();
        handler.updateClaimData(uuid, "Ev", "claim1", "Ali", "2027-01-01", "Bob", "world;1;64;1;0;0");
        // A second write with the same UUID but a new name must leave a single row holding the new
        // name, so writes are keyed by uuid.
        handler.updateClaimData(uuid, "Yeni Ev", "claim1", "Ali", "2027-01-01", "Bob", "world;1;64;1;0;0");
        assertEquals(1, count("SELECT COUNT(*) FROM Survival_claimData WHERE uuid = '" + uuid + "'"));
        assertEquals(1, count("SELECT COUNT(*) FROM Survival_claimData WHERE name = 'Yeni Ev' AND uuid = '" + uuid + "'"));

        handler.deleteClaimData(uuid);
        assertEquals(0, count("SELECT COUNT(*) FROM Survival_claimData WHERE uuid = '" + uuid + "'"));

        handler.addExplodedClaim("Ali", "world", "0,0;0,1", uuid, "world;1;64;1;0;0");
        // The large limit is meant to include this run's row; the call with limit 1 below checks
        // that the argument caps the list size.
        List<MYSQLHandler.ExplodedClaim> claims = handler.getExplodedClaims(1000000);
        MYSQLHandler.ExplodedClaim claim = claims.stream().filter(c -> uuid.equals(c.uuid)).findFirst().orElseThrow();
        assertEquals("0,0;0,1", claim.chunks);
        assertNotNull(claim.deleted_at);
        assertTrue(handler.getExplodedClaims(1).size() <= 1);
    }
}
