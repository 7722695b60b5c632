// Stand-in for CMI's main plug-in class (CMI is not available here).
package com.Zrips.CMI;

import org.bukkit.plugin.java.JavaPlugin;

public class CMI extends JavaPlugin {

    private static CMI instance;
    private final PlayerManager playerManager = new PlayerManager();

    public CMI() {
        instance = this;
    }

    public static CMI getInstance() {
        return instance;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
