/*
 * Boots the plugin on a legacy single config.yml and checks how it is split and updated, plus the
 * update notice. setUp first starts a local HTTP server that answers every path with 2.5 and
 * points the nf.updatecheck.url system property at it. Only then does it start the plugin, so the
 * update check reaches that server. The boot output, with colour codes stripped, is kept in boot
 * for both tests. The web server stops after all tests.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.*;

// An old single config.yml split and updated, and the update notice: a newer version served from this machine
class OldConfigTest extends ServerTest {
    static HttpServer web;
    /**
     * asked holds the URI of the last update request, and boot holds the startup console text.
     */
    static String asked, boot;

    @BeforeAll
    static void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL property is
        // built.
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", x -> {
            asked = x.getRequestURI().toString();
            // The length 3 matches the three bytes of 2.5 written next.
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write("2.5".getBytes());
            x.close();
        });
        web.start();
        // The plugin appends its own id after id=, which notice checks through asked.
        System.setProperty("nf.updatecheck.url", "http://127.0.0.1:" + web.getAddress().getPort() + "/v?id=");
        // The old file keeps a custom prefix, turns selling off, gives one reward command as a
        // plain string and another as a list, and holds one drop and one bait to be moved out.
        start("config.yml", "prefix: '[Old] '\nsettings:\n  fishselling: false\n"
                + "competition:\n  rewards:\n    firstplace:\n      command: give %player% DIAMOND 1\n    secondplace:\n      command: [give %player% GOLD_INGOT 1, give %player% EMERALD 1]\n"
                + "drops:\n  pike:\n    name: Old pike\n    rarity: common\n    material: COD\n    biome: [ALL]\n"
                + "baits:\n  moth:\n    type: rare\n    chance-add: 5\n    count: 2\n    price: 9\n    material: STRING\n    name: Moth\n");
        // run with no lines returns just the startup output. The pattern removes each section sign
        // together with the code character after it.
        boot = run().replaceAll("\u00a7.", "");
    }

    @AfterAll
    static void down() {
        web.stop(0);
    }

    @Test
    void split() throws Exception {
        // Only the migrated pike is loaded.
        assertTrue(boot.contains("Fish count: 1\n"), boot);
        assertTrue(read("drops.yml").contains("Old pike") && read("baits.yml").contains("Moth"));
        assertFalse(new File("plugins/NoOneFishing/oldconfig.yml").exists());
        YamlConfiguration c = YamlConfiguration.loadConfiguration(new File("plugins/NoOneFishing/config.yml"));
        assertEquals("[Old] ", c.getString("prefix"));
        // The user's own values survive the update while drops and baits leave the main config.
        assertFalse(c.getBoolean("settings.fishselling") || c.contains("drops") || c.contains("baits"));
        // Keys the old file lacked are filled in from the defaults.
        assertTrue(c.getBoolean("settings.baitparticles") && c.getBoolean("settings.antiafk") && c.contains("competition.boss-bar.enable"));
        assertEquals("{price} + {weight}/5 * {raritymod}", c.getString("settings.priceformula"));
        // A single command string becomes a one-item list.
        assertEquals(List.of("give %player% DIAMOND 1"), c.getStringList("competition.rewards.firstplace.command"));
        assertEquals(List.of("give %player% GOLD_INGOT 1", "give %player% EMERALD 1"), c.getStringList("competition.rewards.secondplace.command"));
    }

    @Test
    void notice() {
        assertTrue(boot.contains("There is a new update available. New version: 2.5"), boot);
        assertEquals("/v?id=93692", asked);
        String out = run("op Steve", "join Steve", "join Alex");
        // Only the operator is told on join, and the message uses the old config's prefix.
        assertTrue(out.contains("[Steve] [Old] A new update has been found! New version: 2.5") && !out.contains("[Alex]"), out);
    }
}
