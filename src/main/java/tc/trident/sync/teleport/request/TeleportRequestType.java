/*
 * Role a player holds in a teleport request, or none.
 */
package tc.trident.sync.teleport.request;

public enum TeleportRequestType {
    NO_REQUEST,
    TELEPORT_REQUESTER,
    TELEPORT_RECIVER
}
