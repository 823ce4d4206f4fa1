import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEMutableImage;

/** Runs YosamaBin_N40 the way org.microemu.app.Headless does, and plays it through keys and commands. */
class Emulator {

    /**
     * Soft-key codes are negative, so key(), press() and release() send them as raw key codes,
     * without getKeyCode.
     */
    static final int F1 = -6, F2 = -7;
    /** Sound.getState() of a tone that is playing. */
    static final int PLAYING = 2;

    final YosamaBin_N40 midlet;
    final Common common;
    private final EmulatorContext context;

    /** Starts the MIDlet from the built JAD, its Score-Server pointed at scoreServer, on store if given. */
    Emulator(String scoreServer, RecordStoreManager store) throws Exception {
        // Every test runs in one JVM, so statics left by an earlier emulator are reset before this
        // MIDlet starts. Bytes get (byte) 0 and every other static gets Integer 0, and set()
        // throws for a static that cannot take that value.
        for (Field f : YosamaBin_N40.class.getDeclaredFields()) { // statics as on a freshly started phone
            if (Modifier.isStatic(f.getModifiers())) {
                f.set(null, f.getType() == byte.class ? (Object) (byte) 0 : (Object) 0);
            }
        }
        // A temporary copy of the built JAD carries the Score-Server line, so the built file is
        // never changed.
        File jad = File.createTempFile("YosamaBin_N40", ".jad");
        jad.deleteOnExit();
        String props = new String(Files.readAllBytes(new File("target/YosamaBin_N40.jad").toPath()), "UTF-8");
        // replaceAll reads its pattern as a regex, and .* stops at the line end, so only that
        // property's value is replaced. scoreServer is the replacement text, so a $ or \ in it
        // would be read as a group reference.
        Files.write(jad.toPath(), props.replaceAll("Score-Server: .*", "Score-Server: " + scoreServer).getBytes("UTF-8"));
        Headless headless = new Headless();
        // Headless keeps these fields private, so they are read by name through reflection.
        common = (Common) field(headless, "emulator");
        context = (EmulatorContext) field(headless, "context");
        // Record stores live in memory, and the MIDlet loads through the system class loader, so
        // the tests read the same YosamaBin_N40 statics. The 128 by 128 screen is the one pixel()
        // coordinates assume.
        common.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "128", "128", "YosamaBin_N40", "--propertiesjad", jad.getPath())),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // A store passed in replaces the in-memory one, so a second emulator reads what an earlier
        // one saved.
        if (store != null) {
            common.setRecordStoreManager(store);
        }
        common.initMIDlet(true);
        midlet = (YosamaBin_N40) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet with no score server listening. */
    Emulator() throws Exception {
        // Nothing listens on this port, so every score connection fails.
        this("http://127.0.0.1:" + closedPort(), null);
    }

    /**
     * Binding port 0 gets a free port, and closing it at once leaves that port with no listener.
     */
    static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    Displayable current() {
        return display().getCurrent();
    }

    /** Past the splash and the intro to the main menu. */
    Emulator menu() throws Exception {
        // State 1 follows the splash, and FIRE there leads to the main menu.
        waitFor("intro", 5000, () -> YosamaBin_N40.state == 1);
        key(Canvas.FIRE);
        return this;
    }

    /** From the main menu or the game menu, the cursor down to entry, then FIRE. */
    void open(int entry) throws Exception {
        cursor(entry);
        key(Canvas.FIRE);
    }

    void cursor(int entry) throws Exception {
        // State 15 moves its own cursor, dn1, and every other state moves dn. An entry the cursor
        // can never reach keeps this loop running for ever.
        while ((YosamaBin_N40.state == 15 ? YosamaBin_N40.dn1 : YosamaBin_N40.dn) != entry) {
            key(Canvas.DOWN);
        }
    }

    /** From the main menu into the game, and its first frames. */
    Emulator play() throws Exception {
        open(0);
        // gcounter above 1 means the game canvas has run at least two frames.
        waitFor("game", 2000, () -> current() == midlet.gameCanvas && midlet.gcounter > 1);
        return this;
    }

    /** Plays until no lives are left, the weight (the score) at weight. */
    void gameOver(int weight) throws Exception {
        midlet.weight = weight;
        // With no lives left the game ends on its own next frame, and weight becomes the score.
        midlet.lives = 0;
        waitFor("game over", 1000, () -> YosamaBin_N40.state == 10 && current() == midlet.intro);
    }

    /** Presses and releases a Canvas game action (Canvas.UP, FIRE...) or a soft key (F1, F2). */
    void key(int action) throws Exception {
        hold(action);
        release(action);
    }

    void hold(int action) throws Exception {
        press(action);
        handled();
    }

    /** Sends the key's press alone, not waiting for it to be handled. */
    void press(int action) {
        // Game actions become this device's key codes through the intro canvas, and negative
        // values pass unchanged.
        display().keyPressed(action < 0 ? action : midlet.intro.getKeyCode(action));
    }

    void release(int action) throws Exception {
        display().keyReleased(action < 0 ? action : midlet.intro.getKeyCode(action));
        handled();
    }

    /** Waits until the display has handled the events sent so far. */
    void handled() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events queued before it, so an open latch means those events
        // were handled.
        display().getDisplay().callSerially(done::countDown);
        waitFor("events handled", 2000, () -> done.getCount() == 0);
    }

    /** Waits n frames of the game. */
    void frames(int n) throws Exception {
        int end = midlet.gcounter + n;
        // Allows 200 ms a frame plus one second, so 5 frames may take up to 2000 ms.
        waitFor(n + " frames", n * 200L + 1000, () -> midlet.gcounter >= end);
    }

    static List<Command> commands(Displayable d) throws Exception {
        // getCommands is not public, so it is called through reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        List<Command> list = new ArrayList<Command>();
        for (Object c : (Iterable<?>) m.invoke(d)) {
            list.add((Command) c);
        }
        return list;
    }

    /** Chooses the current form's command labelled label. */
    void command(String label) throws Exception {
        // The form is read once, so the command is sent to the screen it was found on.
        Displayable form = current();
        for (Command c : commands(form)) {
            if (c.getLabel().equals(label)) {
                display().commandAction(c, form);
                handled();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + form);
    }

    /** The text the current form shows. */
    String text() {
        Form form = (Form) current();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            // StringItems give their text and other items only their label, joined with no
            // separator.
            sb.append(form.get(i) instanceof StringItem ? ((StringItem) form.get(i)).getText() : form.get(i).getLabel());
        }
        return sb.toString();
    }

    /** The pixel at x, y of the emulated screen, as 0xRRGGBB. */
    int pixel(int x, int y) {
        // This reads the last painted screen, so callers poll until the drawing appears.
        J2SEMutableImage screen = (J2SEMutableImage) context.getDisplayComponent().getDisplayImage();
        // The alpha byte is masked off, so colours compare as 0xRRGGBB.
        return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
    }

    /** Waits until cond holds; fails after ms. */
    static void waitFor(String what, long ms, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The condition is tested before the clock, so one that already holds returns at once.
        // Otherwise it is polled every 10 ms.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
