// Stand-in for the game server program: loads plug-ins, ticks the scheduler, runs one action per stdin line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import standin.world.Actions;
import standin.world.Game;

/**
 * Drives plug-ins from standard input: main loads them, then run ticks the scheduler every 50 ms
 * on the main thread and, between ticks, hands each line to Actions.run or, when that returns
 * false, to dispatchCommand.
 */
public final class StandInServer implements Server {
    private static final String EOF = new String("EOF");
    private final Logger logger = Out.logger();
    private final Plugins plugins = new Plugins();
    private final Scheduler scheduler = new Scheduler();
    private final Map<Class<?>, Map.Entry<ServicePriority, Object>> services = new HashMap<>();
    private final Set<String> channels = new HashSet<>();

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            Out.print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    private final ServicesManager servicesManager = new ServicesManager() {
        @Override
        public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
            Map.Entry<ServicePriority, Object> old = services.get(service);
            if (old == null || old.getKey().compareTo(priority) < 0) {
                services.put(service, Map.entry(priority, provider));
            }
        }

        @Override
        public synchronized <T> T load(Class<T> service) {
            Map.Entry<ServicePriority, Object> e = services.get(service);
            return e == null ? null : service.cast(e.getValue());
        }
    };

    private final Messenger messenger = new Messenger() {
        @Override
        public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
            channels.add(plugin.getName() + "|" + channel);
        }

        @Override
        public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
            return channels.contains(plugin.getName() + "|" + channel);
        }
    };

    public static void main(String[] args) throws Exception {
        File folder = new File(args[0]);
        File pluginsFolder = new File(folder, "plugins");
        pluginsFolder.mkdirs();
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        List<File> paths = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            paths.add(new File(args[i]));
        }
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            paths.addAll(List.of(jars));
        }
        Map<String, String> builtIns = new LinkedHashMap<>();
        builtIns.put("helper-redis", "standin.plugins.HelperRedisStandIn");
        builtIns.put("Vault", "standin.plugins.VaultStandIn");
        builtIns.put("PlaceholderAPI", "standin.plugins.PlaceholderApiStandIn");
        builtIns.put("CMI", "standin.plugins.CmiStandIn");
        builtIns.put("CombatLogX", "standin.plugins.CombatLogXStandIn");
        builtIns.put("WorldGuard", "standin.plugins.WorldGuardStandIn");
        server.plugins.load(pluginsFolder, builtIns, paths);
        Out.print("[log] Done");
        server.run();
    }

    /** Main thread: ticks 20 times a second and runs each stdin line between ticks. */
    private void run() throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                Out.print("[log] stdin: " + e);
            }
            lines.add(EOF);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        while (true) {
            long wait = nextTick - System.nanoTime();
            String line = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : null;
            if (line == null) {
                scheduler.tick();
                nextTick += 50_000_000L;
                continue;
            }
            line = line.strip();
            if (line == EOF || line.equals("stop")) {
                break;
            }
            if (line.isEmpty()) {
                continue;
            }
            try {
                if (!Actions.run(line)) {
                    dispatchCommand(console, line);
                }
            } catch (RuntimeException | LinkageError e) {
                Out.print("[log] Action failed: " + line + ": " + e);
                e.printStackTrace();
            }
        }
        plugins.disableAll();
        System.exit(0);
    }

    /**
     * Finds only commands declared by loaded plug-ins, first by name and then by alias; unlike
     * Bukkit's command map there are no built-in server commands and no plugin:command fallback
     * labels.
     */
    private Command command(String label) {
        for (boolean alias : new boolean[] {false, true}) {
            for (JavaPlugin p : plugins.list()) {
                for (String name : p.getDescription().getCommands().keySet()) {
                    Command c = p.getCommand(name);
                    if (alias ? c.getAliases().stream().anyMatch(label::equalsIgnoreCase) : c.getName().equalsIgnoreCase(label)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ROOT);
        Command command = command(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException | LinkageError e) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            Out.print("[log] Unhandled exception executing command '" + label + "': " + e);
            e.printStackTrace();
        }
        return true;
    }

    /** Tab completions for a command line typed without its slash (for WORLD's `tab` action). */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ROOT);
        // With no space after the label this returns an empty list, whereas Bukkit's command map
        // completes command names there.
        Command command = parts.length > 1 ? command(label) : null;
        if (command == null) {
            return List.of();
        }
        List<String> result = command.tabComplete(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        return result == null ? List.of() : result;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return plugins;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Game.onlinePlayers();
    }

    @Override
    public Player getPlayerExact(String name) {
        return Game.playerExact(name);
    }

    @Override
    public World getWorld(String name) {
        return Game.world(name);
    }

    @Override
    public int broadcastMessage(String message) {
        Game.broadcast(message);
        return Game.onlinePlayers().size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return Game.createInventory(owner, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return Game.createInventory(owner, type, title);
    }
}
