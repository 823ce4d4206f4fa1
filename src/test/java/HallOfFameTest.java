/*
 * Checks the hall-of-fame entry of the main menu, once against a local ScoreServer and once
 * against a closed port. With the server, two scores are submitted over HTTP first, so the fetched
 * list must show both, highest first. Without the server, an error alert must appear and then give
 * way to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HallOfFameTest {

    @Test
    public void fireFetchesTheTopTenAndListsThemInOrderAndBackReturns() throws Exception {
        HttpServer server = ScoreServer.start(0);
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort();
            // Each string carries the name and then, after &score=, the score, so each request
            // sends both parameters.
            for (String score : new String[] {"Ann&score=45", "Bob&score=80"}) {
                new URL(address + "/wapsite/SubmitScore.asp?game=YosamaBin&series=40&name=" + score).openStream().close();
            }
            Emulator e = new Emulator(address, null).menu();
            e.open(5);
            assertEquals(7, YosamaBin_N40.state);
            // F2 on the entry's screen, in state 7, goes back to the menu. The first FIRE below
            // reopens the entry and the second starts the fetch.
            e.key(Emulator.F2);
            assertEquals(2, YosamaBin_N40.state);
            e.key(Canvas.FIRE);
            e.key(Canvas.FIRE);
            assertSame(e.midlet.shwScr, e.current());
            // The list is filled in after the fetch, so the test waits for its heading before it
            // compares the whole text.
            Emulator.waitFor("the list", 3000, () -> e.text().startsWith("Top 10 scores\n"));
            assertEquals("Top 10 scores\n1. Bob - 80\n2. Ann - 45\n", e.text());
            e.command("Back");
            assertEquals(2, YosamaBin_N40.state);
            assertSame(e.midlet.intro, e.current());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedFetchShowsTheErrorAlertThenTheMenu() throws Exception {
        Emulator e = new Emulator().menu();
        e.open(5);
        e.key(Canvas.FIRE);
        Emulator.waitFor("the error alert", 3000, () -> e.current() instanceof Alert);
        assertEquals(2, YosamaBin_N40.state);
        assertTrue(((Alert) e.current()).getString().startsWith("Couldn't"));
        // No key is pressed here; the menu comes back by itself once the alert goes away.
        Emulator.waitFor("the menu", 5000, () -> e.current() == e.midlet.intro);
    }
}
