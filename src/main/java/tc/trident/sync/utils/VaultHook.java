/*
 * Looks up Vault's Economy and Permission services once, when the hook is created.
 */
package tc.trident.sync.utils;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;

/**
 * The economy and permission services Vault registers.
 */
public class VaultHook {

    /**
     * If no provider is registered at construction time, the field stays null for the life of the
     * hook.
     */
    private final Economy economy = Bukkit.getServicesManager().load(Economy.class);
    private final Permission permissions = Bukkit.getServicesManager().load(Permission.class);

    public Economy getEconomy() {
        return economy;
    }

    public Permission getPermissions() {
        return permissions;
    }
}
