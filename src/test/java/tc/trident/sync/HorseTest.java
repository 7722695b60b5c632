/*
 * Runs one spawn1 server through the life of a claimed horse in a single scenario: claiming with
 * an egg at a composter in the seyis region, unlocking a stable slot by paying for feed, summoning
 * with /at, the damage, dismount and spawn rules, keeping the horse over a quit, and abandoning
 * it. Each await resumes after the previously matched line, so the expected lines must appear in
 * this order.
 */
package tc.trident.sync;

import org.junit.jupiter.api.Test;

/**
 * The horse egg, claiming at the seyis, the stable menus, /at and the horse rules.
 */
public class HorseTest {

    @Test
    void claimedHorseIsSelectedFedSummonedAndAbandoned() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1")) {
            // The placeholder puts the player in the seyis region, so the composter interaction is
            // treated as being at the stable.
            spawn.join(ali).send("placeholder " + ali + " worldguard_region_name seyis");
            // Slot 3 holds no egg, so this first try must be refused.
            spawn.send("hold " + ali + " 3").send("interact " + ali + " RIGHT_CLICK_BLOCK COMPOSTER").await("elinde bir at yumurtası olmalı");
            spawn.send(ali + " /tcitem HORSE_SPAWN_EGG 0").send("hold " + ali + " 0").send("interact " + ali + " RIGHT_CLICK_BLOCK COMPOSTER");
            spawn.await("Başarıyla yeni bir at sahiplendiniz");
            spawn.send(ali + " /at").await("Seçili bir atınız olmadığı için");
            spawn.send(ali + " /seyis").send("click " + ali + " 14 LEFT").await("11: BARRIER x1 \"§cBu Barınak Kilitli\"");
            spawn.send("click " + ali + " 10 RIGHT").await("besleyebilmek için §4600$");
            // Exactly the 600 named in the refusal is given, then the menu is reopened and the
            // same two clicks are repeated.
            spawn.send("money " + ali + " 600").send(ali + " /seyis").send("click " + ali + " 14 LEFT").send("click " + ali + " 10 RIGHT");
            spawn.await("ödeyerek beslediniz");
            spawn.send(ali + " /at").await("riding: HORSE");
            spawn.send(ali + " /seyis").await("[event] InventoryOpenEvent cancelled");
            spawn.send("damage " + ali + ".vehicle 2").await("Atınız hasar aldığı için kaçtı");
            spawn.send(ali + " /at").await("riding: HORSE");
            spawn.send("dismount " + ali).await("dismounted: HORSE");
            spawn.send("spawn HORSE NATURAL").await("[event] CreatureSpawnEvent cancelled");
            // The quit line mentioning horses, together with the hunger shown after rejoining,
            // checks that the horse is kept across a quit and a new join.
            spawn.send("quit " + ali).await("- horses ");
            spawn.join(ali).send(ali + " /seyis").await("Açlığı: §x§3§2§f§f§7§e40/50");
            spawn.send("click " + ali + " 14 LEFT").send("click " + ali + " 10 SWAP_OFFHAND").await("Atınızı terk ettiniz");
            spawn.send(ali + " /seyis").send("click " + ali + " 14 LEFT").await("Hiç Atınız Yok");
        }
    }
}
