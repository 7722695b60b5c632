/*
 * Holds a warp's position and facing without a world. It converts to and from the stored
 * "x;y;z;yaw;pitch" text, and builds a Location in WarpManager's world when asked.
 */
package tc.trident.sync.warp;

import org.bukkit.Location;

/**
 * A warp point in the spawn server's world, stored in data.yml as "x;y;z;yaw;pitch".
 */
public class Warp {

    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Warp(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public static Warp of(Location location) {
        return new Warp(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    public static Warp fromStoredString(String stored) {
        // Expects exactly the five fields toStoredString writes, in the same order.
        String[] parts = stored.split(";");
        return new Warp(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Float.parseFloat(parts[3]), Float.parseFloat(parts[4]));
    }

    public String toStoredString() {
        // Example: 10.5, 64, -3, 90, 0 is written as "10.5;64.0;-3.0;90.0;0.0".
        return x + ";" + y + ";" + z + ";" + yaw + ";" + pitch;
    }

    public Location getLocation() {
        // The world is read from WarpManager at each call, not stored with the warp.
        return new Location(WarpManager.serverWorld, x, y, z, yaw, pitch);
    }
}
