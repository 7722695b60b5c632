package tc.trident.sync.playerlist;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import tc.trident.sync.TridentSync;

public class PlayerListListener implements Listener {

    private final TridentSync plugin;

    public PlayerListListener(final TridentSync plugin) {
        this.plugin = plugin;
        pluginLoadEvent();
        playerAddEvent();
        playerRemoveEvent();
    }

    /**
     * Başka bir sunucuda sinkronizasyon eklentisi yüklendiği zaman, bu sunucuda bulunan
     * oyuncuları diğer sunuculardaki oyuncu listesine yeniden bildirir.
     */
    public void pluginLoadEvent() {
        plugin.getRedis().getChannel("sSyncPluginLoad", String.class)
                .newAgent().addListener((channelAgent, serverName) -> {
                    if (TridentSync.SERVER_NAME.equalsIgnoreCase(serverName)) return;

                    Bukkit.getOnlinePlayers().forEach(player -> plugin.getRedis().getChannel("sPlayerJoin", String.class)
                            .sendMessage(player.getName() + ";" + TridentSync.SERVER_NAME));
                });
    }

    /**
     * Bir oyuncu sunucuya girdiğinde, bu eventi tetikler.
     *
     * @param event Event.
     */
    @EventHandler
    public void playerJoinEvent(final PlayerJoinEvent event) {
        plugin.getRedis().getChannel("sPlayerJoin", String.class)
                .sendMessage(event.getPlayer().getName() + ";" + TridentSync.SERVER_NAME);
    }

    /**
     * Bir oyuncu sunucudan ayrıldığı zaman, bu eventi tetikler.
     *
     * @param event Event.
     */
    @EventHandler
    public void playerLeaveEvent(final PlayerQuitEvent event) {
        plugin.getRedis().getChannel("sPlayerLeave", String.class)
                .sendMessage(event.getPlayer().getName() + ";" + TridentSync.SERVER_NAME);
    }

    /**
     * Bir oyuncu bir sunucuya geçtiği zaman, bu eventi tetikler.
     */
    public void playerAddEvent() {
        plugin.getRedis().getChannel("sPlayerJoin", String.class)
                .newAgent().addListener((channelAgent, request) ->

                        // Mesaj "oyuncu;sunucu" biçiminde gelir, 3 tick gecikmeyle işlenir.
                        plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
                            @Override
                            public void run() {
                                final String[] args = request.split(";");

                                plugin.getPlayerListManager().addPlayer(args[0]);
                                plugin.getPlayerListManager().getPlayerServers().put(args[0], args[1]);
                            }
                        }, 3L));
    }

    /**
     * Bir oyuncu sunucu üzerinden ayrıldığı zaman, bu eventi tetikler.
     */
    public void playerRemoveEvent() {
        plugin.getRedis().getChannel("sPlayerLeave", String.class)
                .newAgent().addListener((channelAgent, message) ->

                        // Mesaj da "oyuncu;sunucu" biçiminde gelir ve girişle aynı gecikmeyle işlenir. Oyuncu
                        // bu arada başka bir sunucuya geçtiyse listeden silinmez.
                        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                            final String[] args = message.split(";");
                            if (!args[1].equals(plugin.getPlayerListManager().getPlayerServers().get(args[0]))) return;

                            plugin.getPlayerListManager().removePlayer(args[0]);
                            plugin.getPlayerListManager().getPlayerServers().remove(args[0]);
                        }, 3L));


    }
}
