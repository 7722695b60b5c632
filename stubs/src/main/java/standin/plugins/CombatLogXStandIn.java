// Stand-in for the CombatLogX plug-in: combat tags that last 10 seconds.
package standin.plugins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.SirBlobman.combatlogx.api.ICombatLogX;
import com.SirBlobman.combatlogx.api.event.PlayerPreTagEvent;
import com.SirBlobman.combatlogx.api.utility.ICombatManager;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import standin.Out;

public class CombatLogXStandIn extends JavaPlugin implements ICombatLogX, ICombatManager {

    private static final long TAG_MILLIS = 10_000;
    private static final Map<String, Long> TAGGED_UNTIL = new ConcurrentHashMap<>();

    /** Fires PlayerPreTagEvent and, unless a listener cancels it, puts the player in combat. */
    public static void tag(Player player) {
        PlayerPreTagEvent event = new PlayerPreTagEvent(player);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            Out.print("[event] PlayerPreTagEvent cancelled");
        else
            TAGGED_UNTIL.put(player.getName(), System.currentTimeMillis() + TAG_MILLIS);
    }

    @Override
    public ICombatManager getCombatManager() {
        return this;
    }

    @Override
    public boolean isInCombat(Player player) {
        return TAGGED_UNTIL.getOrDefault(player.getName(), 0L) > System.currentTimeMillis();
    }
}
