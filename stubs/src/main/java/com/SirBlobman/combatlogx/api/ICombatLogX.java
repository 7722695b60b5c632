// Stand-in for CombatLogX's plug-in API (CombatLogX is not available here).
package com.SirBlobman.combatlogx.api;

import com.SirBlobman.combatlogx.api.utility.ICombatManager;
import org.bukkit.plugin.Plugin;

public interface ICombatLogX extends Plugin {

    ICombatManager getCombatManager();
}
