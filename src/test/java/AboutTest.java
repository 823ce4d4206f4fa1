/*
 * Opens main-menu entry 6, waits for its text to be drawn, and checks that FIRE returns to the
 * main menu in state 2.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutShowsItsTextAndFireGoesBack() throws Exception {
        Emulator e = new Emulator().menu();
        e.open(6);
        assertEquals(8, YosamaBin_N40.state);
        // Any white pixel in row 35, from x 2 to 59, counts as the text having been drawn; the
        // text itself is not read.
        Emulator.waitFor("the about text", 1000, () -> {
            for (int x = 2; x < 60; x++) {
                if (e.pixel(x, 35) == 0xffffff) {
                    return true;
                }
            }
            return false;
        });
        e.key(Canvas.FIRE);
        assertEquals(2, YosamaBin_N40.state);
    }
}
