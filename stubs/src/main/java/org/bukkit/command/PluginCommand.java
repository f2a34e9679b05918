// Stand-in for the Paper server API.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private TabExecutor executor;

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }

    public TabExecutor getExecutor() {
        return executor;
    }
}
