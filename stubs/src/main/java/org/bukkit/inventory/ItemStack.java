// Stand-in for the Paper server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public final class ItemStack {

    private Material type = Material.AIR;

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }
}
