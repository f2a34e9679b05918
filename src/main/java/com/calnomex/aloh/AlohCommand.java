/*
 * Runs the admin-only /aloh command and its tab completion. The first argument is matched
 * case-insensitively and picks one action: add or remove one player's UUID in the plugin's
 * persisted protected set, list that set, clear it, or reload settings. Add and remove work on an
 * exact online name, or on the sender when no name is given and the sender is a player. Replies
 * are gray notes or red errors.
 */
package com.calnomex.aloh;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

/** The {@code /aloh} command. */
public final class AlohCommand implements TabExecutor {

    private final AlohPlugin plugin;

    AlohCommand(AlohPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every path returns true, including denial, so Bukkit never adds the usage text from
        // plugin.yml on top of these messages.
        if (!sender.hasPermission("aloh.admin")) {
            sender.sendMessage(error("You cannot use that."));
            return true;
        }
        if (args.length == 0) return usage(sender, label);

        // Locale.ROOT keeps the matching the same on every server locale; under a Turkish default
        // locale, "LIST" would lowercase to a dotless-i form and fall through to usage.
        return switch (args[0].toLowerCase(Locale.ROOT)) {
            case "add" -> add(sender, args);
            case "remove" -> remove(sender, args);
            case "list" -> list(sender);
            case "clear" -> clear(sender);
            case "reload" -> reload(sender);
            default -> usage(sender, label);
        };
    }

    private boolean add(CommandSender sender, String[] args) {
        Player target = target(sender, args);
        if (target == null) return true;
        // Protectees.add returns false for a duplicate and writes protected.yml only when the set
        // changed, so repeating the command costs no save.
        if (plugin.protectees().add(target.getUniqueId())) {
            sender.sendMessage(note(target.getName() + " can no longer die."));
        } else {
            sender.sendMessage(note(target.getName() + " was already protected."));
        }
        return true;
    }

    private boolean remove(CommandSender sender, String[] args) {
        Player target = target(sender, args);
        if (target == null) return true;
        if (plugin.protectees().remove(target.getUniqueId())) {
            sender.sendMessage(note(target.getName() + " is mortal again."));
        } else {
            sender.sendMessage(note(target.getName() + " was not protected."));
        }
        return true;
    }

    private boolean list(CommandSender sender) {
        Set<UUID> all = plugin.protectees().all();
        if (all.isEmpty()) {
            sender.sendMessage(note("Nobody is protected."));
            return true;
        }
        // Names are mapped first and sorted after, so UUID fallbacks sort in among the real names
        // as plain strings.
        String names = all.stream()
                .map(id -> {
                    OfflinePlayer p = Bukkit.getOfflinePlayer(id);
                    // An offline player the server has never seen can have no name, so the raw
                    // UUID is shown instead.
                    return p.getName() != null ? p.getName() : id.toString();
                })
                .sorted()
                .collect(Collectors.joining(", "));
        // The count comes from the same snapshot as the names, so the two always agree.
        sender.sendMessage(note("Protected (" + all.size() + "): " + names));
        return true;
    }

    private boolean clear(CommandSender sender) {
        plugin.protectees().clear();
        sender.sendMessage(note("Everyone is mortal again."));
        return true;
    }

    private boolean reload(CommandSender sender) {
        plugin.reloadSettings();
        sender.sendMessage(note("Reloaded config.yml."));
        return true;
    }

    /** The named player, or the sender themself when no name was given. */
    private Player target(CommandSender sender, String[] args) {
        // Only online players resolve, so an offline protectee cannot be named here. For example,
        // args ["add", "Steve"] with Steve offline sends an error and yields null, and console
        // running "/aloh add" gets "Name a player."
        if (args.length >= 2) {
            Player named = Bukkit.getPlayerExact(args[1]);
            if (named == null) sender.sendMessage(error("No player named " + args[1] + " is online."));
            return named;
        }
        if (sender instanceof Player self) return self;
        sender.sendMessage(error("Name a player."));
        return null;
    }

    /**
     * The label is the alias the sender actually typed, so the hint echoes that alias.
     */
    private boolean usage(CommandSender sender, String label) {
        sender.sendMessage(note("/" + label + " add|remove|list|clear|reload [player]"));
        return true;
    }

    private static Component error(String text) {
        return Component.text(text, NamedTextColor.RED);
    }

    private static Component note(String text) {
        return Component.text(text, NamedTextColor.GRAY);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> hits = new ArrayList<>();
        if (!sender.hasPermission("aloh.admin")) return hits;
        if (args.length == 1) {
            hits.addAll(List.of("add", "remove", "list", "clear", "reload"));
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove"))) {
            Bukkit.getOnlinePlayers().forEach(online -> hits.add(online.getName()));
        }
        return hits;
    }
}
