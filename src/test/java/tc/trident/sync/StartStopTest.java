/*
 * Checks one run from start to stop. A tpa request key left in Redis is gone once spawn1 has
 * started, and a second server sees spawn1's player and warp in tab completion. Every command
 * listed in the built plugin.yml must be registered, and stop must save the online player to
 * MySQL.
 */
package tc.trident.sync;

import java.io.File;
import java.io.FileReader;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import redis.clients.jedis.Jedis;

import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Start, the network announcement, stale tpa keys and stop.
 */
public class StartStopTest {

    @Test
    @SuppressWarnings("unchecked")
    void startAnnouncesItselfAndStopSavesPlayers() throws Exception {
        String ali = TestServer.unique("Ali");
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // The key is planted before the server starts and must be missing after start-up.
            jedis.set("sTpaRequest:" + ali, "Zed");
            try (TestServer spawn = new TestServer("spawn1")) {
                assertNull(jedis.get("sTpaRequest:" + ali));
                spawn.send("join " + ali + " *").await("[" + ali + "] teleported");
                spawn.send(ali + " /setwarp pazar").await("lokasyonu");
                try (TestServer claim = new TestServer("claim1")) {
                    claim.send("join Bob").awaitTab("Bob", "/tpa " + ali, ali);
                    claim.awaitTab("Bob", "/warp p", "pazar");
                }
                // Command names come from the built plugin.yml. Each is sent once, and no "Unknown
                // command" line may follow within 2000 ms.
                Map<String, Object> commands = (Map<String, Object>) new Yaml().<Map<String, Object>>load(new FileReader(new File("target/classes/plugin.yml"))).get("commands");
                for (String command : commands.keySet())
                    spawn.send(ali + " /" + command);
                spawn.never("Unknown command", 2000);
                spawn.send("stop").await("[log] " + ali + " saved to mysql");
            }
        }
    }
}
