/*
 * Checks three ways of suspending play: F2 pausing in place, the platform's pauseApp and startApp,
 * and F1 opening the game menu. In each case the game's weight, lives and level must survive. The
 * exception is New Game, which must reset them to weight 0, level 1 and 5 lives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {

    @Test
    public void f2PausesTheGameAndResumesIt() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        e.key(Emulator.F2);
        assertTrue(m.checkPause);
        // While the game is paused, gcounter must not advance and held keys are ignored, so left
        // stays false.
        Emulator.waitFor("PAUSED", 1000, () -> e.pixel(2, 60) == 0xffffff);
        int frame = m.gcounter;
        e.hold(Canvas.LEFT);
        Thread.sleep(300);
        assertEquals(frame, m.gcounter);
        assertFalse(m.left);
        e.release(Canvas.LEFT);
        e.key(Emulator.F2);
        assertFalse(m.checkPause);
        // Frames advance again after the second F2.
        e.frames(2);
    }

    @Test
    public void thePhonePausingAndResumingTheMidletKeepsTheGame() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        m.weight = 35;
        m.lives = 3;
        MIDletBridge.getMIDletAccess().pauseApp(); // as the emulator does when its window is minimised
        MIDletBridge.getMIDletAccess().startApp();
        e.frames(2);
        assertSame(m.gameCanvas, e.current());
        assertEquals(35, m.weight);
        assertEquals(3, m.lives);
        // F2 still pauses after the restart, which shows that key handling and the game loop are
        // running again.
        e.key(Emulator.F2);
        assertTrue(m.checkPause);
    }

    @Test
    public void f1OpensTheGameMenuAndTheMainMenuContinuesTheGame() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        m.weight = 35;
        e.key(Emulator.F1);
        assertEquals(15, YosamaBin_N40.state);
        assertSame(m.intro, e.current());
        // In the game menu the cursor is dn1, and UP from entry 0 wraps to 3, the last entry.
        e.key(Canvas.UP);
        assertEquals(3, YosamaBin_N40.dn1);
        e.key(Canvas.DOWN);
        e.open(0); // Continue2play
        // Continue2play leads to state 20 with the game canvas current.
        assertEquals(20, YosamaBin_N40.state);
        assertSame(m.gameCanvas, e.current());
        e.frames(1);

        e.key(Emulator.F1);
        e.open(2); // Main Menu
        assertEquals(2, YosamaBin_N40.state);
        // After the player leaves a game for the main menu, its first entry reads Continue2play,
        // and opening it resumes the game with weight 35 kept.
        Emulator.waitFor("Continue2play", 1000, () -> m.menu[0].equals("Continue2play"));
        e.open(0);
        assertSame(m.gameCanvas, e.current());
        e.frames(1);
        assertEquals(35, m.weight);

        m.level = 2;
        e.key(Emulator.F1);
        e.open(1); // New Game
        assertSame(m.gameCanvas, e.current());
        e.frames(1);
        assertEquals(0, m.weight);
        assertEquals(1, m.level);
        assertEquals(5, m.lives);
    }
}
