/*
 * Checks how player rows in Survival_playerData are created, saved and restored, reading them
 * through a direct JDBC connection to the local test database. It also covers actions blocked
 * during a server change, the saved start inventory, and the /inventory and /playerdata commands.
 * Tests that need a true first join use TestServer.unique names, because only the rows of Ali, Bob
 * and Cem are cleared when a server starts.
 */
package tc.trident.sync;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Player data on join and quit, blocked actions, the start inventory, /inventory and /playerdata.
 */
public class PlayerDataTest {

    /**
     * Uses the same database and account that TestServer uses to clear rows.
     */
    private static Connection mysql() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
    }

    @Test
    void firstJoinCreatesTheRowAndQuitStoresWhatTheNextJoinRestores() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1")) {
            // Sent directly rather than through join(), so the test waits for the teleport line
            // instead of the tab-completion check.
            spawn.send("join " + ali + " *").await("[" + ali + "] teleported");
            try (Statement st = mysql().createStatement(); ResultSet row = st.executeQuery("SELECT playerData, horses FROM Survival_playerData WHERE name = '" + ali + "'")) {
                assertTrue(row.next());
                // A new row starts with an empty JSON object as player data and an empty horses
                // string.
                assertEquals("{}", row.getString("playerData"));
                assertEquals("", row.getString("horses"));
            }
            // The item, the held slot 4 and the renk choice are the state that must survive the
            // quit and rejoin.
            spawn.send(ali + " /tcitem DIAMOND_SWORD 25").send("hold " + ali + " 4").send(ali + " /playerdata " + ali + " renk mavi");
            spawn.await("seçimi: §emavi");
            // Waiting for the save line makes sure the write has finished before the next join
            // reads the row.
            spawn.send("quit " + ali).await(ali + " saved to mysql..");
            spawn.join(ali + " *").send("inventory " + ali);
            spawn.await("held 4");
            spawn.await("0: DIAMOND_SWORD x1");
            spawn.send(ali + " /playerdata " + ali + " renk").await("seçimi: §emavi");
        }
    }

    @Test
    void playerWhoseDataCannotBeLoadedIsKicked() throws Exception {
        try (TestServer spawn = new TestServer("spawn1"); Statement st = mysql().createStatement()) {
            // With the table renamed, loading fails; the finally block renames it back even if the
            // await fails, because later tests and the row cleanup at server start need the table.
            st.execute("RENAME TABLE Survival_playerData TO Survival_playerData_away");
            try {
                spawn.send("join Bob").await("[Bob] kicked: ");
            } finally {
                st.execute("RENAME TABLE Survival_playerData_away TO Survival_playerData");
            }
        }
    }

    @Test
    void actionsAreBlockedWhileConnecting() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1")) {
            // No claim2 server is started, and the actions below are tried while the change is
            // pending.
            spawn.join(ali + " *").send(ali + " /tcitem IRON_SWORD 1").send(ali + " /connect claim2");
            spawn.await("bağlanıyorsun");
            spawn.send("drop " + ali).await("[event] PlayerDropItemEvent cancelled");
            spawn.send(ali + " say selam").await("[event] AsyncPlayerChatEvent cancelled");
            spawn.send("damage " + ali + " 2").await("[event] EntityDamageEvent cancelled");
            spawn.send("interact " + ali + " RIGHT_CLICK_AIR").await("[event] PlayerInteractEvent cancelled");
        }
    }

    @Test
    void startInventoryIsSavedOnSpawnAndGivenOnFirstJoin() throws Exception {
        String ali = TestServer.unique("Ali");
        String bob = TestServer.unique("Bob");
        try (TestServer spawn = new TestServer("spawn1")) {
            // The admin permission is given so that /savestartinginventory is accepted.
            spawn.join(ali + " survivaltc.admin").send(ali + " /tcitem GOLDEN_SWORD 3").send(ali + " /savestartinginventory");
            spawn.await("Başlangıç envanteri başarıyla kaydedildi");
            // Bob has a unique name, so this is a first join, and he must receive the sword saved
            // above.
            spawn.join(bob).send("inventory " + bob).await("0: GOLDEN_SWORD x1");
        }
        try (TestServer claim = new TestServer("claim1")) {
            // On claim1 the same command is refused as allowed only in city worlds.
            claim.join(ali + " survivaltc.admin").send(ali + " /savestartinginventory").await("sadece şehir dünyalarında");
        }
    }

    @Test
    void inventoryCommandLoadsTheFixedInventoryAndPrintsBase64() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join("Cem").send("Cem /inventory save").send("inventory Cem");
            spawn.await("NETHERITE_SWORD x1");
            spawn.await("DIAMOND_CHESTPLATE x1 \"§fElmas Zırh §x§f§f§f§2§0§0§l+9\"");
            // Only the prefix of the printed Base64 text is matched.
            spawn.send("Cem /inventory load").await("[Cem] rO0AB");
        }
    }

    @Test
    void playerDataOfAPlayerWhoIsNotHere() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            // Zed never joined, so the command reports the player as not online.
            spawn.join("Cem trident.admin").send("Cem /playerdata Zed renk").await("Bu oyuncu oyunda aktif değil");
            spawn.send("Cem /playerdata Cem yok").await("seçimi bulunmamaktadır");
        }
    }
}
