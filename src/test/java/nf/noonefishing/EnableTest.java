/*
 * Boots a server with no plugin files so the defaults are created, then joins an operator and a
 * plain player and keeps the startup output. disable carries the highest order so it runs last,
 * since stopping ends the server the other tests use.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.*;

import nf.noonefishing.DataBase.DataBase;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.*;

// Enable, disable, /nfreload, /nfhelp and tab completion on an empty server folder
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EnableTest extends ServerTest {
    static String boot;

    @BeforeAll
    static void setUp() throws Exception {
        start();
        // The regex drops each § and the code character after it.
        boot = run("op Steve", "join Steve", "join Alex").replaceAll("\u00a7.", "");
    }

    static String diary(String p) {
        return run("as " + p + " nfdiary", "click " + p + " 12", "inv " + p, "close " + p);
    }

    @Test
    void enable() throws Exception {
        // Six fish come from the default drops.yml, and Vault was found.
        assertTrue(boot.contains("Fish count: 6\n") && boot.contains("Vault hooked: +"), boot);
        for (String f : new String[] {"config.yml", "drops.yml", "baits.yml", "items.yml"})
            assertTrue(new File("plugins/NoOneFishing", f).isFile(), f);
        String tables = "";
        // Lists the SQLite tables by name, in alphabetical order.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:plugins/NoOneFishing/database.db");
             ResultSet rs = c.createStatement().executeQuery("select name from sqlite_master where type='table' order by name")) {
            while (rs.next()) tables += rs.getString(1) + " ";
        }
        assertEquals("Competition PlayersInfo WhitelistDatabase ", tables);
        String shop = run("as Alex nfbuy", "inv Alex", "close Alex");
        assertTrue(shop.contains("name=\"Worm\"") && shop.contains("name=\"Glowing bait\""), shop);
    }

    @Test
    void reload() throws Exception {
        // The new drops file holds only the Green pike, which takes effect only after a reload.
        write("drops.yml", "drops:\n  pike:\n    name: Green pike\n    rarity: common\n    material: COD\n    biome: [ALL]\n");
        assertTrue(run("as Alex nfreload").contains("[Alex] [NoOneFishing] You do not have permission!"));
        // Before the reload, the old fish list is still shown.
        assertTrue(diary("Alex").contains("River cod"));
        assertTrue(run("as Steve nfreload").contains("[Steve] [NoOneFishing] Configuration reloaded!"));
        String list = diary("Steve");
        assertTrue(list.contains("name=\"Green pike\"") && !list.contains("River cod"), list);
    }

    @Test
    void help() {
        String out = run("as Alex nfhelp");
        assertTrue(out.startsWith("[Alex] NoOneFishing commands:") && out.contains("[Alex] /nfreload - reload the configuration"), out);
    }

    @Test
    void tab() {
        // Expected completions: inventory for nfsell, start for nfcompetition, and nothing after
        // start's first number.
        assertEquals("[Alex] tab: inventory\n[Alex] tab: start\n[Alex] tab: \n",
                run("tab Alex nfsell", "tab Alex nfcompetition", "tab Alex nfcompetition start 0"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void disable() throws Exception {
        assertTrue(run("craft Alex FishFinder").contains("Alex lacks"));
        String out = run("stop");
        assertTrue(out.contains("Disabling NoOneFishing") && !out.contains("Error"), out);
        // removeRecipe returns false because the FishFinder recipe is already gone once the plugin
        // is disabled.
        assertFalse(Bukkit.getServer().removeRecipe(new NamespacedKey(NooneFishing.instance, "FishFinder")));
        // The private static connection is read by reflection to check that it was closed.
        Field f = DataBase.class.getDeclaredField("connection");
        f.setAccessible(true);
        assertTrue(((Connection) f.get(null)).isClosed());
    }
}
