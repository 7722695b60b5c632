// Stand-in for the Bukkit API's Player (the game server is not available here).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();

    void kickPlayer(String message);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();

    int getLevel();

    void setLevel(int level);

    float getExp();

    void setExp(float exp);

    int getFoodLevel();

    void setFoodLevel(int value);

    float getExhaustion();

    void setExhaustion(float value);

    float getSaturation();

    void setSaturation(float value);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
