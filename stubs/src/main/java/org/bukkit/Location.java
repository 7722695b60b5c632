// Stand-in for the Bukkit API's Location (the game server is not available here).
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Location implements Cloneable, ConfigurationSerializable {
    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        if (world != null) {
            data.put("world", world.getName());
        }
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        data.put("pitch", pitch);
        data.put("yaw", yaw);
        return data;
    }

    public static Location deserialize(Map<String, Object> args) {
        // An unknown world name gives a null world here, while Bukkit throws
        // IllegalArgumentException for it.
        World world = args.containsKey("world") ? Bukkit.getWorld((String) args.get("world")) : null;
        // A missing or non-numeric coordinate throws here (null unboxing or ClassCastException),
        // while Bukkit's NumberConversions turns it into 0.
        return new Location(world, num(args, "x").doubleValue(), num(args, "y").doubleValue(), num(args, "z").doubleValue(),
                num(args, "yaw").floatValue(), num(args, "pitch").floatValue());
    }

    private static Number num(Map<String, Object> args, String key) {
        return (Number) args.get(key);
    }
}
