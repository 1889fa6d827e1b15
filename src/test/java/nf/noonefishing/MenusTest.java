/*
 * Each test drives one shared server by sending console-style lines through run and checking the
 * returned text, mostly with has, which requires every given fragment to appear. setUp writes
 * drops.yml once, before the server starts, and all tests then run against those fish. Every test
 * uses its own player name because balances, inventories and diary stats persist on that server
 * between tests.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Shop, bait, selling, diary, Fish Finder, interactive fish and /nfswitch on the default config.
// In PLAINS only the cod (its material written in lowercase) can bite (weight 1: price 5 + 1/5 = 5.2), in OCEAN only the carp.
class MenusTest extends ServerTest {
    @BeforeAll
    static void setUp() throws Exception {
        // fish builds one flow-style YAML entry. The carp adds a head texture and two interactive
        // commands, and the eel is marked hidden from the diary.
        StringBuilder drops = new StringBuilder("drops:\n").append(fish("cod", "River cod", "common", "cod", "PLAINS", ""))
                .append(fish("carp", "Golden carp", "legendary", "PLAYER_HEAD", "OCEAN", ", texture: abc, interactivecmd: ['give %player% GOLD_INGOT 3', 'give %player% EMERALD 1']"))
                .append(fish("eel", "Hidden eel", "common", "COD", "SWAMP", ", FishDiaryHide: true"));
        // The 27 fillers, the cod and the carp make 29 diary entries, since the eel is hidden. The
        // catch list's first page ends at Filler 24, so Filler 25 and 26 spill onto a second page.
        for (int i = 0; i < 27; i++) drops.append(fish("f" + i, "Filler " + i, "rare", "SALMON", "DESERT", ""));
        start("drops.yml", drops.toString());
    }

    /**
     * A minimum and maximum weight of 1 make every catch weigh exactly 1, so prices and
     * %nf_maxweight% are fixed. more is pasted raw inside the braces, so it must start with a
     * comma.
     */
    static String fish(String key, String name, String rarity, String material, String biome, String more) {
        return "  " + key + ": {name: " + name + ", rarity: " + rarity + ", material: " + material + ", biome: [" + biome
                + "], minimal-weight: 1, maximum-weight: 1, price: 5" + more + "}\n";
    }

    static void has(String out, String... texts) {
        // The failure message names the missing fragment and prints the whole output, so a failing
        // check shows what the server actually said.
        for (String t : texts) assertTrue(out.contains(t), t + " not in:\n" + out);
    }

    @Test
    void shopSellsBaitOnlyWithMoneyAndRoom() {
        has(run("join Ann", "money Ann 100", "as Ann nfbuy", "click Ann 11", "inv Ann"),
                "[Ann] [NoOneFishing] You bought Worm for 50.0", "STRING x1 name=\"Worm\"", "nf-bait-type=uncommon", "balance: 50.0");
        String out = run("click Ann 12", "inv Ann");
        assertFalse(out.contains("You bought"), out);
        has(out, "balance: 50.0");
        // 2176 stone is 34 stacks of 64, which still leaves room for one more worm.
        has(run("give Ann STONE 2176", "click Ann 11", "inv Ann"), "[Ann] [NoOneFishing] You bought Worm for 50.0", "balance: 0.0");
        // With the balance at 0.0, the plugin answers with the full-inventory message, not a money
        // message, once these 64 more stone fill the last free slot.
        has(run("give Ann STONE 64", "click Ann 11", "inv Ann"), "[Ann] [NoOneFishing] Your inventory is full!", "balance: 0.0");
    }

    @Test
    void baitOnARodStacks() {
        run("join Bea", "money Bea 1000", "give Bea FISHING_ROD", "as Bea nfbuy", "click Bea 11", "click Bea 11", "close Bea");
        // The rod is in slot 0 and both worms are stacked in slot 1. Carrying the stack onto the
        // rod loads 2 × 5 = 10 bait, which is consistent with the third worm raising it to 15.
        has(run("click Bea 1", "click Bea 0", "inv Bea"), "FISHING_ROD x1 lore=[\"Worm, bait: 10\"]", "nf-bait-count=10");
        String out = run("as Bea nfbuy", "click Bea 11", "close Bea", "click Bea 1", "click Bea 0", "inv Bea");
        has(out, "FISHING_ROD x1 lore=[\"Worm, bait: 15\"]");
        // No cursor line means the whole bait stack went onto the rod and nothing is left held.
        assertFalse(out.contains("cursor:"), out);
    }

    @Test
    void sellButtonPaysFishAndCloseGivesTheRestBack() {
        run("join Sam", "give Sam FISHING_ROD", "fish Sam", "fish Sam", "give Sam STONE", "as Sam nfsell");
        // Slot 1 holds both stacked cods, which go into menu slot 0, and the stone from slot 2
        // goes into menu slot 30. Slot 40 sells only the fish: 2 × 5.2 = 10.4, and the stone stays
        // in the menu.
        has(run("click Sam 1 inv", "click Sam 0", "click Sam 2 inv", "click Sam 30", "click Sam 40", "inv Sam"),
                "[Sam] [NoOneFishing] You sold 2 fish for 10.4", "balance: 10.4", "open 30: STONE");
        // Closing the menu returns the unsold stone to the player and no cod, because the cods
        // were paid for.
        String out = run("close Sam", "inv Sam");
        has(out, ": STONE x1");
        assertFalse(out.contains("COD"), out);
    }

    @Test
    void sellInventory() {
        run("join Sid", "give Sid FISHING_ROD", "fish Sid", "fish Sid");
        String out = run("as Sid nfsell inventory", "inv Sid");
        has(out, "[Sid] [NoOneFishing] You sold 2 fish for 10.4", "balance: 10.4");
        assertFalse(out.contains("COD"), out);
    }

    @Test
    void diaryMenuCatchListFilterPagesAndBack() {
        String out = run("join Dan", "give Dan FISHING_ROD", "fish Dan", "fish Dan", "as Dan nfdiary", "inv Dan");
        has(out, "open \"Fishing diary\"", "\"Caught: 2\", \"Common: 2\", \"Uncommon: 0\"", "PLAYER_HEAD x1 name=\"Your statistic\"", "owner=Dan", "MAP x1 name=\"Catch list\"");
        // A leftover %nf_ text would mean a diary placeholder was not replaced.
        assertFalse(out.contains("%nf_"), out);
        has(run("click Dan 12", "inv Dan"), "open \"Catch list\"", "name=\"River cod\"", "name=\"Golden carp\"", "name=\"Filler 24\"", "open 35: ARROW");
        out = run("click Dan 35", "inv Dan");
        // Page two holds Filler 25 and 26, and the arrow at 27 leads back.
        has(out, "name=\"Filler 26\"", "open 27: ARROW");
        assertFalse(out.contains("open 0: COD"), out);
        // Back on page one, slot 30 filters the list so that only the cod remains: the rare
        // fillers, the legendary carp and the eel, which is common but hidden, all drop out.
        out = run("click Dan 27", "click Dan 30", "inv Dan");
        has(out, "open 0: COD x1 name=\"River cod\"", "name=\"Common catch\"");
        assertFalse(out.contains("Filler") || out.contains("Golden carp") || out.contains("Hidden eel"), out);
        has(run("click Dan 32", "inv Dan"), "open \"Fishing diary\"");
        run("quit Dan");
        // The stats are read after the player quits: 2 catches, each weighing 1.
        assertEquals("2 1.0", PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer("Dan"), "%nf_caughtcount% %nf_maxweight%"));
    }

    @Test
    void fishFinderShowsNearbyFishAndPoints() {
        // Four redstone and a compass craft the Fish Finder. Using it in PLAINS lists the cod but
        // not the OCEAN carp.
        String out = run("join Finn", "give Finn REDSTONE 4", "give Finn COMPASS", "craft Finn FishFinder", "use Finn", "inv Finn");
        has(out, "open \"Fish nearby\"", "open 0: COD x1 name=\"River cod\"", "name=\"Fish Finder\"");
        assertFalse(out.contains("Golden carp"), out);
        has(run("click Finn 0", "inv Finn"), "[Finn] [NoOneFishing] The compass now points to the nearest place for this fish", "lodestone=");
    }

    @Test
    void interactiveFishIsUsedAndItsHeadNotPlaced() {
        // Two carps caught in OCEAN stack in hotbar slot 1, which the player then holds.
        run("join Ivy", "give Ivy FISHING_ROD", "biome OCEAN", "fish Ivy", "fish Ivy", "biome PLAINS", "hold Ivy 1");
        assertFalse(run("place Ivy").contains("placed"));
        // Using one carp runs both of its commands and leaves the other carp: 3 gold ingots, 1
        // emerald, PLAYER_HEAD x1.
        has(run("use Ivy", "inv Ivy"), "Gave 3 GOLD_INGOT to Ivy", "PLAYER_HEAD x1 name=\"Golden carp\"", "GOLD_INGOT x3", "EMERALD x1");
    }

    @Test
    void switchBothWays() {
        run("join Sw", "give Sw FISHING_ROD");
        // The line break right after x1 proves the vanilla cod carries no name or lore.
        has(run("as Sw nfswitch", "fish Sw", "inv Sw"), "[Sw] [NoOneFishing] You have changed the drop to vanilla", "inv 1: COD x1\n");
        has(run("as Sw nfswitch", "fish Sw", "inv Sw"), "[Sw] [NoOneFishing] You have changed the drop to custom", "name=\"River cod\"");
    }
}
