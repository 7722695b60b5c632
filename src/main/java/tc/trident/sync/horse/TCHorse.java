/*
 * Holds one stored horse's pattern, color, speed, jump, hunger, level and rarity as plain mutable
 * fields. It can spawn a live, saddled, tamed horse from these values with the player riding it.
 * toString and valueOf are a pair: valueOf reads the dash-separated parts by position in exactly
 * the order toString writes them.
 */
package tc.trident.sync.horse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.items.ItemRarity;

public class TCHorse {

    private Horse.Style horseStyle;
    private Horse.Color horseColor;

    /**
     * Speed and jump are kept in the plugin's own units. spawnHorse shifts and divides them into
     * the values the entity uses.
     */
    private double speed;
    private double jumpStrength;

    /**
     * Hunger is compared with maxHunger to work out the percentage on the food item.
     */
    private int hunger;
    private int maxHunger;
    private int horseLevel;

    private ItemRarity horseRarity;

    public void setHorseColor(Horse.Color horseColor) {
        this.horseColor = horseColor;
    }

    public void setHorseLevel(int horseLevel) {
        this.horseLevel = horseLevel;
    }

    public void setHorseStyle(Horse.Style horseStyle) {
        this.horseStyle = horseStyle;
    }

    public void setHunger(int hunger) {
        this.hunger = hunger;
    }

    public void setJumpStrength(double jumpStrength) {
        this.jumpStrength = jumpStrength;
    }

    public void setMaxHunger(int maxHunger) {
        this.maxHunger = maxHunger;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getHorseLevel() {
        return horseLevel;
    }

    public Horse.Color getHorseColor() {
        return horseColor;
    }

    public Horse.Style getHorseStyle() {
        return horseStyle;
    }

    public int getHunger() {
        return hunger;
    }

    public int getMaxHunger() {
        return maxHunger;
    }

    public double getJumpStrength() {
        return jumpStrength;
    }

    public double getSpeed() {
        return speed;
    }

    public void setHorseRarity(ItemRarity horseRarity) {
        this.horseRarity = horseRarity;
    }

    public ItemRarity getHorseRarity() {
        return horseRarity;
    }

    /**
     * The entity is spawned at the player's location at once, but its settings are applied by a
     * task that runs 5 ticks later. The fields are read when that task runs, so changes made to
     * this object in between still take effect.
     */
    public void spawnHorse(Player player) {
        Horse horse = player.getLocation().getWorld().spawn(player.getLocation(), Horse.class, CreatureSpawnEvent.SpawnReason.CUSTOM);
        Bukkit.getScheduler().runTaskLater(TridentSync.instance, new Runnable() {
            @Override
            public void run() {
                horse.setAdult();
                horse.setTamed(true);
                horse.setOwner(player);
                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
                horse.setColor(horseColor);
                horse.setStyle(horseStyle);
                // With AI turned off the horse takes no actions of its own. The player is then set
                // as its passenger below.
                horse.setAI(false);
                // Stored stat values are scaled into the entity's jump and speed ranges
                horse.setJumpStrength((jumpStrength + 49D) / 100D);
                // A stored speed of 10 becomes (10 + 14) / 200 = 0.12 base movement speed. In the
                // same way, a stored jump of 1 above becomes (1 + 49) / 100 = 0.5.
                horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue((speed + 14D) / 200D);
                horse.setPassenger(player);
                player.playSound(player.getLocation(), Sound.ENTITY_HORSE_SADDLE, 3F, 3F);
            }
        }, 5L);
    }

    @Override
    public String toString() {
        // The fields are joined with '-', so no field's text may contain a dash. A negative number
        // such as -1.0, or a double printed in exponent form such as 1.0E-4, would split into
        // extra parts and shift every later field that valueOf reads.
        return horseStyle + "-" +
                horseColor + "-" +
                speed + "-" +
                jumpStrength + "-" +
                hunger + "-" +
                maxHunger + "-" +
                horseLevel + "-" +
                horseRarity;
    }

    /**
     * Reads the parts by index 0 to 7 and ignores any extra parts. Fewer than eight parts throws
     * ArrayIndexOutOfBoundsException, and a malformed number throws NumberFormatException. An
     * unknown style or color name throws IllegalArgumentException.
     */
    public static TCHorse valueOf(String horseString) {
        String[] horseDetay = horseString.split("-");
        TCHorse horse = new TCHorse();
        horse.setHorseStyle(Horse.Style.valueOf(horseDetay[0]));
        horse.setHorseColor(Horse.Color.valueOf(horseDetay[1]));
        horse.setSpeed(Double.parseDouble(horseDetay[2]));
        horse.setJumpStrength(Double.parseDouble(horseDetay[3]));
        horse.setHunger(Integer.parseInt(horseDetay[4]));
        horse.setMaxHunger(Integer.parseInt(horseDetay[5]));
        horse.setHorseLevel(Integer.parseInt(horseDetay[6]));
        horse.setHorseRarity(ItemRarity.valueOf(horseDetay[7]));
        return horse;
    }

}
