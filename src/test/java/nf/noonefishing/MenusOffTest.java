/*
 * Uses the built default config with three switches flipped, and a single drop, a legendary carp
 * head, so every custom catch is that head.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// settings.fishselling, bait-stack false and place-heads true; only the carp (a head) bites
class MenusOffTest extends ServerTest {
    @BeforeAll
    static void setUp() throws Exception {
        start("config.yml", Files.readString(Path.of("../classes/config.yml")).replace("fishselling: true", "fishselling: false")
                        .replace("bait-stack: true", "bait-stack: false").replace("place-heads: false", "place-heads: true"),
                "drops.yml", "drops:\n  carp: {name: Golden carp, rarity: legendary, material: PLAYER_HEAD, texture: abc, biome: [ALL],"
                        + " minimal-weight: 1, maximum-weight: 1, price: 5}\n");
    }

    @Test
    void sellingDisabled() {
        String out = run("join Ola", "as Ola nfsell", "as Ola nfsell inventory");
        // Both the menu form and the inventory form refuse; split with limit -1 yields three
        // pieces for two messages.
        assertTrue(out.split("\\[Ola\\] \\[NoOneFishing\\] Fish sales are disabled!", -1).length == 3, out);
    }

    @Test
    void baitDoesNotStack() {
        // Two worms are bought, then both are applied to the rod.
        run("join Bo", "money Bo 1000", "give Bo FISHING_ROD", "as Bo nfbuy", "click Bo 11", "click Bo 11", "close Bo");
        String out = run("click Bo 1", "click Bo 0", "click Bo 2", "click Bo 0", "inv Bo");
        // With bait-stack off, the second worm does not add to the first, so the count stays 5
        // rather than 10.
        assertTrue(out.contains("cursor: FISHING_ROD x1 lore=[\"Worm, bait: 5\"]"), out);
        assertFalse(out.contains("bait: 10"), out);
    }

    @Test
    void headPlaced() {
        // With place-heads on, the caught head can be placed.
        assertTrue(run("join Hal", "give Hal FISHING_ROD", "fish Hal", "hold Hal 1", "place Hal").contains("Hal placed PLAYER_HEAD"));
    }
}
