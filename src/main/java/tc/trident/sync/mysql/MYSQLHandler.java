/*
 * Reads and writes the plugin's player, claim and exploded-claim rows in MySQL through a
 * connection taken from MYSQL. Each method binds positional parameters and runs the statement in
 * try-with-resources, so the statement and its ResultSet are closed. SQLExceptions are printed
 * rather than thrown, so callers see a failure only as a null or partial result. Player and claim
 * rows are written with REPLACE INTO, which in MySQL deletes any row clashing on a unique key
 * before inserting; exploded claims are appended with INSERT. getConnectionRequestFromMYSQL turns
 * a player row into a ConnectionRequest for joining, creating a default row and a FIRST_JOIN
 * request when none exists.
 */
package tc.trident.sync.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

import tc.trident.sync.TridentSync;
import tc.trident.sync.sync.connection.ConnectionRequest;
import tc.trident.sync.sync.connection.ConnectionType;
import tc.trident.sync.utils.TridentUtils;

public class MYSQLHandler {

    /**
     * Source of the connection every method uses; it is outside the try-with-resources, so these
     * methods never close it.
     */
    private MYSQL sql;

    private final TridentSync plugin;

    public MYSQLHandler(MYSQL mysql, TridentSync plugin) {
        this.sql = mysql;
        this.plugin = plugin;
    }

    /**
     * Writes the whole player row at once; because REPLACE rewrites the full row, every column
     * must be supplied, bound in the order of the nine placeholders.
     */
    public void updatePlayer(String playerName, String inventoryString, int selectedHotbar, int foodLevel, float experience, int level, String playerDatas, String horses, String lonca) {
        Connection conn = sql.getConnection();
        try(PreparedStatement st = conn.prepareStatement("REPLACE INTO Survival_playerData SET `name` = ? , `inventory` = ? , `selectedHotbar` = ? , `foodLevel` = ? , `experience` = ? , `level` = ?, playerData = ?, horses = ?, lonca = ?")) {
            st.setString(1, playerName);
            st.setString(2, inventoryString);
            st.setInt(3, selectedHotbar);
            st.setInt(4, foodLevel);
            st.setFloat(5, experience);
            st.setInt(6, level);
            st.setString(7, playerDatas);
            st.setString(8, horses);
            st.setString(9, lonca);
            st.executeUpdate();
            Bukkit.getLogger().info(playerName + " saved to mysql..");
            Bukkit.getLogger().info("- playerData " + playerDatas);
            Bukkit.getLogger().info("- horses " + horses);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Upserts one claim row; every field, including expiration, members and location, arrives as
     * an already serialized string.
     */
    public void updateClaimData(String uuid, String name, String server, String owner, String expiration,String members, String location) {
        Connection conn = sql.getConnection();
        try(PreparedStatement st = conn.prepareStatement("REPLACE INTO Survival_claimData SET `uuid` = ? , `name` = ? , `server` = ? , `owner` = ? , `expiration` = ? , `members` = ? , `location` = ?")) {
            st.setString(1, uuid);
            st.setString(2, name);
            st.setString(3, server);
            st.setString(4, owner);
            st.setString(5, expiration);
            st.setString(6, members);
            st.setString(7, location);
            st.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends with plain INSERT, so two calls for the same claim add two rows unless a unique key
     * rejects the second, which then only prints the exception.
     */
    public void addExplodedClaim(String owner, String world, String chunks, String uuid, String location) {
        Connection conn = sql.getConnection();
        try(PreparedStatement st = conn.prepareStatement("INSERT INTO Survival_explodedClaims SET `owner` = ?, `world` = ?  , `chunks` = ? , `uuid` = ? , `location` = ?")) {
            st.setString(1, owner);
            st.setString(2, world);
            st.setString(3, chunks);
            st.setString(4, uuid);
            st.setString(5, location);
            st.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A uuid with no matching row is not an error; executeUpdate just affects zero rows.
     */
    public void deleteClaimData(String uuid) {
        Connection conn = sql.getConnection();
        try(PreparedStatement st = conn.prepareStatement("DELETE FROM Survival_claimData WHERE `uuid` = ?")) {
            st.setString(1, uuid);
            st.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * count is bound to LIMIT, so passing 5 returns at most 5 rows, in whatever order MySQL yields
     * since there is no ORDER BY; after an exception the rows read so far are returned.
     */
    public List<ExplodedClaim> getExplodedClaims(int count) {
        List<ExplodedClaim> explodedClaims = new ArrayList<>();
        Connection conn = sql.getConnection();

        try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM Survival_explodedClaims LIMIT ?")) {
            ps.setInt(1, count);
            ResultSet result = ps.executeQuery();

            while (result.next()) {
                ExplodedClaim claim = new ExplodedClaim();
                claim.owner = result.getString("owner");
                claim.location = result.getString("location");
                claim.world = result.getString("world");
                claim.uuid = result.getString("uuid");
                claim.chunks = result.getString("chunks");
                // deleted_at is filled from the exploded_at column, which addExplodedClaim never
                // sets, so its value comes from the table itself.
                claim.deleted_at = result.getTimestamp("exploded_at");
                explodedClaims.add(claim);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return explodedClaims;
    }

    /**
     * Builds the join request for a player, returning null only when the query throws.
     */
    public ConnectionRequest getConnectionRequestFromMYSQL(String playername) {
        Connection conn = sql.getConnection();
        try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM Survival_playerData WHERE name=?")) {
            ps.setString(1, playername);
            ResultSet result = ps.executeQuery();

            // A stored row means a returning player: every saved field is copied into a
            // JOIN_SERVER request.
            if (result.next()) {
                Bukkit.getLogger().info(playername + "'s data is loading from mysql...");
                ConnectionRequest connectionRequest = new ConnectionRequest(playername);

                connectionRequest.setConnectionType(ConnectionType.JOIN_SERVER);
                connectionRequest.setInventoryString(result.getString("inventory"));

                connectionRequest.setSelectedHotbar(result.getInt("selectedHotbar"));
                connectionRequest.setFoodLevel(result.getInt("foodLevel"));
                Bukkit.getLogger().info("- foodLevel: " + result.getInt("foodLevel"));
                connectionRequest.setExperience(result.getFloat("experience"));
                Bukkit.getLogger().info("- experience: "  + result.getFloat("experience"));
                connectionRequest.setLevel(result.getInt("level"));
                Bukkit.getLogger().info("- level: "  + result.getInt("level"));
                connectionRequest.setPlayerDataString(result.getString("playerData"));
                Bukkit.getLogger().info("- playerData: " + result.getString("playerData"));
                connectionRequest.setLonca(result.getString("lonca"));

                connectionRequest.setHorsesString(result.getString("horses"));
                Bukkit.getLogger().info("- horses: " + result.getString("horses"));

                return connectionRequest;
            } else {
                // No row yet: a default row is written first so the next lookup finds it, going
                // through the static MYSQLManager.mysqlHandler rather than this instance.
                TridentUtils.debug(playername + " mysql data generated.");
                // Defaults: empty inventory, hotbar slot 0, food 20, experience and level 0, an
                // empty JSON object for player data, and empty horses and lonca.
                MYSQLManager.mysqlHandler.updatePlayer(playername, "", 0, 20, 0, 0, "{}", "", "");
                ConnectionRequest connectionRequest = new ConnectionRequest(playername);

                connectionRequest.setConnectionType(ConnectionType.FIRST_JOIN);
                // The request takes its inventory from start-inventory in the data file, falling
                // back to an empty string, rather than the empty inventory just stored.
                connectionRequest.setInventoryString(TridentSync.getData().getString("start-inventory", ""));

                connectionRequest.setSelectedHotbar(0);
                connectionRequest.setFoodLevel(20);
                connectionRequest.setExperience(0);
                connectionRequest.setLevel(0);
                connectionRequest.setPlayerDataString("{}");

                connectionRequest.setHorsesString("");
                connectionRequest.setLonca("");

                return connectionRequest;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException has been printed, so callers must handle a null
        // request.
        return null;
    }

    /**
     * One instance per row returned by getExplodedClaims; each field matches the column of the
     * same name, except deleted_at, which holds exploded_at.
     */
    public static class ExplodedClaim {
        public String owner;
        public String chunks;
        public String location;
        public String world;
        public String uuid;

        public Timestamp deleted_at;
    }
}
