/*
 * Checks the two text screens opened by main-menu entries 1 and 2. sdn is the scroll offset: it
 * starts at 0 and cannot go above 0. Twelve DOWN presses stop it at -90 on the first screen and at
 * -100 on the second, and FIRE returns to state 2 from any scroll position.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TextScreensTest {

    private static void keys(Emulator e, int action, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            e.key(action);
        }
    }

    @Test
    public void game2playAndHow2playScrollWithinTheirLimitsAndFireGoesBack() throws Exception {
        Emulator e = new Emulator().menu();
        e.open(1);
        assertEquals(3, YosamaBin_N40.state);
        keys(e, Canvas.UP, 1);
        assertEquals(0, YosamaBin_N40.sdn);
        keys(e, Canvas.DOWN, 12);
        assertEquals(-90, YosamaBin_N40.sdn);
        keys(e, Canvas.UP, 12);
        assertEquals(0, YosamaBin_N40.sdn);
        keys(e, Canvas.DOWN, 3);
        e.key(Canvas.FIRE);
        assertEquals(2, YosamaBin_N40.state);

        e.open(2);
        assertEquals(4, YosamaBin_N40.state);
        // sdn is back at 0 here, even though the first screen was left scrolled down by three
        // presses.
        assertEquals(0, YosamaBin_N40.sdn);
        keys(e, Canvas.DOWN, 12);
        assertEquals(-100, YosamaBin_N40.sdn);
        e.key(Canvas.FIRE);
        assertEquals(2, YosamaBin_N40.state);
    }
}
