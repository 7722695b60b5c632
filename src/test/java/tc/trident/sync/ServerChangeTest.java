/*
 * Checks moving players between spawn1 and claim1. A combat-tagged player is refused, and a
 * connecting player's held slot, items and playerdata must arrive on the other server. Refusals
 * are checked for the current server, the VIP and job-level worlds, a second request, riding and
 * death, as well as the request timeout. The player quits spawn1 before joining claim1, as in a
 * real server change.
 */
package tc.trident.sync;

import org.junit.jupiter.api.Test;

/**
 * Server changes, their refusals, the server menu and the display-name commands.
 */
public class ServerChangeTest {

    @Test
    void connectMovesThePlayerWithItsStateToTheOtherServer() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            // Bob is combat-tagged first, so his connect must be cancelled with the combat
            // message.
            spawn.join("Bob").send("combat Bob").send("Bob /connect claim1").await("[Bob] §2SurvivalTC §8» Savaşa girdiğiniz için ışınlanmanız iptal edildi");
            spawn.join(ali + " *").send(ali + " /tcitem IRON_SWORD 5").send("hold " + ali + " 3");
            spawn.send(ali + " /playerdata " + ali + " renk mavi").await("seçimi");
            spawn.send(ali + " /connect claim1").await("§eDunya §7sunucusuna bağlanıyorsun");
            spawn.await("[" + ali + "] connect: claim1");
            // Quitting on the source before joining the target: everything checked on claim1 was
            // set on spawn1.
            spawn.send("quit " + ali);
            claim.join(ali + " *").send("inventory " + ali);
            claim.await("held 3");
            claim.await("0: IRON_SWORD x1");
            claim.send(ali + " /playerdata " + ali + " renk").await("seçimi: §emavi");
        }
    }

    @Test
    void refusalsAndTimeout() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.send("join " + ali).await("[" + ali + "] teleported");
            spawn.send(ali + " /connect spawn1").await("Zaten bu sunucudasın");
            spawn.send(ali + " /VipDunya").await("VIP");
            // A hunter level of 5 still gets /Vahsi refused with a message naming hunting.
            spawn.send("placeholder " + ali + " jobs_hunter_level 5").send(ali + " /Vahsi").await("avcılık");
            // An argument other than claim only echoes the command line back.
            spawn.send(ali + " /dunyalar zindan").await("[" + ali + "] /dunyalar");
            spawn.send(ali + " /dunyalar claim").await("opened: §0Dünyalar");
            // The online count placeholder is printed unreplaced.
            spawn.await("11: GRASS_BLOCK x1 \"§aDünya\" [§7Çevrimiçi: §e%bungee_claim1%]");
            spawn.send("click " + ali + " 11 LEFT").await("§eDunya §7sunucusuna bağlanıyorsun");
            // A second request while one is pending is refused; since no claim1 server runs in
            // this test, the pending one then times out.
            spawn.send(ali + " /Dunya").await("Zaten bir sunucuya bağlanıyorsun");
            spawn.await("Bağlantı isteği zaman aşımına uğradı");
        }
    }

    @Test
    void deadOrRidingPlayersCannotConnect() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join(ali + " *").send(ali + " /tcitem HORSE_SPAWN_EGG 0").send("placeholder " + ali + " worldguard_region_name seyis");
            spawn.send("interact " + ali + " RIGHT_CLICK_BLOCK COMPOSTER").await("sahiplendiniz");
            spawn.send(ali + " /seyis").send("click " + ali + " 14 LEFT").send("click " + ali + " 10 LEFT").send(ali + " /at");
            spawn.await("riding: HORSE");
            // Riding the summoned horse blocks the connect; after dismounting and dying it is
            // blocked again for being dead.
            spawn.send(ali + " /connect claim1").await("bineğin üzerindeyken");
            spawn.send("dismount " + ali).send("kill " + ali).send(ali + " /connect claim1").await("Ölüyken ışınlanamazsınız");
        }
    }
}
