package tc.trident.sync;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * Network chat (with the %survival_server% placeholder), private messages, broadcasts
 * and remote commands, /viptime.
 */
public class ChatTest {

    @Test
    void chatLineIsFormattedByGroupAndShownOnEveryServer() throws Exception {
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            // join takes a player name and optional permissions; "group" then sets each player's
            // chat group.
            spawn.join("Ali").join("Cem survivaltc.chatcolor").send("group Cem vip").send("group Ali admin");
            // Ali lacks survivaltc.chatcolor, so his "&c" stays literal, while Cem's turns into §c
            // after his group's colours.
            spawn.send("Ali say &cselam").await("[broadcast] §8[§aSehir§8] §7Ali §8» §f&cselam");
            claim.await("[broadcast] §8[§aSehir§8] §7Ali §8» §f&cselam");
            spawn.send("Cem say &cselam").await("[broadcast] §8[§aSehir§8] §x§f§f§d§7§0§0[VIP] §eCem §8» §e§cselam");
            // Checks that no broadcast appears within 1000 ms.
            spawn.send("Ali say {}").never("[broadcast]", 1000);
        }
    }

    @Test
    void privateMessagesReachTheReceiverOnItsServer() throws Exception {
        // Unique names keep this test's players apart from other tests that share the same Redis.
        String ali = TestServer.unique("Ali");
        String bob = TestServer.unique("Bob");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            spawn.join(ali);
            claim.join(bob);
            // /r before any message exchange is refused.
            spawn.send(ali + " /r selam").await("Komutu kullanmadan önce mesaj göndermen gerekiyor");
            spawn.send(ali + " /msg " + ali + " selam").await("Kendine mesaj gönderemezsin");
            // /tell and /w go through the same private message handling as /msg.
            spawn.send(ali + " /tell Zed selam").await("Zed §cadlı oyuncu çevrimiçi değil");
            spawn.send(ali + " /msg " + bob).await("Kullanım: §c/msg <oyuncu> <mesaj>");
            spawn.send(ali + " /w " + bob + " nasılsın").await("[" + ali + "] §8[§7Sen §8» §e" + bob + "§8] §fnasılsın");
            // The receiver hears a note sound before the message line is shown on its own server.
            claim.await("[" + bob + "] sound: BLOCK_NOTE_BLOCK_PLING");
            claim.await("[" + bob + "] §8[§e" + ali + " §8» §7Sen§8] §fnasılsın");
            spawn.send(ali + " /r iyi misin").await("iyi misin");
            claim.await("iyi misin");
            // /togglemsg switches message acceptance off and, on the second call, back on.
            claim.send(bob + " /togglemsg").await("§ckapalı");
            spawn.send(ali + " /r selam").await("Bu oyuncu mesaj kabul etmemekte");
            claim.send(bob + " /togglemsg").await("§aaçık");
            // Once Bob ignores Ali, Ali's replies get a different refusal than the one for
            // toggled-off messages.
            claim.send("ignore " + bob + " " + ali);
            spawn.send(ali + " /r selam").await("Bu oyuncu sizden gelen mesajları kabul etmemekte");
        }
    }

    /**
     * Publishes a message as helper's messenger encodes it: gzipped JSON.
     */
    private static void publish(String channel, String json) throws Exception {
        // Gzips the UTF-8 JSON before publishing it as raw bytes on the channel.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.publish(channel.getBytes(StandardCharsets.UTF_8), bytes.toByteArray());
        }
    }

    @Test
    void broadcastAndRemoteCommandsReachEveryServer() throws Exception {
        String ali = TestServer.unique("Ali");
        try (TestServer spawn = new TestServer("spawn1"); TestServer claim = new TestServer("claim1")) {
            // A broadcast with targetServer reaches only that server, and the spawn side is
            // checked to stay silent for 500 ms.
            publish("sGlobalBroadcast", "{\"message\":\"&aSadece claim\",\"targetServer\":\"claim1\"}");
            claim.await("[broadcast] §aSadece claim");
            spawn.never("Sadece claim", 500);
            // A "messages" list with no target shows each line on every server.
            publish("sGlobalBroadcast", "{\"messages\":[\"&aBir\",\"&bİki\"]}");
            spawn.await("[broadcast] §aBir");
            spawn.await("[broadcast] §bİki");
            claim.await("[broadcast] §bİki");
            spawn.join(ali);
            // A command published on sSyncCommand runs on each server's console. Only the server
            // where the player is online gives the bag, and the other reports the player as
            // absent.
            claim.send("publish sSyncCommand moneybag " + ali + " kucuk");
            spawn.await("[console] §2SurvivalTC §8» §e" + ali + " §7adlı oyuncuya §ekucuk §7kesesi verdiniz");
            claim.await("[console] §2SurvivalTC §8» §cGirdiğiniz oyuncu oyunda değil!");
            spawn.send("inventory " + ali).await("FLOWER_POT x1");
        }
    }

    @Test
    void vipTimeListsHeldTimedGroups() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            // The expiry text "1mo 2d 5h" given by the placeholder must show up in /viptime as
            // "1ay 2gün 5sa".
            spawn.join("Ali group.vip").send("placeholder Ali luckperms_group_expiry_time_vip 1mo 2d 5h");
            spawn.send("Ali /viptime").await("Mevcut VIP Hesaplarınız");
            spawn.await("§6VIP §7kalan süre: §e1ay 2gün 5sa");
        }
    }
}
