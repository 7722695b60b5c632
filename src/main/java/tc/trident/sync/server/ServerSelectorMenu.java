/*
 * Fills a 3x9 chest menu with one clickable item for each configured server of the given type;
 * clicking an item sends the viewer to that server through the sync manager. Each item's look and
 * slot come from that server's "menu-item" configuration. The "%online%" in its lore is filled
 * from a PlaceholderAPI bungee placeholder for the server's name.
 */
package tc.trident.sync.server;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

import tc.trident.sync.TridentSync;
import tc.trident.sync.utils.TridentUtils;
import tc.trident.sync.utils.YamlItem;

public class ServerSelectorMenu implements InventoryProvider {

    private final ServerType type;
    private final TridentSync plugin;

    public ServerSelectorMenu(ServerType type, TridentSync plugin) {
        this.type = type;
        this.plugin = plugin;
    }
    
    @Override
    public void init(Player player, InventoryContents contents) {
        for (final String serverName : plugin.getServerManager().getServerList().keySet()) {
            final Server server = plugin.getServerManager().getServerList().get(serverName);
            // Only servers of this menu's type get an item.
            if (!server.getType().equals(type)) continue;

            final YamlItem serverItem = new YamlItem("serverList." + serverName + ".menu-item");

            // The placeholder is resolved once, when the menu opens; update is empty, so the count
            // does not refresh while the menu stays open.
            final String online = PlaceholderAPI.setPlaceholders(player, "%bungee_" + server.getName() + "%");
            serverItem.replaceLore("%online%", online);
            
            // If two servers are configured with the same slot, the one that comes later in map
            // order overwrites the other.
            contents.set(TridentUtils.slotPos(serverItem.getSlot()), ClickableItem.of(serverItem.complete(), e -> {
                plugin.getSyncManager().sendRequestToServer(player, server);
            }));
        }
    }

    @Override
    public void update(Player player, InventoryContents inventoryContents) {

    }

    /**
     * The title key is built from the enum name, for example "menu.CLAIM.title" for CLAIM.
     */
    public static void open(Player player, ServerType type, TridentSync plugin) {
        SmartInventory.builder()
                .id("serverSelectorMenu")
                .provider(new ServerSelectorMenu(type, plugin))
                .size(3, 9)
                .title(TridentUtils.language("menu." + type.toString() + ".title"))
                .build().open(player);
    }
}
