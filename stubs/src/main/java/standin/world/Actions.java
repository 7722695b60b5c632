// Stand-in server's console actions (STANDIN.md): each stdin line a player or the world acts out.
package standin.world;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import standin.Out;
import standin.StandInServer;
import standin.item.Items;
import standin.plugins.CmiStandIn;
import standin.plugins.CombatLogXStandIn;
import standin.plugins.HelperRedisStandIn;
import standin.plugins.PlaceholderApiStandIn;
import standin.plugins.VaultStandIn;

import static org.bukkit.event.inventory.InventoryAction.*;

public final class Actions {
    private static final List<String> ARMOUR = List.of("HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS");

    private Actions() {
    }

    /** Runs one action line; false when it is none (then it is a console command). */
    public static boolean run(String line) {
        String[] a = line.split(" +");
        switch (a[0]) {
            case "join" -> join(a[1], Arrays.copyOfRange(a, 2, a.length));
            case "spawn" -> {
                Class<? extends Entity> type = a[1].equals("HORSE") ? Horse.class
                        : a[1].equals("ARMOR_STAND") ? ArmorStand.class : Entity.class;
                Game.WORLD.spawn(Game.WORLD.spawn, type, SpawnReason.valueOf(a[2]));
            }
            case "placeholder" -> PlaceholderApiStandIn.setValue(a[1], a[2], rest(line, 3));
            case "money" -> VaultStandIn.setBalance(a[1], Double.parseDouble(a[2]));
            case "group" -> VaultStandIn.setGroup(a[1], a[2]);
            case "ignore" -> CmiStandIn.ignore(a[1], a[2]);
            case "publish" -> HelperRedisStandIn.publish(a[1], rest(line, 2));
            case "quit", "click", "interact", "hold", "equip", "place", "move", "hit", "damage", "kill", "shoot",
                    "dismount", "drop", "combat", "inventory" -> {
                PlayerImpl p = player(a[1].replace(".vehicle", ""));
                if (p != null) {
                    act(p, a);
                }
            }
            default -> {
                if (a.length < 2 || !a[1].startsWith("/") && !a[1].equals("tab") && !a[1].equals("say")) {
                    return false;
                }
                PlayerImpl p = player(a[0]);
                if (p == null) {
                    return true;
                }
                if (a[1].equals("say")) {
                    Set<Player> recipients = new HashSet<>(Game.onlinePlayers());
                    // The event is built as synchronous and fired on the calling thread, whereas a
                    // server fires chat a player sends asynchronously, so listeners here see
                    // isAsynchronous() as false.
                    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, p, rest(line, 2), recipients);
                    if (Game.call(event)) {
                        Game.broadcast("<" + p.getName() + "> " + event.getMessage());
                    }
                } else if (a[1].equals("tab")) {
                    String typed = rest(line, 2).substring(1);
                    // A bare command completes its first argument (input lines lose their trailing spaces).
                    typed = typed.contains(" ") ? typed : typed + " ";
                    List<String> options = ((StandInServer) Bukkit.getServer()).tabComplete(p, typed);
                    Out.print("[tab] " + String.join(", ", options));
                } else {
                    PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, rest(line, 1));
                    if (Game.call(event)) {
                        Bukkit.dispatchCommand(p, event.getMessage().substring(1));
                    }
                }
            }
        }
        return true;
    }

    private static void act(PlayerImpl p, String[] a) {
        Inv.PlayerInv inv = p.inventory;
        ItemStack hand = inv.getItem(inv.held);
        switch (a[0]) {
            case "quit" -> Game.quit(p);
            case "click" -> click(p, Integer.parseInt(a[2]), a.length > 3 ? ClickType.valueOf(a[3]) : ClickType.LEFT);
            case "interact" -> {
                Action action = Action.valueOf(a[2]);
                boolean offHand = a[a.length - 1].equals("OFF_HAND");
                Material type = a.length > (offHand ? 4 : 3) ? Material.valueOf(a[3]) : null;
                Block block = type == null ? null : () -> type;
                boolean done = Game.call(new PlayerInteractEvent(p, action, block, offHand ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND));
                if (done && action == Action.RIGHT_CLICK_BLOCK) {
                    if (type == Material.ANVIL) {
                        p.openInventory(Inv.of(InventoryType.ANVIL, null));
                    } else if (hand != null && hand.getType() == Material.HORSE_SPAWN_EGG
                            && !Game.WORLD.spawn(p.location, Horse.class, SpawnReason.SPAWNER_EGG).isDead()) {
                        takeOne(inv, hand);
                    }
                }
            }
            case "hold" -> inv.setHeldItemSlot(Integer.parseInt(a[2]));
            case "equip" -> {
                int index = ARMOUR.indexOf(a[2]);
                if (hand == null || index < 0) {
                    Out.print("[log] " + p.getName() + (hand == null ? " holds nothing" : " has no slot " + a[2]));
                    return;
                }
                ItemStack worn = inv.getItem(39 - index);
                p.own.setCursor(hand);
                boolean ok = Game.call(new InventoryClickEvent(p.own, InventoryType.SlotType.ARMOR, 5 + index,
                        ClickType.LEFT, worn == null ? PLACE_ALL : SWAP_WITH_CURSOR));
                p.own.setCursor(null);
                if (ok) {
                    inv.setItem(inv.held, worn);
                    inv.setItem(39 - index, hand);
                }
            }
            case "place", "drop" -> {
                if (hand == null) {
                    Out.print("[log] " + p.getName() + " holds nothing");
                } else if (Game.call(a[0].equals("drop") ? new PlayerDropItemEvent(p)
                        : new BlockPlaceEvent(hand::getType))) {
                    takeOne(inv, hand);
                }
            }
            case "move" -> {
                Location to = new Location(p.location.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                        Double.parseDouble(a[4]), p.location.getYaw(), p.location.getPitch());
                if (Game.call(new PlayerMoveEvent(p, p.getLocation(), to))) {
                    p.location = to;
                }
            }
            case "hit" -> {
                Ent.Living target = a[2].equalsIgnoreCase("armorstand") ? Game.stand() : player(a[2]);
                if (target != null) {
                    double damage = a.length > 3 ? Double.parseDouble(a[3]) : 1;
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(p, target, damage);
                    if (Game.call(event)) {
                        p.show("hit " + target.getName() + ": " + Game.fmt(event.getDamage()));
                        target.hurt(event.getDamage());
                    }
                }
            }
            case "damage" -> {
                Entity target = a[1].endsWith(".vehicle") ? p.vehicle : p;
                if (target instanceof Ent.Living living) {
                    double damage = a.length > 2 ? Double.parseDouble(a[2]) : 1;
                    EntityDamageEvent event = new EntityDamageEvent(living, damage);
                    if (Game.call(event)) {
                        living.hurt(event.getDamage());
                    }
                } else {
                    Out.print("[log] " + p.getName() + " rides nothing that can be damaged");
                }
            }
            case "kill" -> p.die();
            case "shoot" -> {
                Ent.ArrowImpl arrow = new Ent.ArrowImpl(p.location);
                Game.WORLD.entities.add(arrow);
                Game.call(new ProjectileHitEvent(arrow));
                p.show("arrow: " + (arrow.isDead() ? "removed" : "in the ground"));
            }
            case "dismount" -> {
                if (!p.isInsideVehicle()) {
                    Out.print("[log] " + p.getName() + " rides nothing");
                } else {
                    p.leaveVehicle();
                }
            }
            case "combat" -> CombatLogXStandIn.tag(p);
            default -> p.show("inventory: held " + inv.held + ", level " + p.level + ", exp " + Game.fmt(p.exp)
                    + ", food " + p.foodLevel + ", exhaustion " + Game.fmt(p.exhaustion)
                    + ", saturation " + Game.fmt(p.saturation) + ", health " + Game.fmt(p.health) + ", " + p.gameMode
                    + p.potions.values().stream().map(e -> ", " + e.getType().getName() + " " + e.getAmplifier()
                    + " " + e.getDuration()).collect(Collectors.joining()) + slots(inv));
        }
    }

    private static void join(String name, String[] permissions) {
        Set<String> perms = Arrays.stream(permissions).map(s -> s.toLowerCase(Locale.ROOT)).collect(Collectors.toSet());
        PlayerImpl p = new PlayerImpl(name, perms);
        if (!Game.online(p, true)) {
            Out.print("[log] " + name + " is already online");
            return;
        }
        PlayerJoinEvent event = new PlayerJoinEvent(p, "§e" + name + " joined the game");
        Game.call(event);
        if (event.getJoinMessage() != null && Game.playerExact(name) == p) {
            Game.broadcast(event.getJoinMessage());
        }
    }

    /** Clicks a raw slot of the open view; the action follows from the click, the slot and the cursor. */
    private static void click(PlayerImpl p, int raw, ClickType click) {
        InventoryView view = p.getOpenInventory();
        if (view.getInventory(raw) == null) {
            Out.print("[log] " + p.getName() + "'s open inventory has no slot " + raw);
            return;
        }
        ItemStack item = view.getItem(raw);
        ItemStack cursor = view.getCursor();
        ItemStack offHand = p.inventory.getItem(40);
        boolean left = click == ClickType.LEFT;
        InventoryAction action = switch (click) {
            case SHIFT_LEFT -> item == null ? NOTHING : MOVE_TO_OTHER_INVENTORY;
            case SWAP_OFFHAND -> item == null && offHand == null ? NOTHING : HOTBAR_SWAP;
            default -> cursor == null ? item == null ? NOTHING : left ? PICKUP_ALL : PICKUP_HALF
                    : item == null || item.isSimilar(cursor) ? left ? PLACE_ALL : PLACE_ONE : SWAP_WITH_CURSOR;
        };
        if (!Game.call(new InventoryClickEvent(view, view.getSlotType(raw), raw, click, action))) {
            return;
        }
        switch (action) {
            case PICKUP_ALL, PICKUP_HALF -> {
                ItemStack taken = item.clone();
                taken.setAmount(left ? item.getAmount() : (item.getAmount() + 1) / 2);
                item.setAmount(item.getAmount() - taken.getAmount());
                view.setItem(raw, item.getAmount() > 0 ? item : null);
                view.setCursor(taken);
            }
            case PLACE_ALL, PLACE_ONE -> {
                int has = item == null ? 0 : item.getAmount();
                int moved = Math.min(left ? cursor.getAmount() : 1, cursor.getMaxStackSize() - has);
                ItemStack placed = item == null ? cursor.clone() : item;
                placed.setAmount(has + moved);
                view.setItem(raw, placed);
                cursor.setAmount(cursor.getAmount() - moved);
                view.setCursor(cursor.getAmount() > 0 ? cursor : null);
            }
            case SWAP_WITH_CURSOR -> {
                view.setItem(raw, cursor);
                view.setCursor(item);
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory top = view.getTopInventory();
                Inventory to = view.getInventory(raw) == top ? view.getBottomInventory() : top;
                int armour = armourSlot(item.getType());
                // In the player's own view (CRAFTING), a shift-click here only wears armour into
                // an empty armour slot and otherwise leaves the item where it is, while Minecraft
                // would move it between hotbar and main inventory.
                if (view.getType() != InventoryType.CRAFTING) {
                    view.setItem(raw, to.addItem(item).get(0));
                } else if (armour >= 0 && p.inventory.getItem(armour) == null) {
                    view.setItem(raw, null);
                    p.inventory.setItem(armour, item);
                }
            }
            case HOTBAR_SWAP -> {
                view.setItem(raw, offHand);
                p.inventory.setItem(40, item);
            }
            default -> {
            }
        }
    }

    /** The armour slot (36 boots .. 39 helmet) a shift-click wears the item in, or -1. */
    private static int armourSlot(Material type) {
        String name = type.name();
        return name.endsWith("_HELMET") || name.endsWith("_HEAD") || name.endsWith("_SKULL") ? 39
                : name.endsWith("_CHESTPLATE") || name.equals("ELYTRA") ? 38
                : name.endsWith("_LEGGINGS") ? 37 : name.endsWith("_BOOTS") ? 36 : -1;
    }

    /** The non-empty slots of an inventory as `\n  <slot>: <item>` lines. */
    static String slots(Inventory inventory) {
        StringBuilder out = new StringBuilder();
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                out.append("\n  ").append(i).append(": ").append(Items.describe(items[i]));
            }
        }
        return out.toString();
    }

    private static void takeOne(Inv.PlayerInv inv, ItemStack hand) {
        hand.setAmount(hand.getAmount() - 1);
        if (hand.getAmount() <= 0) {
            inv.setItem(inv.held, null);
        }
    }

    private static PlayerImpl player(String name) {
        Player p = Game.playerExact(name);
        if (p == null) {
            Out.print("[log] " + name + " is not online");
        }
        return (PlayerImpl) p;
    }

    /** The text after the first n words. */
    private static String rest(String line, int n) {
        String[] parts = line.split(" +", n + 1);
        return parts.length > n ? parts[n] : "";
    }
}
