package com.calnomex.aloh;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/** Keeps protected players from dying. */
public final class AlohListener implements Listener {

    private final AlohPlugin plugin;

    AlohListener(AlohPlugin plugin) {
        this.plugin = plugin;
    }

    /** Leaves a protected player at floor-health rather than below. */
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player) || !plugin.protectees().isProtected(player.getUniqueId())) return;
        // Read at each hit, so /aloh reload takes effect at once.
        AlohConfig config = plugin.config();
        if (player.getHealth() - event.getFinalDamage() >= config.floorHealth()) return;
        // The hit goes through, and the game's totem saves the player.
        if (config.totemsAllowDeath() && (player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING
                || player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING)) return;
        event.setCancelled(true);
        player.setHealth(Math.min(player.getHealth(), config.floorHealth()));
    }
}
