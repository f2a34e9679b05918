// Stand-in for the Paper server API.
package org.bukkit.inventory;

/**
 * Holds only the two hand slots.
 */
public final class PlayerInventory {

    private final ItemStack mainHand = new ItemStack();
    private final ItemStack offHand = new ItemStack();

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }
}
