// Stand-in server's game state: the one world, the online players, and what CORE's Server asks of them (contract 4).
package standin.world;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import standin.Out;

/**
 * Holds one world named "world" and the online players keyed by lower-cased name; broadcasts and
 * cancelled events are printed through Out rather than delivered to players.
 */
public final class Game {
    static final Overworld WORLD = new Overworld();
    private static final Map<String, PlayerImpl> PLAYERS = new LinkedHashMap<>();

    private Game() {
    }

    public static Collection<? extends Player> onlinePlayers() {
        synchronized (PLAYERS) {
            return List.copyOf(PLAYERS.values());
        }
    }

    public static Player playerExact(String name) {
        synchronized (PLAYERS) {
            return PLAYERS.get(name.toLowerCase(Locale.ROOT));
        }
    }

    public static World world(String name) {
        return WORLD.getName().equalsIgnoreCase(name) ? WORLD : null;
    }

    public static List<World> worlds() {
        return List.of(WORLD);
    }

    /**
     * The holder is ignored and the size is not checked, whereas Bukkit requires a multiple of 9
     * up to 54 and keeps the holder for getHolder.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inv(InventoryType.CHEST, size, title == null ? "Chest" : title);
    }

    /**
     * The holder is ignored here too.
     */
    public static Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return Inv.of(type, title);
    }

    public static void broadcast(String msg) {
        Out.print("[broadcast] " + msg);
    }

    /** Fires the event; true unless it came back cancelled, which is printed. */
    static boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        if (event instanceof Cancellable c && c.isCancelled()) {
            Out.print("[event] " + event.getEventName() + " cancelled");
            return false;
        }
        return true;
    }

    static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static boolean online(PlayerImpl player, boolean online) {
        synchronized (PLAYERS) {
            String key = player.getName().toLowerCase(Locale.ROOT);
            if (online) {
                return PLAYERS.putIfAbsent(key, player) == null;
            }
            return PLAYERS.remove(key, player);
        }
    }

    /** The player leaves: PlayerQuitEvent while still online; then the open inventory and the vehicle are left. */
    static void quit(PlayerImpl player) {
        if (playerExact(player.getName()) != player) {
            return;
        }
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        call(event);
        if (event.getQuitMessage() != null) {
            broadcast(event.getQuitMessage());
        }
        online(player, false);
        player.closeInventory();
        player.dismount();
    }

    /** The armour stand standing at spawn (a new one if it was removed). */
    static Ent.Stand stand() {
        for (Ent e : WORLD.entities) {
            if (e instanceof Ent.Stand s) {
                return s;
            }
        }
        Ent.Stand stand = new Ent.Stand(WORLD.spawn);
        WORLD.entities.add(stand);
        return stand;
    }

    static final class Overworld implements World {
        final List<Ent> entities = new CopyOnWriteArrayList<>();
        final Location spawn = new Location(this, 0.5, 64, 0.5);

        @Override
        public String getName() {
            return "world";
        }

        /** Fires CreatureSpawnEvent (horses) or EntitySpawnEvent; a cancelled entity is returned dead, not added. */
        @Override
        public <T extends Entity> T spawn(Location location, Class<T> clazz, SpawnReason reason) {
            // Only horses, armour stands and arrows can be spawned; any other class throws,
            // whereas Bukkit spawns any spawnable entity class.
            Ent entity = clazz == Horse.class ? new Ent.HorseImpl(location) : clazz == ArmorStand.class
                    ? new Ent.Stand(location) : clazz == Arrow.class ? new Ent.ArrowImpl(location) : null;
            if (entity == null) {
                throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
            }
            entity.reason = reason;
            if (call(entity instanceof Horse h ? new CreatureSpawnEvent(h, reason) : new EntitySpawnEvent(entity))) {
                entities.add(entity);
            } else {
                entity.dead = true;
            }
            return clazz.cast(entity);
        }
    }
}
