package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SmokeTest extends ServerTest {
    @BeforeAll
    static void setUp() throws Exception {
        start();
    }

    @Test
    void fish() {
        String out = run("join Steve", "give Steve FISHING_ROD", "fish Steve", "inv Steve");
        System.out.println(out);
        assertTrue(out.contains("nf-fish-price"));
    }
}
