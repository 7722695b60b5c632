// Stand-in for the game server's NBTBase (the game server is not available here).
package net.minecraft.server.v1_16_R3;

public interface NBTBase {
    String asString();
}
