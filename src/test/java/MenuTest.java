/*
 * Checks main-menu cursor movement. dn is the chosen entry and add is the scroll offset, which
 * moves in steps of 12 only when the cursor leaves the visible window. Going down, add becomes 12
 * at entry 6 and 24 at entry 7. Going back up, add is still 12 at entry 1 and returns to 0 at
 * entry 0. The cursor wraps between entries 7 and 0 in both directions.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest {

    private static void assertCursor(int dn, int scroll) {
        assertEquals(dn, YosamaBin_N40.dn);
        assertEquals(scroll, YosamaBin_N40.add);
    }

    @Test
    public void cursorScrollsTheListWrapsAtBothEndsAndFireOpensTheEntry() throws Exception {
        Emulator e = new Emulator().menu();
        for (int i = 0; i < 5; i++) {
            e.key(Canvas.DOWN);
        }
        assertCursor(5, 0);
        e.key(Canvas.DOWN);
        assertCursor(6, 12);
        e.key(Canvas.DOWN);
        assertCursor(7, 24);
        e.key(Canvas.DOWN);
        assertCursor(0, 0);
        e.key(Canvas.UP);
        assertCursor(7, 24);
        for (int i = 0; i < 6; i++) {
            e.key(Canvas.UP);
        }
        assertCursor(1, 12);
        e.key(Canvas.UP);
        assertCursor(0, 0);
        // Entry 4 opens state 6, and FIRE leaves it again.
        e.open(4);
        assertEquals(6, YosamaBin_N40.state);
        e.key(Canvas.FIRE);
        assertEquals(2, YosamaBin_N40.state);
    }
}
