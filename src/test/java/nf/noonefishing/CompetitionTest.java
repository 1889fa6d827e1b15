/*
 * Pike (rare) bites only in sun and Gar (common, 7 custom points) only in rain, so the weather
 * command picks which fish a player catches. Only catches inside the arena region score points.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// /nfcompetition, points per custom catch inside the WorldGuard region, the end with rewards and the win
class CompetitionTest extends ServerTest {
    @BeforeAll
    static void setUp() throws Exception {
        start("config.yml", """
                competition:
                  boss-bar: {enable: true}
                  WorldGuardHook: {enable: true, regions: [arena]}
                  rewards:
                    firstplace: {command: [give %player% EMERALD 3, give %player% GOLD_INGOT 1]}
                    secondplace: {command: [give %player% EMERALD 2]}
                    thirdplace: {command: [give %player% EMERALD 1]}
                listmenu: {mainmenu: {playerstatistic: {lore: ['%nf_competition_place%/%nf_competition_point%/%nf_competition_wins% %nf_competition_first_place%']}}}
                """, "drops.yml", """
                drops:
                  pike: {name: Pike, material: COD, biome: [ALL], rarity: rare, price: 1, checkWeather: {enabled: true, weather: sun}}
                  gar: {name: Gar, material: SALMON, biome: [ALL], rarity: common, price: 1, checkWeather: {enabled: true, weather: rain}, CustomCompetitionPoint: {enabled: true, point: 7}}
                """);
        // The arena spans -9 to 9 on x and z, so players near 0, 0 score and one at 50, 50 does
        // not.
        run("rg define arena -9 0 -9 9 99 9");
    }

    static void players(String... names) {
        for (String p : names) run("join " + p, "give " + p + " FISHING_ROD");
    }

    // place/points/wins and the leader, as the diary's lore shows them
    static String stats(String p) {
        String out = run("as " + p + " nfdiary", "inv " + p, "close " + p);
        // 23 is the length of 'Your statistic" lore=["', so i points at the start of the lore
        // text.
        int i = out.indexOf("Your statistic\" lore=[\"") + 23;
        return out.substring(i, out.indexOf('"', i));
    }

    @Test
    void command() {
        players("Steve");
        assertTrue(run("as Steve nfcompetition start 0 0 0 5").contains("[Steve] [NoOneFishing] You do not have permission!"));
        // A non-numeric value and a missing argument each print the error, which splits the output
        // into three pieces.
        assertTrue(run("nfcompetition start x 0 0 5", "nfcompetition start 0 0 5").split("You entered the command incorrectly").length == 3);
        assertFalse(run("inv Steve").contains("bar "));
        run("op Steve", "as Steve nfcompetition start 0 0 0 5");
        // Two seconds into five: 3s left, and the bar holds 3/5 = 0.6.
        assertTrue(run("wait 2", "inv Steve").contains("bar \"Fishing competition | Time left: 3s\" 0.6 BLUE"));
        assertTrue(run("nfcompetition start 0 0 0 5").contains("[console] [NoOneFishing] The competition has already started!"));
        // The competition has ended, so the bar is gone.
        assertFalse(run("wait 4", "inv Steve").contains("bar "));
    }

    @Test
    void pointsByRarityAndCustomPointsInRegionResetOnQuit() {
        players("Ann", "Bob");
        // Ann catches a pike in sun and a gar in rain, and Bob fishes outside the arena.
        run("nfcompetition start 0 0 0 5", "fish Ann", "weather rain", "fish Ann", "tp Bob 50 63 50", "fish Bob", "weather clear");
        // 10 points are the gar's 7 custom points plus 3 for the rare pike.
        assertEquals("1/10/0 Ann", stats("Ann"));
        assertEquals("0/0/0 Ann", stats("Bob"));
        run("quit Ann", "join Ann");
        // Rejoining after a quit resets Ann's points, and with no points there is no leader.
        assertEquals("0/0/0 Nobody", stats("Ann"));
        // Lets the competition end before the next test.
        run("wait 6");
    }

    @Test
    void endRewardsFirstThreeInOrderAndWin() {
        players("Cid", "Dan", "Eve", "Fay");
        // Dan gets 3 pikes (9), Eve 2 (6) and Fay 1 (3); Cid's 2 gars give 14, so Cid, Dan and Eve
        // take the three places and Fay gets nothing.
        run("nfcompetition start 0 0 0 5", "fish Dan", "fish Dan", "fish Dan", "fish Eve", "fish Eve", "fish Fay");
        run("weather rain", "fish Cid", "fish Cid", "weather clear");
        String out = run("wait 6");
        assertTrue(out.contains("Gave 3 EMERALD to Cid\nGave 1 GOLD_INGOT to Cid\nGave 2 EMERALD to Dan\nGave 1 EMERALD to Eve\n"), out);
        assertFalse(out.contains("Fay"), out);
        // The win is counted once the competition ends.
        assertEquals("0/0/1 Nobody", stats("Cid"));
    }
}
