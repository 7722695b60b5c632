/*
 * Kinds of server; configured server-type values must match these names exactly.
 */
package tc.trident.sync.server;

public enum ServerType {
    SPAWN,
    CLAIM,
    DUNGEON,
    ARENA

}
