package com.calnomex.aloh;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plugin's settings. floor-health is clamped to at least half a heart.
 */
public record AlohConfig(double floorHealth, boolean totemsAllowDeath) {

    /**
     * Missing floor-health reads as 1.0; 0.2 becomes 0.5. Missing totems-allow-death reads as
     * true.
     */
    public static AlohConfig from(FileConfiguration config) {
        return new AlohConfig(
                Math.max(0.5, config.getDouble("floor-health", 1.0)),
                config.getBoolean("totems-allow-death", true));
    }
}
