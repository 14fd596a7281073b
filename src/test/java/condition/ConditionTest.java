package condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConditionTest {

    /** The condition is stored as a double "value.dontcares": every don't-care mask must come back whole. */
    @Test
    void dontCaresSurviveTheDoubleRoundTrip() {
        // The masks ending in 0 (480, 510, 10, 4090) are the ones a plain decimal part would cut
        // short: .480 reads back as .48.
        for (int dontcares : new int[] {480, 510, 10, 4090, 12, 479, 3, 0}) {
            Condition c = new Condition(1312, dontcares);
            Condition back = new Condition(c.toDouble());
            assertEquals(c.getCondition(), back.getCondition(), "value for " + dontcares);
            assertEquals(dontcares, back.getDontCares(), "dontcares " + dontcares);
        }
        // values written before keep their meaning
        Condition stored = new Condition(1312.479);
        // The value loses its don't-care bits: 1312 & ~479 = 1056.
        assertEquals(1312 & ~479, stored.getCondition());
        assertEquals(479, stored.getDontCares());
    }

    /** "Non importa" on a bit: the getter gives null and check ignores that bit. */
    @Test
    void dontCareBitIsIgnoredByCheck() {
        Condition c = new Condition();
        // Twelve arguments, one per status bit; null marks "Non importa".
        c.setCondition(null, true, null, null, null, null, true, null, null, null, null, null);
        assertNull(c.getLidOpen());
        assertTrue(c.getTimeout());
        Status s = new Status();
        s.setGC(true);
        s.setLidOpen(true);
        // The lid is a don't care here, so only GC decides the result.
        assertTrue(c.check(s, 511));
        s.setGC(false);
        assertFalse(c.check(s, 511));
    }
}
