/*
 * Checks that after a game over and No on the submit prompt, the first main-menu entry reads Play
 * Again. It also checks that this entry starts a fresh game at level 1 with 5 lives and weight 0,
 * even though weight was set to 70 just before.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayAgainTest {

    @Test
    public void afterAGameOverTheFirstEntryStartsAgainFromLevel1() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        m.level = 3;
        e.gameOver(0);
        e.key(Canvas.FIRE);
        e.key(Emulator.F2);
        assertEquals(2, YosamaBin_N40.state);
        Emulator.waitFor("Play Again", 1000, () -> m.menu[0].equals("Play Again"));
        m.weight = 70;
        e.open(0);
        assertSame(m.gameCanvas, e.current());
        assertEquals(1, m.level);
        assertEquals(5, m.lives);
        assertEquals(0, m.weight);
    }
}
