/*
 * Connection kinds; ConnectionRequest constructors pick JOIN_SERVER or SERVER_CHANGE.
 */
package tc.trident.sync.sync.connection;

public enum ConnectionType {
    FIRST_JOIN,
    JOIN_SERVER,
    SERVER_CHANGE,
    WARP,
    HOME,
    TELEPORT_TO_PLAYER,
    TELEPORT_TO_LOCATION
}
