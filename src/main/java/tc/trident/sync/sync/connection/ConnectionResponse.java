/*
 * Immutable reply to a connection attempt: it names the player, states whether the connection may
 * proceed and records the requesting server. All three values are set once in the constructor.
 */
package tc.trident.sync.sync.connection;

public class ConnectionResponse {
    private final String playerName;
    private final boolean canConnect;
    private final String requestServer;

    public ConnectionResponse(String playerName, boolean canConnect, String requestServer) {
        this.playerName = playerName;
        this.canConnect = canConnect;
        this.requestServer = requestServer;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getRequestServer() {
        return requestServer;
    }

    public boolean isCanConnect() {
        return canConnect;
    }
}
