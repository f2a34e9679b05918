package com.calnomex.aloh;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The protected set: UUIDs that cannot die, persisted to {@code protected.yml} so a restart
 * does not take the protection off anybody. Backed by a concurrent set.
 */
public final class Protectees {

    private final AlohPlugin plugin;
    private final File file;
    /**
     * A concurrent set, so lookups and iteration do not throw while it is being changed.
     */
    private final Set<UUID> ids = ConcurrentHashMap.newKeySet();

    Protectees(AlohPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "protected.yml");
        load();
    }

    /** True when the identity is protected. */
    public boolean isProtected(UUID id) {
        return ids.contains(id);
    }

    /** @return true when the identity was newly protected. */
    public boolean add(UUID id) {
        // Saves only on a real change; adding a duplicate writes nothing.
        boolean added = ids.add(id);
        if (added) save();
        return added;
    }

    /** @return true when the identity was protected before and no longer is. */
    public boolean remove(UUID id) {
        boolean removed = ids.remove(id);
        if (removed) save();
        return removed;
    }

    public void clear() {
        ids.clear();
        // Always saves, so clearing an empty set still writes an empty list.
        save();
    }

    /** A snapshot, safe to iterate while the set changes underneath. */
    public Set<UUID> all() {
        // Returns a copy, so callers cannot change protections without going through a save.
        return new HashSet<>(ids);
    }

    private void load() {
        // With no file yet, the set starts empty.
        if (!file.isFile()) return;
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (String raw : yaml.getStringList("protected")) {
            try {
                ids.add(UUID.fromString(raw));
            } catch (IllegalArgumentException bad) {
                // A malformed entry is skipped and the rest still load; the next save leaves it
                // out of the file.
                plugin.getLogger().warning("Ignoring bad UUID in protected.yml: " + raw);
            }
        }
    }

    void save() {
        YamlConfiguration yaml = new YamlConfiguration();
        List<String> raw = new ArrayList<>();
        // Each save rewrites the whole list from the current set, in set iteration order.
        for (UUID id : ids) raw.add(id.toString());
        yaml.set("protected", raw);
        try {
            // A folder that cannot be created is logged like a failed write; the set in memory
            // stays as it is.
            if (!plugin.getDataFolder().isDirectory() && !plugin.getDataFolder().mkdirs()) {
                throw new IOException("could not create " + plugin.getDataFolder());
            }
            yaml.save(file);
        } catch (IOException failure) {
            plugin.getLogger().log(Level.SEVERE, "Could not save protected.yml", failure);
        }
    }
}
