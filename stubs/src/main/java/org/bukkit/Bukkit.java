// Stand-in for the Paper server API.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * Any offline player gets no name here, unlike Paper, which remembers past players' names.
     */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player player : server.players.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        // Never seen: no name.
        return () -> null;
    }
}
