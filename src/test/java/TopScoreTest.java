/*
 * Checks that two named scores are kept sorted, highest first, and survive a restart that reuses
 * the first emulator's record store. The three unfilled places keep the names A, B and C with
 * score 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class TopScoreTest {

    @Test
    public void theFiveBestAreSortedAndKeptAcrossRestarts() throws Exception {
        Emulator first = HighScoreTest.keepScore(new Emulator().menu(), 45);
        HighScoreTest.enterName(first, "Ann");
        HighScoreTest.keepScore(first, 80);
        HighScoreTest.enterName(first, "Bob");

        Emulator again = new Emulator("http://127.0.0.1:" + Emulator.closedPort(), first.common.getRecordStoreManager()).menu();
        again.open(4);
        assertEquals(6, YosamaBin_N40.state);
        assertArrayEquals(new String[] {"Bob", "Ann", "A", "B", "C"}, Arrays.copyOf(again.midlet.str, 5));
        assertArrayEquals(new int[] {80, 45, 0, 0, 0}, Arrays.copyOf(again.midlet.scr, 5));
    }
}
