/*
 * Declares a map from player name to ConnectionRequest.
 */
package tc.trident.sync.sync.connection;

import java.util.Map;

public class PlayerConnectionManager {
    private Map<String, ConnectionRequest> playerConnectionMap;

    public void sendPlayerToServer() {

    }
}
