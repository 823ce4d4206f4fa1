/*
 * Checks basic play on the game canvas: walking within the playfield, jumping and ducking,
 * catching rubble on the head, and slowing down as the weight grows. The tests place objects by
 * writing the MIDlet's fields and then wait on the game loop through gcounter and screen pixels.
 * Each check therefore relies on the loop reading those fields on a following frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

    /**
     * The colour of Yosama as sampled from the screen.
     */
    static final int YOSAMA = 0xd2a060;

    /** Drops stone 1 onto Yosama's head. */
    static void dropStone1(YosamaBin_N40 m, int dx) {
        m.stone1x = m.yosamax + dx;
        // At y 80 the stone is at head height and gets caught, unless he is ducking or it is off
        // to his side.
        m.stone1y = 80;
        m.st1visible = true;
    }

    @Test
    public void walksWhileLeftOrRightIsHeldWithinThePlayfield() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        e.hold(Canvas.LEFT);
        // Holding LEFT walks him to x 12 and no further, and RIGHT stops him at x 97.
        Emulator.waitFor("Yosama at the left edge", 3000, () -> m.yosamax == 12);
        e.frames(2);
        assertEquals(12, m.yosamax);
        e.release(Canvas.LEFT);
        e.frames(2);
        assertEquals(12, m.yosamax);
        e.hold(Canvas.RIGHT);
        Emulator.waitFor("Yosama at the right edge", 4000, () -> m.yosamax == 97);
        e.frames(2);
        assertEquals(97, m.yosamax);
        e.release(Canvas.RIGHT);
        e.frames(2);
        assertEquals(97, m.yosamax);
    }

    @Test
    public void upJumpsAndDownDucksEachForItsOwnFrames() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        e.key(Canvas.UP);
        // A pixel of his colour at y 70 shows that he is off the ground.
        Emulator.waitFor("Yosama in the air", 1000, () -> e.pixel(m.yosamax - 5, 70) == YOSAMA);
        assertTrue(m.up);
        Emulator.waitFor("the jump to end", 1000, () -> !m.up);
        e.key(Canvas.DOWN);
        e.frames(6);
        assertTrue(m.down);
        Emulator.waitFor("the duck to end", 1000, () -> !m.down);
    }

    @Test
    public void rubbleCaughtOnTheHeadAddsItsWeightWithAFloatingLabel() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        dropStone1(m, 0);
        // Stone 1 weighs 5. points holds the weight of the last catch, which the floating label
        // shows, and snd[1] is the catch tone.
        Emulator.waitFor("stone 1 caught", 1000, () -> m.weight == 5);
        assertEquals(5, m.points);
        assertEquals(Emulator.PLAYING, m.snd[1].getState());
        m.stone2x = m.yosamax;
        m.stone2y = 80;
        Emulator.waitFor("stone 2 caught", 1000, () -> m.weight == 15);
        assertEquals(10, m.points);
        // Stone 2 added 10, taking the weight from 5 to 15. Stone 3, set at level 3 and dropped
        // from y 75, adds 15, and each catch counts one piece, three in all.
        m.level = 3;
        m.stone3x = m.yosamax;
        m.stone3y = 75;
        Emulator.waitFor("stone 3 caught", 1000, () -> m.weight == 30);
        assertEquals(15, m.points);
        assertEquals(3, m.pieces);
        // points falls back to 0 once the label has risen away.
        Emulator.waitFor("the label to rise and go", 1000, () -> m.points == 0);
    }

    @Test
    public void rubbleBesideHisHeadOrOnADuckIsNotCaught() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        // A stone 20 pixels to his side is not caught, and neither is a stone on his head while he
        // ducks.
        dropStone1(m, 20);
        e.frames(6);
        e.key(Canvas.DOWN);
        dropStone1(m, 0);
        e.frames(6);
        assertEquals(0, m.weight);
        assertEquals(0, m.pieces);
    }

    @Test
    public void heHasSlowedDownAt200AndAgainAt400() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        // Starting at 190, two catches of 5 reach 200, where motion drops from 3 to 2. From 395,
        // one catch reaches 400, where motion drops to 1.
        m.weight = 190;
        dropStone1(m, 0);
        Emulator.waitFor("stone caught", 1000, () -> m.weight == 195);
        assertEquals(3, m.motion);
        dropStone1(m, 0);
        Emulator.waitFor("stone caught", 1000, () -> m.weight == 200);
        // motion changes on the frame after the catch, so one frame is waited first.
        e.frames(1);
        assertEquals(2, m.motion);
        m.weight = 395;
        dropStone1(m, 0);
        Emulator.waitFor("stone caught", 1000, () -> m.weight == 400);
        e.frames(1);
        assertEquals(1, m.motion);
        int x = m.yosamax;
        e.hold(Canvas.LEFT);
        e.frames(3);
        e.release(Canvas.LEFT);
        // At motion 1, three frames of holding LEFT move him 4 pixels at most, and left is false
        // again once the key is released.
        assertTrue(x - m.yosamax <= 4);
        assertFalse(m.left);
    }
}
