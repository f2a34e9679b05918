/*
 * Sets up the plugin. It writes config.yml if absent, parses settings, loads the protected set,
 * then registers the listener and the /aloh executor, which both read through this plugin. The set
 * is saved again on shutdown.
 */
package com.calnomex.aloh;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class AlohPlugin extends JavaPlugin {

    private AlohConfig config;
    private Protectees protectees;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = AlohConfig.from(getConfig());
        protectees = new Protectees(this);

        getServer().getPluginManager().registerEvents(new AlohListener(this), this);

        PluginCommand command = getCommand("aloh");
        // The command is null when plugin.yml does not declare it, and binding is then skipped.
        if (command != null) command.setExecutor(new AlohCommand(this));
    }

    @Override
    public void onDisable() {
        // The null check covers an onEnable that failed before the set was built.
        if (protectees != null) protectees.save();
    }

    /** The current settings. */
    public AlohConfig config() {
        return config;
    }

    /** The set of protected identities. Backed by protected.yml so it outlives restarts. */
    public Protectees protectees() {
        return protectees;
    }

    /** Re-read config.yml. */
    void reloadSettings() {
        reloadConfig();
        // The cached record must be rebuilt, since reloadConfig alone leaves it stale.
        config = AlohConfig.from(getConfig());
    }
}
