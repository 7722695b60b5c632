// Stand-in server's entities: what every entity shares, living entities, horses, armour stands and arrows.
package standin.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

class Ent implements Entity {
    final String name;
    final UUID id;
    volatile Location location;
    volatile Ent vehicle;
    final List<Entity> passengers = new CopyOnWriteArrayList<>();
    SpawnReason reason = SpawnReason.DEFAULT;
    volatile boolean dead;

    Ent(String name, UUID id, Location location) {
        this.name = name;
        this.id = id;
        this.location = location.clone();
    }

    /** A line this entity would see (players print it). */
    void show(String line) {
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Every permission gives false here, even one that Bukkit grants by default, so an entity
     * without its own override of this method passes no permission check.
     */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /**
     * This always dismounts, moves the entity and returns true, unlike Bukkit, which returns false
     * without moving an entity that is dead or carrying passengers.
     */
    @Override
    public boolean teleport(Location to) {
        dismount();
        location = to.clone();
        return true;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        Game.WORLD.entities.remove(this);
        passengers.forEach(p -> ((Ent) p).dismount());
        dismount();
    }

    @Override
    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    /**
     * No mount event is fired here, so the call always succeeds and returns true, unlike Bukkit,
     * where a cancelled mount gives false.
     */
    @Override
    public boolean setPassenger(Entity passenger) {
        passengers.forEach(p -> ((Ent) p).dismount());
        Ent rider = (Ent) passenger;
        rider.dismount();
        rider.vehicle = this;
        passengers.add(rider);
        rider.show("riding: " + name.toUpperCase());
        return true;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    /** Fires VehicleExitEvent when a living entity leaves a vehicle; cancelled, it stays. */
    @Override
    public boolean leaveVehicle() {
        if (vehicle == null || vehicle instanceof Vehicle v && this instanceof LivingEntity l
                && !Game.call(new VehicleExitEvent(v, l))) {
            return false;
        }
        dismount();
        return true;
    }

    void dismount() {
        Ent from = vehicle;
        if (from != null) {
            vehicle = null;
            from.passengers.remove(this);
            show("dismounted: " + from.name.toUpperCase());
        }
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public SpawnReason getEntitySpawnReason() {
        return reason;
    }

    static class Living extends Ent implements LivingEntity {
        volatile double health = 20;
        boolean ai = true;
        final Map<PotionEffectType, PotionEffect> potions = new ConcurrentHashMap<>();
        final Map<Attribute, Double> attributes = new EnumMap<>(Attribute.class);

        Living(String name, UUID id, Location location) {
            super(name, id, location);
        }

        @Override
        public double getHealth() {
            return health;
        }

        @Override
        public void setHealth(double health) {
            this.health = health;
        }

        /** Takes damage; at no health it dies. */
        void hurt(double damage) {
            if (!dead) {
                health = Math.max(0, health - damage);
                if (health == 0) {
                    die();
                }
            }
        }

        void die() {
            remove();
        }

        @Override
        public void setAI(boolean ai) {
            this.ai = ai;
        }

        @Override
        public boolean addPotionEffects(Collection<PotionEffect> effects) {
            effects.forEach(e -> potions.put(e.getType(), e));
            return true;
        }

        @Override
        public Collection<PotionEffect> getActivePotionEffects() {
            return new ArrayList<>(potions.values());
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            potions.remove(type);
        }

        /**
         * Every attribute gives an instance, and its one method only records the value in
         * attributes, while Bukkit gives null for an attribute the entity does not have.
         */
        @Override
        public AttributeInstance getAttribute(Attribute attribute) {
            return value -> attributes.put(attribute, value);
        }
    }

    static final class HorseImpl extends Living implements Horse {
        final Inv.HorseInv inventory = new Inv.HorseInv();
        boolean adult;
        boolean tamed;
        AnimalTamer owner;
        double jumpStrength;
        Color color = Color.BROWN;
        Style style = Style.NONE;

        HorseImpl(Location location) {
            super("Horse", UUID.randomUUID(), location);
        }

        @Override
        public HorseInventory getInventory() {
            return inventory;
        }

        @Override
        public void setAdult() {
            adult = true;
        }

        @Override
        public void setTamed(boolean tame) {
            tamed = tame;
        }

        @Override
        public void setOwner(AnimalTamer tamer) {
            owner = tamer;
        }

        @Override
        public void setJumpStrength(double strength) {
            jumpStrength = strength;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public void setStyle(Style style) {
            this.style = style;
        }
    }

    static final class Stand extends Living implements ArmorStand {
        Stand(Location location) {
            super("ArmorStand", UUID.randomUUID(), location);
        }
    }

    static final class ArrowImpl extends Ent implements Arrow {
        ArrowImpl(Location location) {
            super("Arrow", UUID.randomUUID(), location);
        }
    }
}
