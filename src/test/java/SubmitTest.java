/*
 * Checks submitting a score after a game over: the name form, then the Submit Points form showing
 * the name and score, then the HTTP request. With a local ScoreServer, the request carries the
 * game, series, name and score, and the menu returns. With a closed port, the form shows
 * Connection Failed and offers Try Again in place of OK.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SubmitTest {

    /** A game over with 45, Yes on the submit prompt, the name, then the Submit Points form. */
    static Emulator submit(Emulator e) throws Exception {
        e.menu().play();
        e.gameOver(45);
        // Here F1 comes before FIRE, unlike keepScore, and this order leads on to the name form
        // for submitting.
        e.key(Emulator.F1);
        e.key(Canvas.FIRE);
        HighScoreTest.enterName(e, "Jo Ann");
        assertEquals(11, YosamaBin_N40.state);
        assertSame(e.midlet.subPts, e.current());
        // text joins every form item, so the labels and their values read as one string.
        assertEquals("Name Jo Ann\nScore 45\n", e.text());
        e.command("OK");
        assertTrue(e.text().endsWith("Submiting your score please wait..."));
        return e;
    }

    @Test
    public void okSendsTheNameAndScoreToTheServerAndReturnsToTheMenu() throws Exception {
        HttpServer server = ScoreServer.start(0);
        try {
            Emulator e = submit(new Emulator("http://127.0.0.1:" + server.getAddress().getPort(), null));
            Emulator.waitFor("the menu", 3000, () -> e.current() == e.midlet.intro);
            assertEquals(2, YosamaBin_N40.state);
            // The space in the name arrives at the server as an underscore.
            assertArrayEquals(new String[] {"YosamaBin", "40", "Jo_Ann", "45"}, ScoreServer.scores.get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedConnectionOffersTryAgainAndCancelReturns() throws Exception {
        Emulator e = submit(new Emulator());
        Emulator.waitFor("Connection Failed", 3000, () -> e.text().equals("Connection Failed\n"));
        assertTrue(Emulator.commands(e.current()).stream().anyMatch(c -> c.getLabel().equals("Try Again")));
        assertFalse(Emulator.commands(e.current()).stream().anyMatch(c -> c.getLabel().equals("OK")));
        e.command("Try Again");
        // Try Again sends the request again and shows the waiting text once more.
        assertTrue(e.text().endsWith("Submiting your score please wait..."));
        e.command("Cancel");
        assertEquals(2, YosamaBin_N40.state);
        assertSame(e.midlet.intro, e.current());
    }
}
