/*
 * Checks the item side of the plug-in on spawn1 servers: /tcitem argument checks and the tags it
 * writes, damage scaled by sword and armour enchant values, the anvil upgrade menu in the demirci
 * region, money bags, and the rules on heads, arrows and the training dummy. Each test starts its
 * own server, and the fixed names Ali, Bob and Cem have their stored rows deleted at server start,
 * so they join as new players.
 */
package tc.trident.sync;

import org.junit.jupiter.api.Test;

/**
 * TC items, enchants in combat, the demirci menu, money bags and item rules.
 */
public class ItemsTest {

    @Test
    void tcItemGetsTheGivenEnchantValue() throws Exception {
        // A Turkish default locale writes decimals with a comma.
        try (TestServer spawn = new TestServer("spawn1", "-Duser.language=tr", "-Duser.country=TR")) {
            spawn.join("Ali").send("Ali /tcitem").await("Kullanım: §7/tcitem");
            spawn.send("Ali /tcitem TAHTA 5").await("Lütfen geçerli bir materyal seçiniz");
            // The expected line shows 12.5 with a dot both in the lore and in the damage tag, so
            // parsing and printing must not follow the Turkish locale given to this JVM.
            spawn.send("Ali /tcitem IRON_SWORD 12.5").send("inventory Ali");
            spawn.await("0: IRON_SWORD x1 [§7Hasar Artışı +12.5% | §7Sıradan] {TCRarity=\"SIRADAN\", TCItemPlus=0, TCItem=1, TCEnchants={damage=12.5}}");
        }
    }

    @Test
    void swordEnchantRaisesAndArmourEnchantsLowerDamage() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join("Ali").join("Bob").send("Ali /tcitem DIAMOND_SWORD 50");
            // A +50% sword turns 10 damage into 15.
            spawn.send("hit Ali Bob 10").await("[Ali] hit Bob: 15");
            spawn.send("Bob /tcitem DIAMOND_HELMET 20").send("equip Bob HELMET");
            spawn.send("Bob /tcitem IRON_BOOTS 30").send("equip Bob BOOTS");
            // Helmet 20 and boots 30 add up to a 50% cut, so 15 becomes 7.5; chained cuts would
            // give 15 × 0.8 × 0.7 = 8.4 instead.
            spawn.send("hit Ali Bob 10").await("[Ali] hit Bob: 7.5");
        }
    }

    @Test
    void demirciUpgradesATcItemForMoney() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join("Ali").send("placeholder Ali worldguard_region_name demirci");
            // Slot 5 holds no TC item, so the anvil must refuse before any menu opens.
            spawn.send("hold Ali 5").send("interact Ali RIGHT_CLICK_BLOCK ANVIL").await("Elindeki eşya geliştirilemez");
            spawn.send("Ali /tcitem IRON_SWORD 10").send("hold Ali 0").send("interact Ali RIGHT_CLICK_BLOCK ANVIL");
            spawn.await("opened: §0Demirci");
            // The preview in slot 13 shows the sword one level up: damage 10 becomes 10.5 and the
            // +1 mark appears.
            spawn.await("13: IRON_SWORD x1 [§7Hasar Artışı +10.5% | §7Sıradan §x§f§f§f§2§0§0§l+1]");
            // Without money, the upgrade click on slot 15 is refused; the 1500 given next lets the
            // same click succeed.
            spawn.send("click Ali 15 LEFT").await("Yeterli paran yok");
            spawn.send("money Ali 1500").send("interact Ali RIGHT_CLICK_BLOCK ANVIL").send("click Ali 15 LEFT");
            spawn.await("sound: BLOCK_ANVIL_USE");
            spawn.await("Eşyan başarıyla §e+1 §aseviyesine yükseltildi");
            spawn.send("inventory Ali").await("0: IRON_SWORD x1 [§7Hasar Artışı +10.5% | §7Sıradan §x§f§f§f§2§0§0§l+1]");
            // Within 300 ms after the inventory line, no line may still carry TCItemPlus=0.
            spawn.never("TCItemPlus=0", 300);
        }
    }

    @Test
    void moneyBagIsGivenAndOpenedForMoney() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join("Ali").send("moneybag Ali yok").await("Girdiğiniz para kesesi bulunamadı");
            spawn.send("moneybag Zed kucuk").await("Girdiğiniz oyuncu oyunda değil");
            spawn.send("moneybag Ali kucuk").send("inventory Ali").await("0: FLOWER_POT x1 \"§eKüçük Para Kesesi\"");
            // An off-hand right click must not open the bag; never does not move the await
            // position, so the main-hand line below is still searched from the same point.
            spawn.send("interact Ali RIGHT_CLICK_AIR OFF_HAND").never("Bir para kesesi açtın", 300);
            spawn.send("interact Ali RIGHT_CLICK_AIR").await("Bir para kesesi açtın ve içerisinden");
            // Opening uses up the bag, so it must be gone from the inventory.
            spawn.send("inventory Ali").never("FLOWER_POT", 300);
        }
    }

    @Test
    void headsCannotBeWornOrPlacedAndArrowsAreRemoved() throws Exception {
        try (TestServer spawn = new TestServer("spawn1")) {
            spawn.join("Ali").send("Ali /tcitem PLAYER_HEAD 0").send("hold Ali 0");
            spawn.send("equip Ali HELMET").await("[event] InventoryClickEvent cancelled");
            spawn.send("place Ali").await("[event] BlockPlaceEvent cancelled");
            spawn.send("shoot Ali").await("[Ali] arrow: removed");
            // With the region placeholder set to dummy, a 6-damage hit on an armor stand is
            // reported as 0.1.
            spawn.send("placeholder Ali worldguard_region_name dummy").send("hit Ali armorstand 6").await("[Ali] hit ArmorStand: 0.1");
            // Death and quit of this player must broadcast nothing within 500 ms.
            spawn.send("kill Ali").send("quit Ali").never("[broadcast]", 500);
        }
    }
}
