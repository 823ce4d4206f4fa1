/*
 * Checks what happens after a game over when the score is not submitted. A score that makes the
 * top five asks for a name and stores the entry, a score that does not returns straight to the
 * menu, and Cancel on the name form stores nothing. keepScore and enterName are also used by
 * TopScoreTest and SubmitTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HighScoreTest {

    /** A game over with score, then No on the submit prompt. */
    static Emulator keepScore(Emulator e, int score) throws Exception {
        e.play();
        e.gameOver(score);
        // FIRE leaves the game-over picture for the submit prompt, and F2 then answers No.
        e.key(Canvas.FIRE);
        e.key(Emulator.F2);
        return e;
    }

    /** Enters name on the name form and chooses OK. */
    static void enterName(Emulator e, String name) throws Exception {
        Emulator.waitFor("the name form", 1000, () -> e.current() == e.midlet.enterName);
        e.midlet.name.setString(name);
        e.command("OK");
    }

    @Test
    public void aScoreBeatingTheTopFiveIsNamedAndStored() throws Exception {
        Emulator e = keepScore(new Emulator().menu(), 45);
        // An empty name is refused, so the name form stays current.
        enterName(e, "");
        assertSame(e.midlet.enterName, e.current());
        enterName(e, "Ann");
        assertEquals(2, YosamaBin_N40.state);
        assertSame(e.midlet.intro, e.current());
        assertEquals("Ann", e.midlet.str[0]);
        assertEquals(45, e.midlet.scr[0]);
        // store begins with the new entry as Ann@45/, and the SaveGame record must hold the same
        // string.
        assertTrue(e.midlet.store.startsWith("Ann@45/"));
        assertEquals(e.midlet.store, YosamaBin_N40.SaveGame.getGameData());
    }

    @Test
    public void aLowerScoreReturnsToTheMenuAtOnce() throws Exception {
        Emulator e = new Emulator().menu();
        // With all five kept scores at 45, a new 45 beats none of them, so no name form appears.
        for (int i = 0; i < 5; i++) {
            e.midlet.scr[i] = 45;
        }
        keepScore(e, 45);
        assertEquals(2, YosamaBin_N40.state);
        assertSame(e.midlet.intro, e.current());
    }

    @Test
    public void cancelReturnsToTheMenuWithoutStoring() throws Exception {
        Emulator e = keepScore(new Emulator().menu(), 45);
        Emulator.waitFor("the name form", 1000, () -> e.current() == e.midlet.enterName);
        e.command("Cancel");
        assertEquals(2, YosamaBin_N40.state);
        assertSame(e.midlet.intro, e.current());
        assertEquals(0, e.midlet.scr[0]);
        // Nothing was ever saved, so reading the game data back gives null.
        assertNull(YosamaBin_N40.SaveGame.getGameData());
    }
}
