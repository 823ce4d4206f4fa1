/*
 * Checks that the Exit entry ends the MIDlet, both on the main menu and on the in-game menu. A
 * MIDlet that has ended is one that MIDletBridge no longer returns as current.
 */
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitFromTheMainMenuEndsTheMidlet() throws Exception {
        Emulator e = new Emulator().menu();
        // UP from the first entry wraps the cursor round to the last entry, which must be Exit.
        e.key(Canvas.UP);
        assertSame("Exit", e.midlet.menu[YosamaBin_N40.dn]);
        // Only the press is sent, and the test waits for the MIDlet to end instead of for the
        // event to be handled.
        e.press(Canvas.FIRE);
        Emulator.waitFor("the MIDlet to end", 2000, () -> MIDletBridge.getCurrentMIDlet() != e.midlet);
    }

    @Test
    public void exitFromTheGameMenuEndsTheMidlet() throws Exception {
        Emulator e = new Emulator().menu().play();
        e.key(Emulator.F1);
        e.cursor(3);
        assertSame("Exit", e.midlet.menu1[YosamaBin_N40.dn1]);
        e.press(Canvas.FIRE);
        Emulator.waitFor("the MIDlet to end", 2000, () -> MIDletBridge.getCurrentMIDlet() != e.midlet);
    }
}
