/*
 * Schedules a 10-second competition every 5 seconds with a boss bar, and blacklists the world
 * named world.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The automatic start every interval with competition.min-players online; no points in a blacklisted world
class CompetitionAutoStartTest extends ServerTest {
    @BeforeAll
    static void setUp() throws Exception {
        start("config.yml", """
                competition:
                  enable: true
                  duration: {d: 0, h: 0, m: 0, s: 10}
                  starts_every: {d: 0, h: 0, m: 0, s: 5}
                  worldblacklist: [world]
                  boss-bar: {enable: true}
                """);
    }

    @Test
    void startsEveryIntervalWithEnoughPlayersNoPointsInBlacklistedWorld() {
        run("join Ann", "give Ann FISHING_ROD");
        // With Ann alone, no competition starts within 16 seconds.
        assertFalse(run("wait 16", "inv Ann").contains("bar "));
        // A second player lets the next interval start one, which shows as a boss bar.
        assertTrue(run("join Bea", "wait 15", "inv Ann").contains("bar \"Fishing competition | Time left: "));
        // Fishing in the blacklisted world earns no points.
        assertTrue(run("fish Ann", "as Ann nfdiary", "inv Ann").contains("\"Competition place: 0\", \"Competition points: 0\""));
    }
}
