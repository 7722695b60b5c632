// Stand-in for CombatLogX's ICombatManager (CombatLogX is not available here).
package com.SirBlobman.combatlogx.api.utility;

import org.bukkit.entity.Player;

public interface ICombatManager {

    boolean isInCombat(Player player);
}
