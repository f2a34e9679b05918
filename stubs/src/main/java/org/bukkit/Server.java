// Stand-in for the Paper server: loads plugin.yml's plugin, runs console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;

    public Server(File folder) {
        Bukkit.server = this;
        plugin = JavaPlugin.load(this, folder);
    }

    public static void main(String[] args) {
        Server server = new Server(new File("."));
        Scanner in = new Scanner(System.in);
        boolean running = true;
        while (running && in.hasNextLine()) running = server.console(in.nextLine());
        server.plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean console(String line) {
        String[] words = line.split(" ", 3);
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "join" -> players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
            case "as" -> dispatch(player, words[2]);
            case "totem" -> player.getInventory().getItemInMainHand().setType(Material.TOTEM_OF_UNDYING);
            case "damage" -> damage(player, Double.parseDouble(words[2]));
            default -> dispatch(new CommandSender("CONSOLE", true), line);
        }
        return true;
    }

    private void damage(Player player, double amount) {
        EntityDamageEvent event = new EntityDamageEvent(player, amount);
        pluginManager.callEvent(event);
        // Health can fall below zero here, whereas Paper's setHealth throws for values under 0.
        if (!event.isCancelled()) player.setHealth(player.getHealth() - amount);
        ItemStack hand = player.getInventory().getItemInMainHand();
        // The game's own rule, for the hand that the totem line fills: used up, a totem leaves 1 health.
        boolean saved = player.getHealth() <= 0 && hand.getType() == Material.TOTEM_OF_UNDYING;
        if (saved) {
            hand.setType(Material.AIR);
            player.setHealth(1);
        }
        System.out.println(player.getName() + (saved ? " used a totem" : player.getHealth() > 0 ? " health " + player.getHealth() : " died"));
    }

    private void dispatch(CommandSender sender, String line) {
        boolean tab = line.startsWith("tab ");
        // A trailing space gives an empty last argument, as a client sends when tabbing.
        String[] words = line.substring(tab ? 4 : 0).split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // A command not listed in plugin.yml gives null here and the next lines throw, where Paper
        // tells the sender the command is unknown.
        PluginCommand command = plugin.getCommand(words[0]);
        if (tab) {
            System.out.println(command.getExecutor().onTabComplete(sender, command, words[0], args));
        } else {
            command.getExecutor().onCommand(sender, command, words[0], args);
        }
    }
}
