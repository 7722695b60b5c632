// Stand-in for the Vault plug-in: an in-memory economy and primary groups, offered through the ServicesManager.
package standin.plugins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class VaultStandIn extends JavaPlugin implements Economy {

    private static final Map<String, Double> BALANCES = new ConcurrentHashMap<>();
    private static final Map<String, String> GROUPS = new ConcurrentHashMap<>();

    public static void setBalance(String player, double amount) {
        BALANCES.put(player, amount);
    }

    public static void setGroup(String player, String group) {
        GROUPS.put(player, group);
    }

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
        getServer().getServicesManager().register(Permission.class, new Permission() {
            @Override
            public String getPrimaryGroup(Player player) {
                return GROUPS.get(player.getName());
            }
        }, this, ServicePriority.Normal);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return BALANCES.getOrDefault(player.getName(), 0.0);
    }

    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount > balance)
            return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
        BALANCES.put(player.getName(), balance - amount);
        return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
    }

    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player) + amount;
        BALANCES.put(player.getName(), balance);
        return new EconomyResponse(amount, balance, ResponseType.SUCCESS, null);
    }
}
