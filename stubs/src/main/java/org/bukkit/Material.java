// Stand-in for the Paper server API.
package org.bukkit;

public enum Material {
    AIR,
    TOTEM_OF_UNDYING
}
