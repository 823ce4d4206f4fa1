/*
 * Checks start-up. The splash shows in state 0 with a red top-left pixel and a loading bar whose
 * black end reaches x 12 plus 5 per count step, so x 27 at count 3. The intro follows in state 1
 * with tone snd[0] playing, and FIRE then leads to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashWithLoadingBarThenIntroWithToneThenMenu() throws Exception {
        Emulator e = new Emulator();
        Emulator.waitFor("splash", 2000, () -> e.current() == e.midlet.intro && YosamaBin_N40.count >= 3);
        assertEquals(0, YosamaBin_N40.state);
        assertEquals(0xff0000, e.pixel(2, 2));
        Emulator.waitFor("loading bar", 1000, () -> e.pixel(13, 120) == 0 && e.pixel(12 + 5 * 3, 120) == 0);
        Emulator.waitFor("intro", 3000, () -> YosamaBin_N40.state == 1);
        assertEquals(Emulator.PLAYING, e.midlet.snd[0].getState());
        e.key(Canvas.FIRE);
        assertEquals(2, YosamaBin_N40.state);
        assertSame(e.midlet.intro, e.current());
    }
}
