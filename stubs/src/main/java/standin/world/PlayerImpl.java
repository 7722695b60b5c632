// Stand-in server's players: what a player sees is printed as `[Name] ...` lines.
package standin.world;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import standin.Out;

/**
 * Offline-mode players whose client output goes through show, which prints nothing once the player
 * is no longer the one registered in Game.
 */
final class PlayerImpl extends Ent.Living implements Player {
    final Set<String> permissions;
    final Inv.PlayerInv inventory = new Inv.PlayerInv();
    final View own = new View(new Inv(InventoryType.CRAFTING, 5, "Crafting"));
    volatile View open = own;
    final Set<NamespacedKey> recipes = ConcurrentHashMap.newKeySet();
    volatile GameMode gameMode = GameMode.SURVIVAL;
    volatile int level;
    volatile int foodLevel = 20;
    volatile float exp;
    volatile float exhaustion;
    volatile float saturation = 5;

    PlayerImpl(String name, Set<String> permissions) {
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                Game.WORLD.spawn);
        this.permissions = permissions;
    }

    /** Only an online player sees anything. */
    @Override
    void show(String line) {
        if (Game.playerExact(name) == this) {
            Out.print("[" + name + "] " + line);
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        // A "*" entry grants every node, which Bukkit's own permission system does not do.
        return permissions.contains("*") || permissions.contains(permission.toLowerCase(Locale.ROOT));
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void kickPlayer(String message) {
        show("kicked: " + message);
        Game.quit(this);
    }

    @Override
    public boolean teleport(Location to) {
        // No PlayerTeleportEvent is fired and the result is always true, whereas Bukkit fires the
        // event and returns false when it is cancelled.
        super.teleport(to);
        show("teleported: " + (to.getWorld() == null ? null : to.getWorld().getName()) + " " + Game.fmt(to.getX()) + " "
                + Game.fmt(to.getY()) + " " + Game.fmt(to.getZ()));
        return true;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Fade timings are ignored; only the text is printed.
        show("title: " + title + " / " + subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    /** BungeeCord's `Connect` sub-channel is printed as `connect: <server>`. */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " has not registered channel " + channel);
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            // Messages on other channels or sub-channels pass the check and are dropped without
            // output.
            if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
                show("connect: " + in.readUTF());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    void die() {
        health = 0;
        dead = true;
        dismount();
        PlayerDeathEvent event = new PlayerDeathEvent(this, name + " died");
        Game.call(event);
        if (event.getDeathMessage() != null) {
            Game.broadcast(event.getDeathMessage());
        }
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return open;
    }

    /** Closes what is open, fires InventoryOpenEvent (cancelled: stays closed) and prints the `opened:` block. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        View view = new View((Inv) inventory);
        if (!Game.call(new InventoryOpenEvent(view))) {
            return null;
        }
        open = view;
        show("opened: " + view.getTitle() + Actions.slots(inventory));
        return view;
    }

    /** Fires InventoryCloseEvent for an open inventory; the cursor and anvil inputs go back to the player. */
    @Override
    public void closeInventory() {
        View view = open;
        if (view == own) {
            return;
        }
        open = own;
        Game.call(new InventoryCloseEvent(view));
        if (view.getCursor() != null) {
            inventory.addItem(view.getCursor());
            view.setCursor(null);
        }
        if (view.getType() == InventoryType.ANVIL) {
            for (int i = 0; i < 2; i++) {
                ItemStack item = view.top.getItem(i);
                if (item != null) {
                    view.top.setItem(i, null);
                    inventory.addItem(item);
                }
            }
        }
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // No PlayerGameModeChangeEvent is fired, unlike Bukkit, so listeners never see or cancel
        // the change.
        gameMode = mode;
    }

    @Override
    public int discoverRecipes(Collection<NamespacedKey> keys) {
        return (int) keys.stream().filter(recipes::add).count();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public float getExhaustion() {
        return exhaustion;
    }

    @Override
    public void setExhaustion(float value) {
        exhaustion = value;
    }

    @Override
    public float getSaturation() {
        return saturation;
    }

    @Override
    public void setSaturation(float value) {
        saturation = value;
    }

    /** A view of a top inventory over this player's inventory. */
    final class View extends InventoryView {
        final Inv top;

        View(Inv top) {
            this.top = top;
        }

        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public Inventory getBottomInventory() {
            return inventory;
        }

        @Override
        public HumanEntity getPlayer() {
            return PlayerImpl.this;
        }

        @Override
        public InventoryType getType() {
            return top.type;
        }

        @Override
        public String getTitle() {
            return top.title;
        }
    }
}
