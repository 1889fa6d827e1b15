/*
 * Runs catches on a test server started with custom config, bait and drop files, driving it
 * through run commands and reading the inventory dumps they print. Each rare fish has a single
 * condition, so each step sets up exactly one and clears the previous one, because two qualifying
 * rare fish would make the pick random. The Other listener keeps the last NoOneFishingEvent for
 * the API test. Players have distinct names because every test shares the one server.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import nf.noonefishing.API.NoOneFishingAPI;
import nf.noonefishing.API.NoOneFishingEvent;
import nf.noonefishing.Listeners.AntiAFKEvents;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The custom catch: every fish but Base and Baited is "rare", the only rarity with a chance, so one whose
// conditions hold is certain; with none, the first listed (Base) comes
class CatchTest extends ServerTest {
    /**
     * One drops.yml entry: the name serves as both key and display name, and the extra text,
     * starting with a comma, goes inside the braces.
     */
    static final String FISH = "  %s: {name: %s, rarity: %s, material: %s, biome: [%s]%s}\n";
    /**
     * Set by Other on every NoOneFishingEvent and read by apiForOtherPlugins.
     */
    static NoOneFishingEvent last;

    public static class Other implements Listener {
        @EventHandler
        public void on(NoOneFishingEvent e) { last = e; }
    }

    @BeforeAll
    static void setUp() throws Exception {
        // Only chance.rare is non-zero and only common has a raritymod; the worm adds 1 to
        // uncommon, so a baited rod yields Baited when no rare fish qualifies.
        start("config.yml", """
                settings: {priceformula: '{price} * 2 + {weight} * {raritymod}', use-custom-check-open-water: true}
                chance: {common: 0, uncommon: 0, rare: 1, mythical: 0, legendary: 0, divine: 0}
                raritymod: {common: 3}
                """, "baits.yml", "baits:\n  worm: {type: uncommon, chance-add: 1, count: 2, price: 1, material: STRING, name: Worm}\n",
                "drops.yml", "drops:\n" + fish("Base", "common", "SALMON", "ALL", ", minimal-weight: 2, maximum-weight: 2, price: 10,"
                        + " CustomModelData: 5, enchants: ['lure:2'], glow: true, UseCustomXP: {enable: true, minXP: 7, maxXP: 7},"
                        + " lore: ['W %weight% P %price% R %rarity%']")
                + fish("Baited", "uncommon", "COD", "ALL", "")
                + fish("Rain", "rare", "COD", "ALL", ", checkWeather: {enabled: true, weather: rain}")
                + fish("Night", "rare", "COD", "ALL", ", checkTime: {enabled: true, time: night}")
                + fish("Deep", "rare", "COD", "ALL", ", minimal-weight: 5, maximum-weight: 5, checkYpos: {enabled: true, minY: 0, maxY: 50}")
                + fish("Hard", "rare", "COD", "ALL", ", checkDifficulty: {enabled: true, difficulty: hard}")
                + fish("Ocean", "rare", "PLAYER_HEAD", "OCEAN", ", texture: abc")
                + fish("Pond", "rare", "COD", "ALL", ", regions: [pond], CustomCompetitionPoint: {enabled: true, point: 50}"));
        // registerEvents needs an owning plugin, and the listener is registered under the one
        // named Vault.
        Bukkit.getPluginManager().registerEvents(new Other(), Bukkit.getPluginManager().getPlugin("Vault"));
    }

    static String fish(String name, String rarity, String material, String biome, String more) {
        return String.format(FISH, name, name, rarity, material, biome, more);
    }

    static void join(String p) {
        run("join " + p, "give " + p + " FISHING_ROD");
    }

    // Runs the lines, the player fishes: what his inventory shows after
    static String caught(String p, String... lines) {
        run(lines);
        return run("fish " + p, "inv " + p);
    }

    @Test
    void conditionsChooseTheFishAndStatisticsCountThem() {
        join("Steve");
        // No condition holds, so both weights are 0 and the first rarity, common, gives Base; the
        // next line shows that the vanilla cod was replaced.
        assertTrue(caught("Steve").contains("SALMON x1 name=\"Base\""));
        assertFalse(run("inv Steve").contains("COD"));
        assertTrue(caught("Steve", "weather rain").contains("name=\"Rain\""));
        // Clearing the weather removes Rain, so Night is the only rare fish.
        assertTrue(caught("Steve", "weather clear", "time set 18000").contains("name=\"Night\""));
        // Daytime removes Night, and y 40 lies within Deep's 0 to 50.
        assertTrue(caught("Steve", "time set 1000", "tp Steve 0 40 0").contains("name=\"Deep\""));
        assertTrue(caught("Steve", "tp Steve 0 63 0", "difficulty hard").contains("name=\"Hard\""));
        // The head is built from the Ocean fish's texture.
        assertTrue(caught("Steve", "difficulty normal", "biome OCEAN").contains("PLAYER_HEAD x1 name=\"Ocean\" data={skullcreator:texture=abc"));
        run("biome PLAINS");
        String diary = run("as Steve nfdiary", "inv Steve");
        // Six catches: Base plus five rare fish; the largest is Deep's fixed weight of 5.
        assertTrue(diary.contains("\"Caught: 6\", \"Common: 1\", \"Uncommon: 0\", \"Rare: 5\""), diary);
        assertTrue(diary.contains("Largest fish: 5"), diary);
    }

    @Test
    void itemPriceAndXp() {
        join("Ann");
        String out = caught("Ann");
        // Price 10 * 2 + 2.0 * 3 = 26.0; glow adds no lure 1 because lure:2 is already present,
        // and the XP is fixed at 7.
        assertTrue(out.contains("SALMON x1 name=\"Base\" lore=[\"W 2.0 P 26.0 R Common\"] model=5 enchants=[lure=2]"), out);
        assertTrue(out.contains("noonefishing:nf-fish-name=Base, noonefishing:nf-fish-rarity=common, noonefishing:nf-fish-price=26.0}"));
        assertTrue(out.contains("xp: 7"), out);
        // The sale uses the price tagged on the item.
        assertTrue(run("as Ann nfsell inventory").contains("You sold 1 fish for 26.0"));
    }

    @Test
    void baitRaisesItsRarityAndIsUsedUp() {
        join("Bob");
        // Buys the worm and puts it on the rod, which then carries count 2.
        run("money Bob 10", "as Bob nfbuy", "click Bob 11", "close Bob",
                "click Bob 1 inv", "click Bob 0 inv");
        // A baited cast shows the splash circle.
        assertTrue(run("cast Bob", "inv Bob").contains("particles: {WATER_SPLASH="));
        // The bait bonus makes uncommon the only weighted rarity, so Baited comes and one use
        // remains.
        assertTrue(caught("Bob").contains("FISHING_ROD x1 lore=[\"Worm, bait: 1\"] data={noonefishing:nf-bait-type=uncommon, noonefishing:nf-bait-count=1"));
        run("fish Bob");
        // The previous catch used the last bait, so the rod has no lore or tags and this catch
        // falls back to Base; the two Baited cods stack.
        String out = caught("Bob");
        assertTrue(out.contains("FISHING_ROD x1\n") && out.contains("COD x2 name=\"Baited\"") && out.contains("name=\"Base\""), out);
    }

    @Test
    void openWaterBelowTheHook() {
        join("Cid");
        assertTrue(caught("Cid", "tp Cid 200 63 200").contains("name=\"Base\""));
        // Stone below the water in the checked box cancels the catch: the message shows and no
        // second salmon comes.
        String out = caught("Cid", "setblock 201 61 203 STONE");
        assertTrue(out.contains("[Cid] [NoOneFishing] Fishing is prohibited in this place, use the territory of 3x2x3 water!"), out);
        assertTrue(out.contains("SALMON x1"), out);
    }

    @Test
    void vanillaSwitchSaveInCompetition() {
        join("Dan");
        // After nfswitch the player keeps vanilla drops, here a plain cod.
        assertTrue(run("as Dan nfswitch").contains("You have changed the drop to vanilla"));
        assertTrue(caught("Dan").contains("inv 1: COD x1\n"));
        // During a competition the custom catch comes back; the wait lets the 30-second
        // competition end before other tests run.
        assertTrue(caught("Dan", "nfcompetition start 0 0 0 30").contains("name=\"Base\""));
        run("wait 31");
    }

    @Test
    void afkPlayerGetsTheActionAndNoFish() {
        join("Eve");
        assertTrue(caught("Eve", "tp Eve 0 63 0").contains("name=\"Base\""));
        Player eve = Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals("Eve")).findFirst().get();
        Calendar now = Calendar.getInstance();
        int secs = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND);
        // Records the last action 400 seconds ago, wrapped into a day as the listener does, which
        // exceeds the 300-second limit.
        AntiAFKEvents.PlayerActions.put(eve, (secs - 400 + 86400) % 86400);
        String out = caught("Eve");
        assertTrue(out.contains("[Eve] [NoOneFishing] Ay-yay-yay you can't stand afk!") && out.contains("Spawned PUFFERFISH at 0"), out);
        // The catch was cancelled: still one salmon and no second slot.
        assertTrue(out.contains("SALMON x1") && !out.contains("inv 2"), out);
    }

    @Test
    void apiForOtherPlugins() {
        join("Fay");
        // Inside the pond region, Pond is the only rare candidate.
        caught("Fay", "rg define pond 100 0 100 110 70 110", "tp Fay 105 63 100");
        assertEquals("Fay", last.getPlayer().getName());
        ItemStack pond = last.getCatchedFish();
        assertTrue(pond.getItemMeta().getDisplayName().equals("Pond") && NoOneFishingAPI.checkCustomCatch(pond));
        // Pond's custom point value of 50 is tagged on the item.
        assertEquals(50, NoOneFishingAPI.getCompetitionPoint(pond));
        // Outside the region no rare fish qualifies, so Base comes.
        caught("Fay", "tp Fay 95 63 100");
        assertEquals("Base", last.getCatchedFish().getItemMeta().getDisplayName());
        assertEquals(1, NoOneFishingAPI.getCompetitionPoint(last.getCatchedFish()));
        assertFalse(NoOneFishingAPI.checkCustomCatch(new ItemStack(Material.COD)));
    }
}
