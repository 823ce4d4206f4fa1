/*
 * Plays a game to its end with weight 45 and checks that the weight becomes the score and that the
 * game-over picture is drawn. It then checks that FIRE leads to the submit prompt in state 13.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest {

    @Test
    public void noLivesLeftShowsTheScoreThenFireAsksToSubmitIt() throws Exception {
        Emulator e = new Emulator().menu().play();
        e.gameOver(45);
        assertEquals(45, YosamaBin_N40.score);
        Emulator.waitFor("the game-over picture", 1000, () -> e.pixel(64, 20) == 0xc62828);
        e.key(Canvas.FIRE);
        assertEquals(13, YosamaBin_N40.state);
        Emulator.waitFor("the submit prompt", 1000, () -> e.pixel(2, 2) == 0x609bf3);
    }
}
