// Stand-in for the Paper server API.
package org.bukkit.event.entity;

public final class EntityDamageEvent {

    private final Object entity;
    private final double damage;
    private boolean cancelled;

    public EntityDamageEvent(Object entity, double damage) {
        this.entity = entity;
        this.damage = damage;
    }

    public Object getEntity() {
        return entity;
    }

    /**
     * Equals the raw damage; Paper's also applies armor and other modifiers.
     */
    public double getFinalDamage() {
        return damage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
