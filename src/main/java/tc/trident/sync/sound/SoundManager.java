/*
 * Plays a sound at the player's own location through Player.playSound, so only that player hears
 * it.
 */
package tc.trident.sync.sound;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundManager {

    public static void playSound(Player player, Sound sound, float volume, float pitch) {
        player.playSound(player.getLocation(), sound, volume, pitch);
    }
}
