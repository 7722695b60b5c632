/*
 * Checks teleports across spawn1 and claim1: setting and using spawn and warps, tpa requests with
 * their refusals, toggling and expiry, admin /tp and /tphere, and countdowns cancelled by moving,
 * damage or combat. A teleport to a place or player on the other server shows up as a connect line
 * on the source. The arrival point is then checked on the target by quitting and joining there.
 */
package tc.trident.sync;

import org.junit.jupiter.api.Test;

/**
 * Spawn, warps, tpa, admin teleport and cancelled countdowns.
 */
public class TeleportTest {

    @Test
    void spawnIsSetAndReachedFromBothServers() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            spawn.join(ali + " survivaltc.admin").send("move " + ali + " 10.5 70 -3.5").send(ali + " /setspawn");
            spawn.await("Spawn lokasyonu başarıyla değiştirildi");
            // Moving away to 0 64 0 first makes the spawn teleport visibly return to the saved
            // 10.5 70 -3.5.
            spawn.send("move " + ali + " 0 64 0").send(ali + " /spawn").await("teleported: world 10.5 70 -3.5");
            claim.join("Bob survivaltc.admin").send("Bob /setspawn").await("spawn sunucusu olmadığı için");
            // On claim1, /spawn starts a countdown whose first title is 3 and then connects to
            // spawn1.
            claim.send("Bob /spawn").await("[Bob] title: §a3");
            claim.await("[Bob] connect: spawn1");
        }
    }

    @Test
    void warpIsSetOnSpawnAndReachedFromTheClaimServer() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            spawn.join("Cem survivaltc.admin").send("Cem /setwarp").await("Lütfen bir warp adı giriniz");
            // The warp is saved as Maden, yet both the reply and tab completion show maden in
            // lower case.
            spawn.send("move Cem 20.5 65 20.5").send("Cem /setwarp Maden").await("maden§a lokasyonu");
            claim.send("join " + ali).awaitTab(ali, "/warp m", "maden");
            claim.send(ali + " /warp maden").await("title: §a3");
            claim.await("[" + ali + "] connect: spawn1");
            claim.send("quit " + ali);
            // Joining spawn1 after the warp from claim1 lands the player on the warp's
            // coordinates.
            spawn.send("join " + ali).await("[" + ali + "] teleported: world 20.5 65 20.5");
        }
    }

    @Test
    void tpaAcrossServers() throws Exception {
        String ali = TestServer.unique("Ali");
        String bob = TestServer.unique("Bob");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            spawn.join(ali).join("Cem");
            claim.join(bob).send("move " + bob + " 7.5 64 7.5");
            // Completing the first three letters of bob's name on spawn1 finds him even though he
            // is on claim1.
            spawn.awaitTab(ali, "/tpa " + bob.substring(0, 3), bob);
            spawn.send(ali + " /tpa " + ali).await("Kendine ışınlanma isteği gönderemezsin");
            spawn.send(ali + " /tpa Zed").await("Zed §cadlı oyuncu çevrimiçi değil");
            spawn.send(ali + " /tpaccept").await("Hiç ışınlanma isteğin yok");
            spawn.send(ali + " /tpa " + bob).await("ışınlanma isteği gönderdin");
            claim.await("[" + bob + "] §2SurvivalTC §8» §e" + ali + " §7sana ışınlanmak istiyor");
            // A second requester to the same target is refused while Ali's request is waiting.
            spawn.send("Cem /tpa " + bob).await("şu an ışınlanma isteği gönderemezsin");
            claim.send(bob + " /tpyes").await("isteğini kabul ettin");
            spawn.await("ışınlanma isteğini kabul etti");
            spawn.await("[" + ali + "] connect: claim1");
            spawn.send("quit " + ali);
            // Ali arrives at the position bob was moved to on claim1.
            claim.send("join " + ali).await("[" + ali + "] teleported: world 7.5 64 7.5");
        }
    }

    @Test
    void tpaToAPlayerWithTpaOffIsDeniedAndRequestsExpire() throws Exception {
        String ali = TestServer.unique("Ali");
        String bob = TestServer.unique("Bob");
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join(ali).join(bob).send(bob + " /tptoggle").await("§ckapalı");
            spawn.send(ali + " /tpa " + bob).await("ışınlanma isteğini reddetti");
            spawn.send(bob + " /tptoggle").await("§aaçık");
            spawn.join("Cem").send("Cem /tpa " + bob).await("ışınlanma isteği gönderdin");
            // Waiting 10.5 seconds lets Cem's request expire, so /tpno finds none.
            Thread.sleep(10500);
            spawn.send(bob + " /tpno").await("Hiç ışınlanma isteğin yok");
        }
    }

    @Test
    void adminTeleportAndCancelledCountdowns() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            spawn.join(ali + " trident.tp").join("Cem").send("move Cem 3.5 64 3.5");
            claim.join("Bob").send("move Bob -8.5 64 2.5");
            spawn.send(ali + " /tp Zed").await("çevrimiçi değil");
            spawn.send(ali + " /tp Cem").await("teleported: world 3.5 64 3.5");
            // Cem is moved away first; /tphere must bring him back to Ali, who stands at 3.5 64
            // 3.5 after the /tp above.
            spawn.send("move Cem 0.5 64 9.5").send(ali + " /tphere Cem").await("[Cem] teleported: world 3.5 64 3.5");
            spawn.send(ali + " /tp Bob").await("[" + ali + "] connect: claim1");
            // Cem lacks the trident.tp permission, so no connect may follow.
            spawn.send("Cem /tp Bob").never("connect", 500);
            claim.send("Bob /spawn").await("title: §a3");
            // A shift of 0.2 and 0.4 blocks keeps the countdown; moving to 0 64 0, about 9 blocks
            // away, cancels it.
            claim.send("move Bob -8.7 64 2.9").never("iptal edildi", 300);
            claim.send("move Bob 0 64 0").await("[Bob] title: §4§l❌ / §cIşınlanma iptal edildi");
            claim.send("Bob /spawn").await("title: §a3");
            claim.send("damage Bob 1").await("Işınlanma iptal edildi");
            claim.send("Bob /spawn").await("title: §a3");
            claim.send("combat Bob").await("Işınlanma iptal edildi");
            // None of the cancelled countdowns may connect within 3500 ms.
            claim.never("[Bob] connect", 3500);
        }
    }
}
