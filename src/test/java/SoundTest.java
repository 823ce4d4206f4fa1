/*
 * Checks the Sound menu entry: each further FIRE on it switches its label between Sound(off) and
 * Sound(on). It also checks that with sound left off, a caught stone plays none of the three
 * tones.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SoundTest {

    @Test
    public void menuEntrySwitchesSoundAndWithSoundOffNoTonePlays() throws Exception {
        Emulator e = new Emulator().menu();
        e.open(3);
        assertEquals("Sound(off)", e.midlet.menu[3]);
        assertFalse(e.midlet.sound);
        e.key(Canvas.FIRE);
        assertEquals("Sound(on)", e.midlet.menu[3]);
        e.key(Canvas.FIRE);
        assertEquals("Sound(off)", e.midlet.menu[3]);

        e.play();
        e.midlet.stone1x = e.midlet.yosamax;
        e.midlet.stone1y = 80;
        Emulator.waitFor("a caught stone", 1000, () -> e.midlet.weight == 5);
        // None of snd[0] to snd[2] may be in the playing state.
        for (int i = 0; i < 3; i++) {
            assertNotEquals(Emulator.PLAYING, e.midlet.snd[i].getState());
        }
    }
}
