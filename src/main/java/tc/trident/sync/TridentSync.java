/*
 * Starts and stops the plugin on one server of a BungeeCord network. onEnable loads the YAML
 * configs, opens MySQL and Redis, binds every command and listener to its handler, then announces
 * the server over Redis. onDisable saves players and closes both connections. Static fields hold
 * the running instance, this server's identity and the four configs, so other classes reach them
 * without a plugin reference.
 */
package tc.trident.sync;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.lucko.helper.redis.Redis;
import me.lucko.helper.redis.RedisCredentials;
import me.lucko.helper.redis.RedisProvider;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tc.trident.sync.chat.ChatManager;
import tc.trident.sync.chat.commands.PrivateMessageCommand;
import tc.trident.sync.chat.commands.ReplyCommand;
import tc.trident.sync.chat.commands.ToggleMsgCommand;
import tc.trident.sync.commands.PlayerDataSelectionCommand;
import tc.trident.sync.commands.SaveStartingInventoryCommand;
import tc.trident.sync.commands.ServerCommand;
import tc.trident.sync.commands.SetSpawnCommand;
import tc.trident.sync.commands.SpawnCommand;
import tc.trident.sync.commands.VIPTimeCommand;
import tc.trident.sync.demirci.DemirciManager;
import tc.trident.sync.horse.HorseCommand;
import tc.trident.sync.horse.HorseManager;
import tc.trident.sync.horse.seyis.SeyisCommand;
import tc.trident.sync.items.ItemManager;
import tc.trident.sync.items.TCItemCommand;
import tc.trident.sync.items.itemgenerator.CraftListener;
import tc.trident.sync.moneybag.MoneyBagCommand;
import tc.trident.sync.moneybag.MoneyBagListener;
import tc.trident.sync.mysql.MYSQLManager;
import tc.trident.sync.player.PlayerListeners;
import tc.trident.sync.player.PlayerManager;
import tc.trident.sync.playerlist.PlayerListManager;
import tc.trident.sync.server.ServerManager;
import tc.trident.sync.server.ServerSelectorMenu;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.sync.ConnectCommand;
import tc.trident.sync.sync.InventoryCommand;
import tc.trident.sync.sync.SyncManager;
import tc.trident.sync.teleport.TeleportManager;
import tc.trident.sync.teleport.TpCommand;
import tc.trident.sync.teleport.TpToggleCommand;
import tc.trident.sync.teleport.TpaCommand;
import tc.trident.sync.teleport.TpaResponseCommand;
import tc.trident.sync.teleport.TphereCommand;
import tc.trident.sync.utils.Config;
import tc.trident.sync.utils.PlaceHolderHook;
import tc.trident.sync.utils.VaultHook;
import tc.trident.sync.warp.SetWarpCommand;
import tc.trident.sync.warp.WarpManager;

/**
 * Main class. onEnable builds the parts in the order they read each other: configs, MySQL, Redis,
 * then ServerManager (which sets SERVER_NAME and SERVER_TYPE for all the others), and WarpManager before
 * SyncManager, whose Redis listeners fill its warps.
 */
public class TridentSync extends JavaPlugin {

    /**
     * Assigned first in onEnable and read by the static sendPlayerToServer, so it is null until
     * the plugin has been enabled.
     */
    public static TridentSync instance;
    /**
     * syncServers publishes this value, so it must be assigned by the time onEnable reaches its
     * syncServers call.
     */
    public static String SERVER_NAME;
    public static ServerType SERVER_TYPE;

    /**
     * Static and loaded before anything else in onEnable, because MYSQLManager and the Redis
     * credentials read their settings through getConfiguration.
     */
    private static Config configuration;
    private static Config data;
    private static Config demirciConfig;
    private static Config seyisConfig;

    /**
     * getRecipeKeys hands out this list itself rather than a copy, so callers add keys straight
     * into it.
     */
    private final List<NamespacedKey> recipeKeys = new ArrayList<>();
    private Redis redis;
    private VaultHook vaultHook;
    private ServerManager serverManager;
    private PlayerManager playerManager;
    private ItemManager itemManager;
    private SyncManager syncManager;
    private PlayerListManager playerListManager;
    private WarpManager warpManager;
    private TeleportManager teleportManager;
    private ChatManager chatManager;
    private DemirciManager demirciManager;

    @Override
    public void onEnable() {
        // Set before any manager is built, so constructors that go through getInstance already see
        // the plugin.
        instance = this;
        configuration = new Config(this, "config.yml");
        data = new Config(this, "data.yml");
        demirciConfig = new Config(this, "demirci.yml");
        seyisConfig = new Config(this, "seyis.yml");

        // The object is thrown away; the constructor keeps the connection and handler in static
        // fields of MYSQLManager and creates missing tables.
        new MYSQLManager(this);
        // Looks up helper's RedisProvider service and connects with redis.host, redis.port and
        // redis.password from config.yml.
        redis = getServer().getServicesManager().load(RedisProvider.class).getRedis(RedisCredentials.of(
                configuration.getString("redis.host"), configuration.getInt("redis.port"), configuration.getString("redis.password")));
        // sendPlayerToServer sends on this channel, and Bukkit only passes plugin messages on
        // channels a plugin has registered as outgoing.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        vaultHook = new VaultHook();

        serverManager = new ServerManager(this);
        playerManager = new PlayerManager(this);
        itemManager = new ItemManager(this);
        warpManager = new WarpManager(this);
        syncManager = new SyncManager(this);
        playerListManager = new PlayerListManager(this);
        teleportManager = new TeleportManager(this);
        chatManager = new ChatManager(this);
        demirciManager = new DemirciManager(this);
        new HorseManager(this);

        ConnectCommand connectCommand = new ConnectCommand(this);
        getCommand("connect").setExecutor(connectCommand);
        getCommand("connect").setTabCompleter(connectCommand);
        ServerCommand serverCommand = new ServerCommand(this);
        // Every server display name must also be declared as a command in plugin.yml, since
        // getCommand only finds declared commands; all of them share one ServerCommand.
        serverManager.getServerList().values().forEach(server -> getCommand(server.getDisplayname()).setExecutor(serverCommand));
        // Returning false makes Bukkit print the command's usage. The argument is matched to a
        // ServerType name ignoring case, and the upper-cased text is then passed to valueOf, so
        // "abc" would select a constant named ABC.
        getCommand("dunyalar").setExecutor((sender, command, label, args) -> {
            if (!(sender instanceof Player) || args.length == 0
                    || Arrays.stream(ServerType.values()).noneMatch(type -> type.name().equalsIgnoreCase(args[0]))) return false;
            ServerSelectorMenu.open((Player) sender, ServerType.valueOf(args[0].toUpperCase()), this);
            return true;
        });
        getCommand("savestartinginventory").setExecutor(new SaveStartingInventoryCommand(this));
        getCommand("inventory").setExecutor(new InventoryCommand());
        getCommand("playerdata").setExecutor(new PlayerDataSelectionCommand(this));
        getCommand("setspawn").setExecutor(new SetSpawnCommand(this));
        getCommand("spawn").setExecutor(new SpawnCommand(this));
        getCommand("setwarp").setExecutor(new SetWarpCommand(this));
        // Warp names are lowercased, so "/warp Shop" and "/warp shop" reach the same warp.
        getCommand("warp").setExecutor((sender, command, label, args) -> {
            if (!(sender instanceof Player) || args.length == 0) return false;
            TeleportManager.warpPlayer((Player) sender, args[0].toLowerCase());
            return true;
        });
        // Suggests the warps whose names start with the lowercased first argument.
        getCommand("warp").setTabCompleter((sender, command, label, args) -> warpManager.getWarpList().stream()
                .filter(warp -> warp.startsWith(args[0].toLowerCase())).collect(Collectors.toList()));
        TpaCommand tpaCommand = new TpaCommand(this);
        getCommand("tpa").setExecutor(tpaCommand);
        getCommand("tpa").setTabCompleter(tpaCommand);
        // tpaccept and tpdeny share one executor, which gets the command and can tell the two
        // apart by it.
        TpaResponseCommand tpaResponseCommand = new TpaResponseCommand(this);
        getCommand("tpaccept").setExecutor(tpaResponseCommand);
        getCommand("tpdeny").setExecutor(tpaResponseCommand);
        getCommand("tptoggle").setExecutor(new TpToggleCommand(this));
        TpCommand tpCommand = new TpCommand(this);
        getCommand("tp").setExecutor(tpCommand);
        getCommand("tp").setTabCompleter(tpCommand);
        TphereCommand tphereCommand = new TphereCommand(this);
        getCommand("tphere").setExecutor(tphereCommand);
        getCommand("tphere").setTabCompleter(tphereCommand);
        PrivateMessageCommand privateMessageCommand = new PrivateMessageCommand(this);
        getCommand("msg").setExecutor(privateMessageCommand);
        getCommand("msg").setTabCompleter(privateMessageCommand);
        getCommand("r").setExecutor(new ReplyCommand(this));
        getCommand("togglemsg").setExecutor(new ToggleMsgCommand(this));
        getCommand("viptime").setExecutor(new VIPTimeCommand());
        getCommand("tcitem").setExecutor(new TCItemCommand());
        getCommand("seyis").setExecutor(new SeyisCommand());
        getCommand("at").setExecutor(new HorseCommand());
        getCommand("moneybag").setExecutor(new MoneyBagCommand());

        Bukkit.getPluginManager().registerEvents(new PlayerListeners(this), this);
        Bukkit.getPluginManager().registerEvents(new MoneyBagListener(), this);
        Bukkit.getPluginManager().registerEvents(new CraftListener(), this);
        new PlaceHolderHook(this).register();

        // The announcement goes out only after every command and listener is registered. The other
        // servers' answers then reach a fully built plugin.
        syncServers();
        syncManager.onLoad();
        teleportManager.onLoad();
    }

    @Override
    public void onDisable() {
        // Null checks let onDisable run after an onEnable that failed partway through.
        if (syncManager != null)
            syncManager.saveAllPlayers(false);
        if (redis != null)
            redis.close();
        // Static, and skips the close when no MySQL connection was ever created.
        MYSQLManager.close();
    }

    /**
     * Tells every server that this one has loaded. The others answer with their players, and the spawn
     * server with its warp names.
     */
    public void syncServers() {
        // Publishes only this server's name as a plain string on helper's messaging channel.
        redis.getChannel("sSyncPluginLoad", String.class).sendMessage(SERVER_NAME);
    }

    /**
     * Asks BungeeCord to move the player to the named server.
     */
    public static void sendPlayerToServer(Player player, String serverName) {
        // Builds BungeeCord's plugin message: the subchannel "Connect" and then the target name,
        // each written with writeUTF. The message is sent even if writing failed, with whatever
        // bytes were written.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF("Connect");
            out.writeUTF(serverName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.sendPluginMessage(instance, "BungeeCord", bytes.toByteArray());
    }

    public static TridentSync getInstance() {
        return instance;
    }

    public static Config getConfiguration() {
        return configuration;
    }

    public static Config getData() {
        return data;
    }

    public static Config getDemirciConfig() {
        return demirciConfig;
    }

    public static Config getSeyisConfig() {
        return seyisConfig;
    }

    public Redis getRedis() {
        return redis;
    }

    public VaultHook getVaultHook() {
        return vaultHook;
    }

    public ServerManager getServerManager() {
        return serverManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    public PlayerListManager getPlayerListManager() {
        return playerListManager;
    }

    public WarpManager getWarpManager() {
        return warpManager;
    }

    public TeleportManager getTeleportManager() {
        return teleportManager;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public DemirciManager getDemirciManager() {
        return demirciManager;
    }

    public List<NamespacedKey> getRecipeKeys() {
        return recipeKeys;
    }
}
