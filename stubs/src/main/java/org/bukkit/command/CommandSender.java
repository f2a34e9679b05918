// Stand-in for the Paper server API.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public class CommandSender {

    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /**
     * The permission is ignored: the op flag decides every check, unlike Paper's permission nodes.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(Component message) {
        System.out.println("[" + name + "] " + ((TextComponent) message).content());
    }
}
