/*
 * Checks the level rules. Twenty pieces move play up a level until level 4, levels 2 and 3 send
 * soldiers whose bullets cost a life, and level 4 drops a parachute bomb. A jump or a duck avoids
 * a bullet only while it lasts. The helpers force each event by writing the MIDlet's fields
 * directly, including its Random, and then wait on the game loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelsTest {

    static final int HIT_PICTURE = 0xff5252;

    /** Goes to level with the next soldier due at once and the MIDlet's random choices all value. */
    static YosamaBin_N40 soldierDue(Emulator e, int level, int value) {
        YosamaBin_N40 m = e.midlet;
        // Every nextInt call returns value, so each choice the game makes through rd is fixed. The
        // tests pass 1 at level 2 and 7 at level 3, and then check which soldiers appear.
        m.rd = new Random() {
            public int nextInt() {
                return value;
            }
        };
        m.level = level;
        m.gap = 50;
        return m;
    }

    /** Waits for a hit: the hit picture, then one life less. */
    static void assertHitCostsALife(Emulator e, int livesBefore) throws Exception {
        YosamaBin_N40 m = e.midlet;
        Emulator.waitFor("a hit", 5000, () -> m.hit);
        // The sampled point is 28 pixels left of and 23 pixels above Yosama's position, where the
        // hit picture shows its colour.
        Emulator.waitFor("the hit picture", 1000, () -> e.pixel(m.yosamax - 28, m.yosamay - 23) == HIT_PICTURE);
        Emulator.waitFor("a life lost", 3000, () -> m.lives == livesBefore - 1);
        // The hit flag has been cleared again by the time the life is taken.
        assertFalse(m.hit);
    }

    @Test
    public void twentyPiecesProceedToTheNextLevelUntilLevel4() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        m.pieces = 19;
        // With pieces at 19, the caught stone makes the twentieth piece and starts level 2.
        PlayTest.dropStone1(m, 0);
        Emulator.waitFor("level 2", 1000, () -> m.level == 2 && m.levelchanged);
        Emulator.waitFor("the Proceed box", 1000, () -> e.pixel(64, 25) == 0xffffff);
        // While levelchanged is set, Yosama walks round. Afterwards pieces is back at 0, he stands
        // at x 50 and the level is still 2.
        Emulator.waitFor("Yosama to walk round", 8000, () -> !m.levelchanged);
        assertEquals(0, m.pieces);
        assertEquals(50, m.yosamax);
        assertEquals(2, m.level);

        // At level 4, even 25 pieces do not start a level change.
        m.level = 4;
        m.pieces = 25;
        e.frames(2);
        assertEquals(4, m.level);
        assertFalse(m.levelchanged);
    }

    @Test
    public void level2SendsOneSoldierWhoseBulletCostsALife() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = soldierDue(e, 2, 1);
        Emulator.waitFor("a soldier", 1000, () -> m.m1visible);
        assertFalse(m.m2visible);
        assertHitCostsALife(e, 5);
        // snd[2] is the tone that the hit starts.
        assertEquals(Emulator.PLAYING, m.snd[2].getState());
    }

    @Test
    public void level3AlsoSendsTheSecondSoldier() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = soldierDue(e, 3, 7);
        Emulator.waitFor("the second soldier", 1000, () -> m.m2visible);
        assertHitCostsALife(e, 5);
    }

    @Test
    public void level4DropsTheParachuteBombWhichCostsALife() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        m.level = 4;
        Emulator.waitFor("the parachute", 1000, () -> m.paravisible && m.paray < 0);
        // The parachute is placed 10 pixels right of Yosama, with fixedx set to the same value,
        // and at height 60, so its explosion falls on him.
        m.fixedx = m.parax = m.yosamax + 10;
        m.paray = 60;
        Emulator.waitFor("the explosion", 1000, () -> m.explosion);
        assertHitCostsALife(e, 5);
    }

    @Test
    public void aJumpClearsTheLowBulletAndADuckTheHighOne() throws Exception {
        Emulator e = new Emulator().menu().play();
        YosamaBin_N40 m = e.midlet;
        // During the jump, the low bullet placed one pixel ahead of him passes under him.
        e.key(Canvas.UP);
        m.bullet1x = m.yosamax + 1;
        e.frames(4);
        assertTrue(m.up);
        assertFalse(m.hit);
        assertHitCostsALife(e, 5); // he lands in its way

        // Once the duck animation has begun, the high bullet placed eight pixels ahead passes over
        // him.
        e.key(Canvas.DOWN);
        Emulator.waitFor("the duck", 1000, () -> m.danim >= 1);
        m.bullet2x = m.yosamax + 8;
        e.frames(5);
        assertTrue(m.down);
        assertFalse(m.hit);
        assertHitCostsALife(e, 4); // he rises into its way
    }
}
