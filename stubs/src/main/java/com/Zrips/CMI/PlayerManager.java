// Stand-in for CMI's PlayerManager (CMI is not available here).
package com.Zrips.CMI;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.Zrips.CMI.Containers.CMIUser;

public class PlayerManager {

    private final Map<UUID, CMIUser> users = new ConcurrentHashMap<>();

    public CMIUser getUser(UUID uuid) {
        return users.computeIfAbsent(uuid, id -> new CMIUser());
    }
}
