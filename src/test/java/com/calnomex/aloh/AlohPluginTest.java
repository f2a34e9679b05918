/*
 * Drives the plugin end to end through Server.console: each test gets a fresh temporary folder and
 * a Server built on it, whose constructor loads and enables the plugin, and run feeds console
 * lines and returns what they printed to System.out. Expected strings follow the Server's output
 * formats: messages as "[sender] text", damage as "name health N", "name died" or "name used a
 * totem", and tab completions as a List's toString.
 */
package com.calnomex.aloh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Through the stand-in server's console, as the start.
class AlohPluginTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() {
        // Every println from Server and CommandSender now lands in out, which run reads.
        System.setOut(new PrintStream(out, true));
        // Building the Server also makes it the one Bukkit's static methods answer for, and
        // enabling writes config.yml under folder/plugins/Aloh.
        server = new Server(folder);
    }

    private String run(String... lines) {
        // Cleared first, so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) server.console(line);
        return out.toString();
    }

    private Path file(String name) {
        return folder.toPath().resolve("plugins/Aloh/" + name);
    }

    @Test
    void enablingWritesConfigThatReloadReadsAgain() throws IOException {
        assertTrue(Files.readString(file("config.yml")).contains("floor-health: 1.0"));
        run("join Alex", "aloh add Alex");
        Files.writeString(file("config.yml"), "floor-health: 3.0\n");
        // Emptying protected.yml shows reload re-reads only config.yml: Alex stays protected, and
        // the 50 hit stops at the new floor, 3.0.
        Files.writeString(file("protected.yml"), "protected: []\n");
        assertEquals("[CONSOLE] Reloaded config.yml.\nAlex health 3.0\n", run("aloh reload", "damage Alex 50"));
    }

    @Test
    void addAndRemove() {
        run("join Alex op", "join Sam");
        // Without a name, add protects the sender himself, and a second add only reports it.
        assertEquals("[Alex] Alex can no longer die.\n[Alex] Alex was already protected.\n[CONSOLE] Sam can no longer die.\n",
                run("as Alex aloh add", "as Alex aloh add", "aloh add Sam"));
        assertEquals("[CONSOLE] Name a player.\n[CONSOLE] No player named Kim is online.\n[Alex] Sam is mortal again.\n"
                + "[Alex] Sam was not protected.\n", run("aloh remove", "aloh remove Kim", "as Alex aloh remove Sam", "as Alex aloh remove Sam"));
    }

    @Test
    void listKeepsTheSetAcrossARestartSkippingABadLine() throws IOException {
        // Each add must already save protected.yml, since the old Server is never disabled before
        // the restart below.
        run("join Kim", "join Alex", "aloh add Kim", "aloh add Alex");
        String alex = Bukkit.getPlayerExact("Alex").getUniqueId().toString();
        assertEquals("[CONSOLE] Protected (2): Alex, Kim\n", run("aloh list"));
        // The appended entry is not a UUID, so loading skips it and the count stays 2.
        Files.writeString(file("protected.yml"), Files.readString(file("protected.yml")) + "- nonsense\n");
        server = new Server(folder);
        // Only Kim rejoined; offline Alex has no name from getOfflinePlayer, so he is listed by
        // his UUID.
        assertEquals("[CONSOLE] Protected (2): " + alex + ", Kim\n", run("join Kim", "aloh list"));
        assertEquals("[CONSOLE] Everyone is mortal again.\n[CONSOLE] Nobody is protected.\n", run("aloh clear", "aloh list"));
    }

    @Test
    void refusalUsageAndTabCompletion() {
        // Sam is not op, so he is refused and tab completion gives an empty list.
        assertEquals("[Sam] You cannot use that.\n[]\n", run("join Sam", "as Sam aloh", "as Sam tab aloh "));
        assertEquals("[CONSOLE] /aloh add|remove|list|clear|reload [player]\n".repeat(2), run("aloh", "aloh fly"));
        // The trailing space sends an empty last argument: subcommands first, then online names
        // after add, and nothing after list.
        assertEquals("[add, remove, list, clear, reload]\n[Sam]\n[]\n", run("tab aloh ", "tab aloh add ", "tab aloh list "));
    }

    @Test
    void protectedPlayerSurvivesALethalHitAtTheFloor() {
        run("join Alex", "join Sam", "aloh add Alex");
        // 20 - 5 = 15 stays above the floor; 15 - 50 would fall below 1.0, so the hit is cancelled
        // and health becomes min(15, 1.0) = 1.0.
        assertEquals("Alex health 15.0\nAlex health 1.0\nSam died\n", run("damage Alex 5", "damage Alex 50", "damage Sam 50"));
    }

    @Test
    void totemTakesTheHitOnlyWhenTotemsAllowDeath() throws IOException {
        run("join Alex", "aloh add Alex", "totem Alex");
        // With the bundled config's totem setting, the listener lets the hit through and the totem
        // leaves Alex alive.
        assertEquals("Alex used a totem\n", run("damage Alex 50"));
        Files.writeString(file("config.yml"), "totems-allow-death: false\nfloor-health: 3.0\n");
        // The used totem left the hand empty, so the totem line fills it again.
        run("aloh reload", "totem Alex");
        // After the totem Alex has 1.0, so the cancelled hit sets min(1.0, 3.0) = 1.0 and the
        // totem stays unused.
        assertEquals("Alex health 1.0\n", run("damage Alex 50"));
    }
}
