// Stand-in for Vault's Permission service (Vault is not available here).
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {

    public abstract String getPrimaryGroup(Player player);
}
