// Stand-in for CMI's CMIUser (CMI is not available here).
package com.Zrips.CMI.Containers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CMIUser {

    private final Set<UUID> ignored = ConcurrentHashMap.newKeySet();

    public void addIgnore(UUID uuid) {
        ignored.add(uuid);
    }

    public boolean isIgnoring(UUID uuid) {
        return ignored.contains(uuid);
    }
}
