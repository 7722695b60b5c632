// Stand-in for the Bukkit API's LivingEntity (the game server is not available here).
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.attribute.Attributable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Attributable, Damageable {
    boolean addPotionEffects(Collection<PotionEffect> effects);

    Collection<PotionEffect> getActivePotionEffects();

    void removePotionEffect(PotionEffectType type);

    void setAI(boolean ai);
}
