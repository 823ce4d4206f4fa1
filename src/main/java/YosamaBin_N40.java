/*
 * Runs a falling-rubble catching game as a MIDP MIDlet built on the Nokia UI and sound APIs. One
 * TimerTask fires every 80 ms and uses the static state number to pick its work: it repaints the
 * menu canvas or the game canvas, or steps the score-upload form or the online-table form. Key and
 * command handlers change state and swap the Display's current screen. Game state lives in MIDlet
 * fields that GameCanvas.paint advances once per frame through drawstones, yosamamov, man1, man2
 * and para, so drawing and simulation are one step. After a game, name entry sorts and saves the
 * score table through SaveGame and may upload the score over HTTP.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet object is also the shared model. Intro, GameCanvas, FieldMover and the forms each
 * keep a reference to it and read or write its public fields directly, while the static fields
 * (state, w, h, score and the menu cursors) are reached by name from every nested class. Nothing
 * locks these fields. The timer thread requests repaints and runs the network calls, and the UI
 * thread paints and handles keys, so a change made in a key handler is seen on the next 80 ms
 * tick.
 */
public class YosamaBin_N40 extends MIDlet {

    Display display;
    Intro intro;
    GameCanvas gameCanvas;
    SubmitPoints subPts;
    ShowScore shwScr;
    /**
     * Built with the MIDlet but only scheduled in startApp. Scheduling the same TimerTask a second
     * time throws IllegalStateException, so startApp must keep its early return on a second call.
     */
    FieldMover mover = new FieldMover(this);
    Timer timer = new Timer();
    /**
     * checkPause is toggled by key -7 on the game canvas, and no game update runs while it is
     * true. yes records whether the player answered yes on the submit prompt (FIRE or -6), so
     * Entername knows whether to open SubmitPoints after saving.
     */
    public boolean checkPause, yes;
    /**
     * playsnd reads this flag before playing anything; the Sound entry of the main menu flips it
     * along with its label.
     */
    public boolean sound = true;
    /**
     * count drives the loading bar and the title-screen blink. game and gameend choose the label
     * of the first main-menu entry: GameCanvas.paint sets game 1 and gameend 0, and the game-over
     * screen sets the reverse. add is the main menu's vertical scroll offset, which
     * Intro.keyPressed keeps at 0, 12 or 24 px. gamePaint counts painted game frames up to 2 and
     * is reset when the game screen is left.
     */
    public static byte count, gamePaint, game, gameend, add;
    /**
     * state selects the screen. FieldMover sends 20 to the game canvas, 11 to SubmitPoints, 12 to
     * ShowScore and every other value to Intro, whose paint switch handles 0-4, 6-8, 10, 13 and
     * 15. w and h are the full-canvas size taken in the Intro constructor. dn and dn1 are the
     * cursors of the main and pause menus, and sdn is the zero-or-negative scroll offset of the
     * two text pages.
     */
    public static int state, w, h, score, dn, dn1, sdn, i;
    /**
     * The order matters. KeyFire treats index 0 as play, index 3 as the sound toggle and the last
     * index as exit, and opens every other entry as screen state index + 2: Game2play 3, How2play
     * 4, Top Score 6, Hall of Fame 7, About 8. Intro.paint replaces the text of entry 0 at run
     * time with Continue2play or Play Again.
     */
    public String menu[] = {"Start2play", "Game2play", "How2play", "Sound(on)", "Top Score", "Hall of Fame", "About", "Exit"};
    /**
     * Pause-menu entries. KeyFire maps index 0 to resume, 1 to a fresh game, 2 to the main menu
     * and 3 to exit.
     */
    public String menu1[] = {"Continue2play", "New Game", "Main Menu", "Exit"};
    /**
     * Lines of the Game2play page, drawn 10 px apart inside an 80 px clip. The 17 lines make the
     * page 170 px tall, so the down key stops at sdn -90, where the last line sits at 30 + 160 -
     * 90 = 100.
     */
    public String game2play[] = {"Yosama Bin\u2019s laden in ", "trouble as his world\u2019s", "crumbling. The armed ", "forces have united ", "against him and are ", "adamant to take Yosama", "Bin down!! But Yosama ", "Bin believes that  ", "there\u2019s still some hope", "left. He wants to ", "collect the falling", "pieces of his precious", "caves and rebuild his", "empire someday. So go", "on, help Yosama Bin ", "gather rubble and ", "avoid trouble!"};
    /**
     * These 18 lines let the How2play page scroll to sdn -100, where the last line lands at 30 +
     * 170 - 100 = 100, still inside the clip from y 30 to 110.
     */
    public String how2play[] = {"Make Yosama Bin stand", "under the falling rubble", "to collect it.", "Press 4 or LEFT to move", "Yosama Bin left", "Press 6 or RIGHT to ", "move Yosama Bin right", "Press 2 or UP to make", "Yosama Bin jump", "Press 8 or DOWN to ", "make Yosama Bin duck", "Tips: Collect more points", "for the larger pieces of", "rubble. The more rubble", "Yosama Bin collects, the", "more he is laden with ", "weight. Thus, his reflexes", "slow down."};
    public String about[] = {"Copyright \u00a9 Pixelsoft","Ltd. For any enquiries,","send an email to","support@pixelsoft.example.","Visit us at","www.pixelsoft.example"};
    /**
     * Shared scratch buffer for loadSound. Each tune is read with one call into these 200 bytes
     * and then copied out, so a tune file longer than 200 bytes is cut off.
     */
    byte[] soundBuffer= new byte[200];
    /**
     * snd[j] is the tune loaded from sndnm[j]: playsnd(0) is the title tune, 1 plays when a stone
     * is caught and 2 when the character is hit.
     */
    Sound[] snd= new Sound[3];
    String sndnm[]={"/intro.ott", "/collect.ott", "/yosama_hit.ott"};
    String store, temp1, name1;
    /**
     * Parallel score table of six names and scores, which Sorting keeps in descending order. Slot
     * 5 receives the newest score before sorting, and the Top Score screen never draws it because
     * it lists only slots 0 to 4. These defaults remain when readScores finds no saved record.
     */
    String str[]={"A","B","C","D","E","F"};
    int scr[]={0,0,0,0,0,0};
    /**
     * Scratch values for Sorting: temp holds the score being swapped, and xch counts the swaps
     * made in one pass.
     */
    public int temp,xch;
    /**
     * Replaced by a new Entername each time the name screen opens. Each construction also puts a
     * fresh empty text field into name, so an earlier entry never carries over.
     */
    public Entername enterName = new Entername(this);
    public TextField name;
    /**
     * Per-frame game state. sanim, janim, danim, wanim and fireanim count the frames of their
     * animations, and stone1x to stone3y place the three falling stones. weight is the running
     * score and also sets motion, the character's step of 3, 2 or 1 px per frame. pieces counts
     * the stones caught in the current level and ends the level at 20. k selects which soldier is
     * active.
     */
    public int ianim, yosamax, yosamay, sanim,janim,danim,wanim,fireanim,stone1x,stone1y,stone2x,stone2y,stone3x,stone3y,k,dropsanim,weight,pieces,motion;
    /**
     * gcounter counts game frames and gates the drops animation to every 100th frame. man1x/man1y,
     * man2x/man2y and the bullet fields place the two soldiers and their shots. wait1 and wait2
     * count the frames a soldier has stood at its stop before and after firing. level runs from 1
     * to 4.
     */
    public int gcounter,man1x,man1y,man2x,man2y,bullet1x,bullet1y,bullet2x,bullet2y,wait1,wait2,textscr,dside,level;
    /**
     * jumpx/jumpy and duckx/ducky are the top-left corner of the hit box while jumping or ducking.
     * dir is 1 for facing left (unflipped images) and 2 for facing right. hitcount times the hit
     * sequence, and gap counts frames with no soldier on screen. parax/paray, pdir, pboundry and
     * fixedx steer the parachute, and pointx/pointy, points and pcount drive the floating score
     * popup.
     */
    public int gap,jumpx,jumpy,duckx,ducky,dindex,dir,hitcount,lives,parax,paray,side,pboundry,pdir,fixedx,fixedy,pointx,pointy,points,pcount;
    /**
     * Rows are indexed by motion (1 to 3 are used) and columns by jump phase; column 0 is not
     * read. At motion 3 the lifts are 14, 27, 23 and 8 px, and at motion 1 they are 8, 21, 17 and
     * 3, so a heavier character jumps lower.
     */
    public int jumpindex[][]={{0,0,0,0,0},{0,8,21,17,3},{0,11,24,20,5},{0,14,27,23,8},{0,0,0,0,0}};
    /**
     * The four movement flags are set by key presses, and yosamamov checks them in the order up,
     * down, left, right. up and down clear themselves when their animation ends; left and right
     * clear when the key is released. st1visible to st3visible hide a caught stone until it
     * respawns. m1visible and m2visible mean a soldier is advancing or firing. levelchanged
     * switches GameCanvas to the walk-off sequence.
     */
    public boolean left, right,up,down,fire,go,st1visible,st2visible,st3visible,m1visible,m2visible,hit,levelchanged;
    /**
     * maround marks that the character has wrapped past the right edge during the level-change
     * walk. paravisible hides the parachute while its blast plays. explosion is set when the
     * character touches the parachute.
     */
    public boolean maround, paravisible, explosion, won;
    /**
     * Images are loaded lazily by the canvases, and several are set back to null to free memory.
     * Intro.paint drops para, imhit and bg on every repaint, GameCanvas.paint drops immenu and the
     * arrows, and End drops bg so the next game frame reloads it.
     */
    public Image arrowl, arrowr, arrowu, arrowd,imintro,intro1,intro2,introhand1,introhand2, introhand3, over,bg,immenu,imhit,para,imscore,loading;
    Random rd;
    /**
     * GameCanvas.paint fills each of these arrays starting at index 1 (bend starts at 2), so index
     * 0 stays null. Each size is one more than the highest index loaded: for example standbr holds
     * 10 entries for standbr1 to standbr9.
     */
    Image standbr[] = new Image[10];
    Image stand[] = new Image[8];
    Image jump[]=new Image[6];
    Image walk[]=new Image[6];
    Image stone[]=new Image[4];
    Image sol[]=new Image[6];
    Image bend[]=new Image[9];
    Image exp[]=new Image[5];
    Image drops[]=new Image[7];


    public YosamaBin_N40() {
        System.out.println(sound);
        intro = new Intro(this);
        gameCanvas = new GameCanvas(this);
        display = Display.getDisplay(this);
    }

    public void startApp() {
        // startApp runs again when the MIDlet resumes after pauseApp; the game, its Random and its
        // timer already exist then, so the game goes on as it was.
        if (rd != null) {
            return;
        }
        store = SaveGame.getGameData();
        // Parsed before the menu opens, so the Top Score screen shows the saved entries from the
        // first visit.
        readScores(store);
        // Start values for the first game; PlayAgain later resets level, lives, weight, motion and
        // won to the same values.
        ianim = 0;
        level=1;
        lives = 5;
        won=false;
        textscr = 30;
        weight = 0;
        motion = 3;
        rd = new Random();
        // levelch needs w and h, which the Intro constructor set while the MIDlet was being built.
        // levelch puts every stone and the parachute at y = h, so the first game frame respawns
        // each of them at its level's start height.
        levelch();
        // Each tick comes from this 80 ms schedule of the mover on the MIDlet's timer, which
        // destroyApp cancels.
        timer.schedule(mover, 0, 80);
        // Intro opens on the loading screen, because state is a static int that starts at 0.
        display.setCurrent(intro);
    }

     public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // destroyApp is also called by both Exit menu items before notifyDestroyed. Cancelling the
        // timer stops every later tick, so no screen is repainted afterwards.
        timer.cancel();
    }

   

    /**
     * The only tick source. run executes on the Timer's single background thread, so the network
     * calls that SubmitPoints and ShowScore make from their scroll methods hold up every later
     * tick until they return. It touches subPts only in state 11 and shwScr only in state 12; each
     * of those states is set right after the matching field is assigned.
     */
    static class FieldMover extends TimerTask {

        private final YosamaBin_N40 owner;

        FieldMover(YosamaBin_N40 owner) {
            this.owner = owner;
        }

        public void run() {

            if (state == 20) {
                owner.gameCanvas.scroll();
            } else if (state == 11) {
                owner.subPts.scroll();
            } else if (state == 12) {
                owner.shwScr.scroll();
            } else {
                owner.intro.scroll();

            }
        }
    }

    /**
     * Title animation indexed by ianim, which startApp sets to 0. Frames 0-4 slide introhand1 up
     * and left by 2 and 3 px per frame, reaching (27, 82) at frame 4. Frames 10-21 bob intro1
     * between y 7 and 12 every two frames: 10 % 4 = 2 gives 12, and 12 % 4 = 0 gives 7. Frames
     * 24-27 overlay intro2. Frames 5-9, 22-23 and everything from 28 on show the resting pose,
     * which holds because ianim is never wrapped.
     */
    public void introanim(Graphics g) { //animation method for intro in menu
        g.drawImage(imintro, 0, 0, Graphics.LEFT | Graphics.TOP);
        if (ianim < 5) {
            g.drawImage(intro1, 46, 12, Graphics.LEFT | Graphics.TOP);
            g.drawImage(introhand1, 35 - (ianim * 2), 94 - (ianim * 3), Graphics.LEFT | Graphics.TOP);
        } else if (ianim >= 5 && ianim < 10) {
            g.drawImage(intro1, 46, 12, Graphics.LEFT | Graphics.TOP);
            g.drawImage(introhand3, 5, 16, Graphics.LEFT | Graphics.TOP);
        } else if (ianim >= 10 && ianim < 22) {
            if (ianim % 4 < 2) {
                g.drawImage(intro1, 46, 7, Graphics.LEFT | Graphics.TOP);
                g.drawImage(introhand3, 5, 16, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(intro1, 46, 12, Graphics.LEFT | Graphics.TOP);
                g.drawImage(introhand3, 5, 16, Graphics.LEFT | Graphics.TOP);
            }
        } else if (ianim >= 24 && ianim < 28) {
            g.drawImage(intro1, 46, 12, Graphics.LEFT | Graphics.TOP);
            g.drawImage(intro2, 46, 12, Graphics.LEFT | Graphics.TOP);
            g.drawImage(introhand3, 5, 16, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(intro1, 46, 12, Graphics.LEFT | Graphics.TOP);
            g.drawImage(introhand3, 5, 16, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(introhand2, 109, 80, Graphics.LEFT | Graphics.TOP);
        ianim++;
    }

    /**
     * Advances, collects and draws the three stones in one pass, once per game frame. The stones
     * fall 3, 4 and 5 px per frame. When a stone passes y = h it respawns above the screen at a
     * height chosen by level, and a more negative start means a longer pause before it appears:
     * -260 at 4 px per frame is 65 frames, about 5.2 s. A catch adds 5, 10 or 15 to weight, counts
     * one piece, and starts the popup and the catch sound.
     */
    public void drawstones(Graphics g) { //controlling the movement of three types of stones to be collected
        if (stone1y >= h) {
            st1visible = true;
            // A level with no case here leaves the y at or below h, so the stone stays below the
            // screen. For stone 1 that is level 4.
            switch (level) {
                case 1:
                    stone1y = -10;
                    break;
                case 2:
                    stone1y = -64;
                    break;
                case 3:
                    stone1y = -260;
            }
            // nextInt() % 88 gives -87..87. Taking the absolute value and adding 12 keeps x in
            // 12..99; for example -40 becomes 52.
            stone1x = rd.nextInt() % 88;
            if (stone1x < 0) {
                stone1x = -stone1x;
            }
            stone1x += 12;
        }
        stone1y += 3;
        if (stone2y >= h) {
            st2visible = true;
            switch (level) {
                case 1:
                    stone2y = -260;
                    break;
                case 2:
                    stone2y = -10;
                    break;
                case 3:
                    stone2y = -10;
                    break;
                case 4:
                    stone2y = -100;
            }
            stone2x = rd.nextInt() % 88;
            if (stone2x < 0) {
                stone2x = -stone2x;
            }
            stone2x += 12;
        }
        stone2y += 4;
        if (stone3y >= h) {
            st3visible = true;
            // Levels 1 and 2 have no case here, so stone 3 never comes on screen before level 3.
            switch (level) {
                case 3:
                    stone3y = -220;
                    break;
                case 4:
                    stone3y = -10;
            }
            stone3x = rd.nextInt() % 88;
            if (stone3x < 0) {
                stone3x = -stone3x;
            }
            stone3x += 12;
        }
        stone3y += 5;
        // A stone counts as caught when the middle half of its width lies inside the character's
        // standing width and the whole stone lies between yosamay and a third of the standing
        // height below it. The character cannot catch while ducking. Example: a 12 px stone, a 20
        // px wide stand[1] and yosamax 50 need x + 3 > 50 and x + 9 < 70, so x must be 48..60.
        if (st1visible && !down && stone1x + stone[1].getWidth() / 4 > yosamax && stone1x + 3 * stone[1].getWidth() / 4 < yosamax + stand[1].getWidth() && stone1y > yosamay && stone1y + stone[1].getHeight() < yosamay + stand[1].getHeight() / 3)//short stone collected
        {
            // The stone is hidden, not moved. It keeps falling unseen until its next respawn, and
            // the st1visible test stops it from scoring twice.
            st1visible = false;
            weight += 5;
            pieces++;
            points = 5;
            pointx = stone1x;
            pointy = stone1y - 10;
            pcount = 0;
            playsnd(1);
        }
        // Stones 2 and 3 use half the standing height instead of a third, so their vertical catch
        // window is larger than stone 1's.
        if (st2visible && !down && stone2x + stone[2].getWidth() / 4 > yosamax && stone2x + 3 * stone[2].getWidth() / 4 < yosamax + stand[1].getWidth() && stone2y > yosamay && stone2y + stone[2].getHeight() < yosamay + stand[1].getHeight() / 2)//medium stone collected
        {
            st2visible = false;
            weight += 10;
            pieces++;
            points = 10;
            pointx = stone2x;
            pointy = stone2y - 10;
            pcount = 0;
            playsnd(1);
        }
        if (st3visible && !down && stone3x + stone[3].getWidth() / 4 > yosamax && stone3x + 3 * stone[3].getWidth() / 4 < yosamax + stand[1].getWidth() && stone3y > yosamay && stone3y + stone[3].getHeight() < yosamay + stand[1].getHeight() / 2)//tall stone collected
        {
            st3visible = false;
            weight += 15;
            pieces++;
            points = 15;
            pointx = stone3x;
            pointy = stone3y - 10;
            pcount = 0;
            playsnd(1);
        }
        // Drawn after the catch tests, so a stone caught this frame is already hidden.
        if (st1visible) {
            g.drawImage(stone[1], stone1x, stone1y, Graphics.LEFT | Graphics.TOP);
        }
        if (st2visible) {
            g.drawImage(stone[2], stone2x, stone2y, Graphics.LEFT | Graphics.TOP);
        }
        if (st3visible) {
            g.drawImage(stone[3], stone3x, stone3y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Draws one frame of the character, updates its hit box, and tests both bullets and the
     * parachute against that box. Only one branch runs per call, chosen in the order up, down,
     * left, right, standing, so a jump started while walking replaces the walk until the jump
     * ends. Each branch sets hit, and also explosion for a parachute touch, which GameCanvas.paint
     * turns into the hit sequence. The walking and standing branches also start the drops
     * animation.
     */
    public void yosamamov(Graphics g, DirectGraphics d) { //controlling the movement of many yosama's animation frames
        if (up) {
            // A jump lasts eight calls, janim 0 to 7. Calls 0 and 7 draw jump[1] on the ground, 1
            // and 2 rise with jump[2] and jump[3], 3 to 5 hold jump[4] at the top, and 6 lands
            // with jump[5]. At motion 3 the drawn lifts are 14, 27, 23, 23, 23 and 8 px; at motion
            // 1 they are 8, 21, 17, 17, 17 and 3.
            if (janim >= 1 && janim != 7) {
                if (janim == 1) {
                    if (dir == 1) {
                        g.drawImage(jump[2], yosamax - 3, yosamay - jumpindex[motion][1], Graphics.LEFT | Graphics.TOP);
                        jumpx = yosamax - 12;
                    } else {
                        d.drawImage(jump[2], yosamax, yosamay - jumpindex[motion][1], Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        jumpx = yosamax;
                    }
                    // The hit box top always uses column 3 of the row, whatever frame is drawn.
                    // For example yosamay 90 at motion 3 gives jumpy 67, so the box sits at the
                    // peak for the whole jump; only jumpx changes from frame to frame.
                    jumpy = yosamay - jumpindex[motion][3];
                } else if (janim == 2) {
                    if (dir == 1) {
                        g.drawImage(jump[3], yosamax - 6, yosamay - jumpindex[motion][2], Graphics.LEFT | Graphics.TOP);
                        jumpx = yosamax - 17;
                    } else {
                        d.drawImage(jump[3], yosamax, yosamay - jumpindex[motion][2], Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        jumpx = yosamax;
                    }
                    jumpy = yosamay - jumpindex[motion][3];
                } else if (janim == 3 || janim == 4 || janim == 5) {
                    if (dir == 1) {
                        g.drawImage(jump[4], yosamax - 9, yosamay - jumpindex[motion][3], Graphics.LEFT | Graphics.TOP);
                        jumpx = yosamax - 20;
                    } else {
                        d.drawImage(jump[4], yosamax, yosamay - jumpindex[motion][3], Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        jumpx = yosamax;
                    }
                    jumpy = yosamay - jumpindex[motion][3];
                } else if (janim == 6) {
                    if (dir == 1) {
                        g.drawImage(jump[5], yosamax - 5, yosamay - jumpindex[motion][4], Graphics.LEFT | Graphics.TOP);
                        jumpx = yosamax - 15;
                    } else {
                        d.drawImage(jump[5], yosamax, yosamay - jumpindex[motion][4], Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        jumpx = yosamax;
                    }

                    jumpy = yosamay - jumpindex[motion][3];

                }

            } else {
                if (dir == 1) {
                    g.drawImage(jump[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                } else {
                    d.drawImage(jump[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
                jumpx = yosamax;
                jumpy = yosamay - jumpindex[motion][3];
            }
            // janim advances after drawing, so each call draws the value the key handler or the
            // previous call left. Reaching 8 ends the jump, and the next call falls through to the
            // next branch in order.
            janim++;
            if (janim >= 8) {
                up = false;
                janim = 0;
            }

            //bullet hit detection while jumping 
            if (bullet1x > jumpx && bullet1x < jumpx + jump[4].getWidth() && bullet1y > jumpy && bullet1y < jumpy + jump[4].getHeight()) {
                hit = true;
            }

            //hit by bullet2
            if (bullet2x > jumpx && bullet2x < jumpx + jump[4].getWidth() && bullet2y > jumpy && bullet2y < jumpy + jump[4].getHeight()) {
                hit = true;
            }
            // The parachute is tested at its anchor x parax, where it is drawn centred, and by its
            // bottom edge. The bottom must be below the box top, and the bottom minus 10 must be
            // above the box bottom. A touch also sets explosion, which makes para play the blast
            // frames and respawn.
            if (parax > jumpx && parax < jumpx + jump[4].getWidth() && paray + para.getHeight() > jumpy && paray + para.getHeight() - 10 < jumpy + jump[4].getHeight()) {
                explosion = true;
                hit = true;
            }

        } else if (down) { //ducking yosama
            g.translate(0, 4); //to compansate its height's difference from when it's standing
            // A duck lasts eleven calls, danim 0 to 10. Calls 0 and 10 draw jump[1]. Calls 1 to 9
            // bend down and back up, holding bend[6] for calls 5 to 7. The translate above moves
            // the drawing 4 px down, but duckx and ducky stay in untranslated coordinates.
            if (danim >= 1 && danim != 10) {
                if (danim == 1) {
                    if (dir == 1) {
                        g.drawImage(bend[2], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax;
                    } else {
                        // Mirrored frames are anchored by their right edge at yosamax plus the
                        // standing width, so the crouch lines up with the right side of the
                        // standing sprite. duckx subtracts half the bend width to follow it.
                        d.drawImage(bend[2], yosamax + stand[1].getWidth(), yosamay, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[2].getWidth() / 2;
                    }
                    // ducky sinks 5, then 10, then 15 px below yosamay as the crouch deepens
                    // (calls 5-7 are the lowest) and is 10 px above yosamay on the rising call 9.
                    ducky = yosamay + 5;
                } else if (danim == 2) {
                    if (dir == 1) {
                        g.drawImage(bend[3], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax + 1;
                    } else {
                        d.drawImage(bend[3], yosamax + stand[1].getWidth(), yosamay, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[3].getWidth() / 2 - 1;
                    }
                    ducky = yosamay + 10;
                } else if (danim == 3) {
                    if (dir == 1) {
                        g.drawImage(bend[4], yosamax - 1, yosamay + 4, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax - 1;
                    } else {
                        d.drawImage(bend[4], yosamax + stand[1].getWidth(), yosamay + 4, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[4].getWidth() / 2 - 1;
                    }
                    ducky = yosamay + 10;
                } else if (danim == 4) {
                    if (dir == 1) {
                        g.drawImage(bend[5], yosamax + 5, yosamay + 7, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax + 7;
                    } else {
                        d.drawImage(bend[5], yosamax + stand[1].getWidth() - 5, yosamay + 7, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[5].getWidth() / 2 - 7;
                    }
                    ducky = yosamay + 10;
                } else if (danim == 5) {
                    if (dir == 1) {
                        g.drawImage(bend[6], yosamax + 4, yosamay + 10, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax + 7;
                    } else {
                        d.drawImage(bend[6], yosamax + stand[1].getWidth() - 4, yosamay + 10, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[6].getWidth() / 2 - 10;
                    }
                    ducky = yosamay + 15;
                } else if (danim == 6) {
                    if (dir == 1) {
                        g.drawImage(bend[6], yosamax + 4, yosamay + 10, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax + 7;
                    } else {
                        d.drawImage(bend[6], yosamax + stand[1].getWidth() - 4, yosamay + 10, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[6].getWidth() / 2 - 10;
                    }
                    ducky = yosamay + 15;
                } else if (danim == 7) {
                    if (dir == 1) {
                        g.drawImage(bend[6], yosamax + 4, yosamay + 10, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax + 7;
                    } else {
                        d.drawImage(bend[6], yosamax + stand[1].getWidth() - 4, yosamay + 10, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[6].getWidth() / 2 - 10;
                    }
                    ducky = yosamay + 15;
                } else if (danim == 8) {
                    if (dir == 1) {
                        g.drawImage(bend[7], yosamax + 2, yosamay + 3, Graphics.LEFT | Graphics.TOP);
                        duckx = yosamax + 2;
                    } else {
                        d.drawImage(bend[7], yosamax + stand[1].getWidth() - 2, yosamay + 3, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        duckx = yosamax - bend[7].getWidth() / 2 - 2;
                    }
                    ducky = yosamay + 10;
                } else if (danim == 9) {
                    if (dir == 1) {
                        g.drawImage(bend[8], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                    } else {
                        d.drawImage(bend[8], yosamax + stand[1].getWidth(), yosamay, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                    }
                    duckx = yosamax;
                    ducky = yosamay - 10;
                }

            } else {
                if (dir == 1) {
                    g.drawImage(jump[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                } else {
                    d.drawImage(jump[1], yosamax + stand[1].getWidth(), yosamay, Graphics.RIGHT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
                duckx = yosamax;
                ducky = yosamay;
            }
            danim++;
            if (danim == 11) {
                down = false;
                danim = 0;
            }
            g.translate(0, -4); //translating back to get the original co-ordinates of ducking yosama

            //bullet hit detection while ducking
            if (bullet1x > duckx && bullet1x < duckx + bend[5].getWidth() && bullet1y > ducky && bullet1y < h) {

                hit = true;
            }

            if (bullet2x > duckx && bullet2x < duckx + bend[5].getWidth() && bullet2y > ducky && bullet2y < h) {
                hit = true;
            }
            if (parax > duckx && parax < duckx + bend[5].getWidth() && paray + para.getHeight() > ducky && paray + para.getHeight() - 10 < h) {
                explosion = true;
                hit = true;
            }


        } else if (left) { //moving yosama to the left
            // Walking left sets dir 1, so later jumps and ducks are drawn facing left, with
            // unflipped images.
            dir = 1;
            g.translate(0, 2);
            // wanim runs 0 to 8 and wraps at 9. Frames 0 and 8 draw walk[1] 4 px further left, and
            // frames 1-7 run walk[2], [3], [4], [5], [4], [3], [2], lifting the sprite by 1 or 2
            // px. All walk frames are shifted 2 px down by the translate.
            if (wanim >= 1 && wanim != 8) {
                if (wanim == 1 || wanim == 7) {
                    g.drawImage(walk[2], yosamax, yosamay - 1, Graphics.LEFT | Graphics.TOP);
                } else if (wanim == 2 || wanim == 6) {
                    g.drawImage(walk[3], yosamax, yosamay - 2, Graphics.LEFT | Graphics.TOP);
                } else if (wanim == 3 || wanim == 5) {
                    g.drawImage(walk[4], yosamax, yosamay - 1, Graphics.LEFT | Graphics.TOP);
                } else if (wanim == 4) {
                    g.drawImage(walk[5], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                }

            } else {
                g.drawImage(walk[1], yosamax - 4, yosamay, Graphics.LEFT | Graphics.TOP);
            }
            g.translate(0, -2);

            if (yosamax < 15) { //to prevent wandering amongst black space
                yosamax = 15;
            }
            wanim++;
            // The clamp runs before the step, so x can end a frame at 15 - motion (12 at motion
            // 3); the next call pulls it back to 15 before stepping again.
            yosamax -= motion; //moving yosama
            if (wanim == 9) {
                wanim = 0;
            }
            //checking for the conditions to determine whether the yosama hit the soldiers' bullets
            if (bullet1x > yosamax && bullet1x < yosamax + stand[1].getWidth() && bullet1y > yosamay && bullet1y < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                hit = true;
            }

            //hit by bullet2
            if (bullet2x > yosamax && bullet2x < yosamax + stand[1].getWidth() && bullet2y > yosamay && bullet2y < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                hit = true;
            }
            if (parax > yosamax && parax < yosamax + stand[1].getWidth() && paray + para.getHeight() > yosamay && paray + para.getHeight() - 10 < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                explosion = true;
                hit = true;
            }
            // gcounter counts game frames, so once weight reaches 100 the drops animation starts
            // on every 100th frame (8 s at 80 ms) while the character walks or stands.
            if (gcounter % 100 == 0 && weight >= 100) {
                dropsanim = 1;
            }

        } else if (right) {
            // Walking right sets dir 2, and every frame is drawn mirrored with DirectGraphics.
            dir = 2;
            g.translate(0, 2);
            if (wanim >= 1 && wanim != 8) {
                if (wanim == 1 || wanim == 7) {
                    d.drawImage(walk[2], yosamax, yosamay - 1, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                } else if (wanim == 2 || wanim == 6) {
                    d.drawImage(walk[3], yosamax, yosamay - 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                } else if (wanim == 3 || wanim == 5) {
                    d.drawImage(walk[4], yosamax, yosamay - 1, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                } else if (wanim == 4) {
                    d.drawImage(walk[5], yosamax - 6, yosamay, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }

            } else {
                d.drawImage(walk[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
            g.translate(0, -2);
            // The right clamp at 94 is skipped during the level-change walk-off, which lets the
            // character leave the screen. As on the left, the clamp runs before the step, so x can
            // reach 94 + motion, for example 97.
            if (!levelchanged) {
                if (yosamax >= 94) {
                    yosamax = 94;
                }
            }
            yosamax += motion;
            wanim++;
            if (wanim == 9) {
                wanim = 0;
            }
            //checking for the conditions to determine whether the yosama hit the soldiers' bullets
            if (bullet1x > yosamax && bullet1x < yosamax + stand[1].getWidth() && bullet1y > yosamay && bullet1y < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                hit = true;
            }

            if (bullet2x > yosamax && bullet2x < yosamax + stand[1].getWidth() && bullet2y > yosamay && bullet2y < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                hit = true;
            }
            if (parax > yosamax && parax < yosamax + stand[1].getWidth() && paray + para.getHeight() > yosamay && paray + para.getHeight() - 10 < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                explosion = true;
                hit = true;
            }
            if (gcounter % 100 == 0 && weight >= 100) {
                dropsanim = 1;
            }

        } else {
            // sanim runs from -6 to 40 and then wraps to -6, a 47-call cycle. Calls -6 to -1 and
            // 10 to 15 show the still pose in the else branch. Calls 0 to 9 shift the body pieces
            // slightly, and 16 to 40 play the standbr sequence. levelch also sets -6, so each
            // level opens with six calls of the still pose.
            if (sanim >= 0 && (sanim < 10 || sanim >= 16)) {
                if (sanim >= 0 && sanim < 5) {
                    if (sanim == 4) {
                        g.drawImage(stand[6], yosamax, yosamay + sanim / 3, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(stand[1], yosamax, yosamay + sanim / 3, Graphics.LEFT | Graphics.TOP);
                    }
                    g.drawImage(stand[2], yosamax - 5 + sanim / 2, yosamay + 20 - sanim % 3, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(stand[3], yosamax + 15, yosamay + 20 - sanim / 2, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(stand[4], yosamax - 2, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(stand[5], yosamax + 14, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                } else if (sanim >= 5 && sanim < 10) {
                    if (sanim == 5 || sanim == 6) {
                        g.drawImage(stand[6], yosamax, yosamay + 2 - (sanim - 5) / 3, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(stand[7], yosamax + 14, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(stand[1], yosamax, yosamay + 2 - (sanim - 5) / 3, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(stand[5], yosamax + 14, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                    }

                    g.drawImage(stand[2], yosamax - 2 - (sanim - 5) / 2, yosamay + 17 + (sanim - 5) / 2, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(stand[3], yosamax + 15, yosamay + 20 + (sanim - 5) / 2, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(stand[4], yosamax - 2, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                } else if (sanim >= 16 && sanim < 21) {
                    g.drawImage(standbr[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                    if (sanim >= 19) {
                        g.drawImage(standbr[5], yosamax - 3, yosamay + 20 - sanim % 5, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(standbr[2], yosamax - 3, yosamay + 20 - sanim % 5, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[3], yosamax + 15, yosamay + 20 - sanim % 5, Graphics.LEFT | Graphics.TOP);
                    }
                    g.drawImage(standbr[4], yosamax - 1, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                } else if (sanim >= 21 && sanim < 26) {
                    if (sanim < 25) {
                        g.drawImage(standbr[1], yosamax + sanim % 5, yosamay - sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[sanim % 5 + 5], yosamax - 2, yosamay + 30 - sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(standbr[1], yosamax + 5, yosamay - 3, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[9], yosamax - 1, yosamay + 30 - 2, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (sanim >= 26 && sanim < 31) {
                    if (sanim < 30) {
                        g.drawImage(standbr[1], yosamax + 5 - sanim % 5, yosamay - 3 + sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[10 - sanim % 5], yosamax - 2, yosamay + 30 - 2 + sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(standbr[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[4], yosamax - 2, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (sanim >= 31 && sanim < 36) {
                    if (sanim < 35) {
                        g.drawImage(standbr[1], yosamax - sanim % 5, yosamay - sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 5, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[sanim % 5 + 5], yosamax - 2, yosamay + 30 - sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(standbr[1], yosamax - 5, yosamay - 3, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[9], yosamax - 2, yosamay + 30 - 2, Graphics.LEFT | Graphics.TOP);
                    }
                } else if (sanim >= 36 && sanim < 41) {
                    if (sanim < 40) {
                        g.drawImage(standbr[1], yosamax - 5 + sanim % 5, yosamay - 3 + sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[10 - sanim % 5], yosamax - 2, yosamay + 30 - 2 + sanim % 5 / 2, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(standbr[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[5], yosamax - 2, yosamay + 15, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(standbr[4], yosamax - 2, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                    }
                }
            } else {

                g.drawImage(stand[1], yosamax, yosamay, Graphics.LEFT | Graphics.TOP);
                g.drawImage(stand[2], yosamax - 3, yosamay + 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(stand[3], yosamax + 15, yosamay + 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(stand[4], yosamax - 2, yosamay + 30, Graphics.LEFT | Graphics.TOP);
                g.drawImage(stand[5], yosamax + 14, yosamay + 30, Graphics.LEFT | Graphics.TOP);

            }
            sanim++;
            if (sanim == 41) {
                sanim = -6;
            }
            //checking for the conditions to determine whether the yosama hit the soldiers' bullets
            if (bullet1x > yosamax && bullet1x < yosamax + stand[1].getWidth() && bullet1y > yosamay && bullet1y < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                hit = true;
            }

            if (bullet2x > yosamax && bullet2x < yosamax + stand[1].getWidth() && bullet2y > yosamay && bullet2y < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                hit = true;
            }
            if (parax > yosamax && parax < yosamax + stand[1].getWidth() && paray + para.getHeight() > yosamay && paray + para.getHeight() - 10 < yosamay + (stand[1].getHeight() + stand[4].getHeight())) {
                explosion = true;
                hit = true;
            }
            if (gcounter % 100 == 0 && weight >= 100) {
                dropsanim = 1;
            }
        }

    }

    /**
     * Moves and draws soldier 1 and its bullet for one frame. Side 1 brings it in from the right
     * and any other side from the left. While m1visible is set it steps 3 px inward until it
     * reaches its stop x, where it is pinned and wait1 counts. At wait1 20 the bullet starts at
     * the soldier and then moves 8 px per frame across the screen. When the bullet passes the far
     * edge it is parked beyond the near edge, m1visible clears, and the soldier backs off 4 px per
     * frame until it is fully off screen.
     */
    public void man1(Graphics g, DirectGraphics d) { //controlling the first soldier and his bullet
        if (side == 1) {
            // The stop x leaves the sprite 14 px past the right edge: with w 128 and a 40 px
            // sprite it is 102. Each pinned call resets x to the stop and the 3 px step still
            // follows, so the soldier is drawn 3 px inside it.
            if (man1x <= w - sol[4].getWidth() + 14) {
                // This also writes the character's dir, so the character turns on every frame that
                // the soldier stands at its stop.
                dir = 2;
                wait1++;
                man1x = w - sol[4].getWidth() + 14;
                if (wait1 == 20) {
                    bullet1x = man1x;
                }
                if (wait1 >= 20) {
                    g.drawImage(sol[5], bullet1x, bullet1y, Graphics.LEFT | Graphics.TOP);
                    bullet1x -= 8;
                }
            }
            if (m1visible) {
                man1x -= 3;
                if (bullet1x <= 0) {
                    bullet1x = w + 50;
                    m1visible = false;
                    wait1 = 0;
                }
            } else {
                man1x += 4;
                if (man1x >= w){
                    man1x = w;
                }
                wait1++;
            }
            // wait1 21 to 24 are the four frames right after the shot, and the soldier is drawn 5
            // px toward its own edge during them.
            if (wait1 >= 21 && wait1 <= 24) {
                g.drawImage(sol[4], man1x + 5, man1y, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(sol[4], man1x, man1y, Graphics.LEFT | Graphics.TOP);
            }
        } else {
            if (man1x >= -10) {
                dir = 1;
                wait1++;
                man1x = -10;
                if (wait1 == 20) {
                    bullet1x = man1x + sol[4].getWidth();
                }
                if (wait1 >= 20) {
                    d.drawImage(sol[5], bullet1x, bullet1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                    bullet1x += 8;
                }
            }
            if (m1visible) {
                man1x += 3;
                if (bullet1x >= w) {
                    bullet1x = -50;
                    m1visible = false;
                    wait1 = 0;
                }
            } else {
                man1x -= 4;
                if (man1x <= -sol[4].getWidth()) {
                    man1x = -sol[4].getWidth();
                }
                wait1++;
            }
            if (wait1 >= 21 && wait1 <= 24) {
                d.drawImage(sol[4], man1x - 5, man1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                d.drawImage(sol[4], man1x, man1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
    }

    /**
     * Works like man1 for soldier 2, with the side test written the other way round: side 2 enters
     * from the left and any other value from the right, so side 1 still means the right edge. The
     * sprite is sol[1], switching to sol[2] for the four frames after the shot, and the bullet is
     * sol[3]. Unlike man1, wait2 does not advance while the soldier retreats.
     */
    public void man2(Graphics g, DirectGraphics d) { //controlling the second soldier and his bullet
        if (side == 2) {
            if (man2x >= -10) {
                dir = 1;
                wait2++;
                man2x = -10;
                if (wait2 == 20) {
                    bullet2x = man2x + sol[2].getWidth();
                }
                if (wait2 >= 20) {
                    d.drawImage(sol[3], bullet2x, bullet2y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                    bullet2x += 8;
                }
            }
            if (m2visible) {
                man2x += 3;
                if (bullet2x >= w) {
                    bullet2x = -50;
                    m2visible = false;
                    wait2 = 0;
                }
            } else {
                man2x -= 4;
                if (man2x <= -sol[1].getWidth()) {
                    man2x = -sol[1].getWidth();
                }

            }
            if (wait2 >= 21 && wait2 <= 24) {
                d.drawImage(sol[2], man2x, man2y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                d.drawImage(sol[1], man2x, man2y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }

        } else {
            if (man2x <= w - sol[1].getWidth() + 14) {
                dir = 2;
                wait2++;
                man2x = w - sol[1].getWidth() + 14;
                if (wait2 == 20) {
                    bullet2x = man2x;
                }
                if (wait2 >= 20) {
                    g.drawImage(sol[3], bullet2x, bullet2y, Graphics.LEFT | Graphics.TOP);
                    bullet2x -= 8;
                }
            }
            if (m2visible) {
                man2x -= 3;
                if (bullet2x <= 0) {
                    bullet2x = w + 50;
                    m2visible = false;
                    wait2 = 0;
                }
            } else {
                man2x += 4;
                if (man2x >= w) {
                    man2x = w;
                }
            }

            if (wait2 >= 21 && wait2 <= 24) {
                g.drawImage(sol[2], man2x, man2y, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(sol[1], man2x, man2y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Steps the level-4 parachute once per frame. Below the screen it respawns 200 px above its
     * own height, at a random x of 12..99 that also becomes fixedx. It sways 1 px per frame,
     * turning at fixedx ± pboundry, and falls 2 px per frame. Once its bottom comes within 5 px of
     * the screen bottom, or a touch sets explosion, it stops being drawn and four blast frames
     * play; then paray = h queues the next respawn.
     */
    public void para(Graphics g) { //animation counter for the parachute level-4 version
        if (paray >= h) {
            paravisible = true;
            if (para == null) {
            }
            switch (level) {
                case 4:
                    paray = -para.getHeight() - 200;
            }
            parax = rd.nextInt() % 88;
            if (parax < 0) {
                parax = -parax;
            }
            parax += 12;
            fixedx = parax;
        }
        // With fixedx 50 and pboundry 6 it moves right to 56, then left to 44, then right again.
        if (parax <= fixedx - pboundry) {
            pdir = 1;
        }
        if (parax >= fixedx + pboundry) {
            pdir = 2;
        }
        if (pdir == 1) {
            parax++;
        } else {
            parax--;
        }
        paray += 2;
        // The blast plays at the parachute's current position, a quarter of its height down from
        // the top, and the parachute keeps falling 2 px per frame while it plays.
        if (paray >= h - para.getHeight() - 5 || explosion) {
            fireanim++;
            paravisible = false;
            if (fireanim == 1) {
                g.drawImage(exp[1], parax, paray + para.getHeight() / 4, Graphics.HCENTER | Graphics.TOP);
            } else if (fireanim == 2) {
                g.drawImage(exp[2], parax, paray + para.getHeight() / 4, Graphics.HCENTER | Graphics.TOP);
            } else if (fireanim == 3) {

                g.drawImage(exp[3], parax, paray + para.getHeight() / 4, Graphics.HCENTER | Graphics.TOP);

            } else if (fireanim == 4) {
                g.drawImage(exp[4], parax, paray + para.getHeight() / 4, Graphics.HCENTER | Graphics.TOP);
                paray = h;
                fireanim = 0;
                explosion = false;
            }
        }
        if (paravisible) {
            g.drawImage(para, parax, paray, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * GameCanvas.paint calls this when lives run out. Intro shows the game-over screen in state
     * 10, and painting that screen marks the game as ended. Nulling bg also makes the next game
     * frame reload bg, imhit and para together.
     */
    public void End() { // To end game
        bg = null;
        state = 10;
        display.setCurrent(intro);
    }

    /**
     * Loads the three tunes once, when the loading screen finishes. A missing or unreadable file
     * leaves its slot null.
     */
    public void intsnd() { //initializing the sound files for playing
        for (int j = 0; j < 3; j++) {
            snd[j] = loadSound(this, sndnm[j], soundBuffer);
        }
    }

    /**
     * Stops all three tunes first, so a new sound cuts off the one playing. It then plays tune j
     * once at gain 40 for the catch and hit sounds and 255 for the title tune, unless getState()
     * returns 0. Nothing plays while sound is off.
     */
    public void playsnd(int j) { //method for playing the sound
        if (sound) {
            for (int i = 0; i < 3; i++) {
                snd[i].stop();
            }
            if (j == 1) {
                snd[j].setGain(40);
            } else if (j == 2) {
                snd[j].setGain(40);
            } else {
                snd[j].setGain(255);
            }
            if (snd[j].getState() != 0) {
                snd[j].play(1);
            }
        }
    }

    /**
     * Turns pairs of hex digits into bytes; for example "1F" or "1f" gives 0x1F = 31. An odd
     * trailing character is ignored.
     */
    public static byte[] hexToBytes(String str) {
        str = str.toUpperCase();
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0, j = 0, len = (str.length() / 2); len > 0; i += 2, j++, len--) {
            int a;
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                a = str.charAt(i) - '0';
            } else {
                // Any character outside 0-9 is taken as a letter digit without a check, so a
                // non-hex character gives a value outside 0..15 and a wrong byte rather than an
                // exception.
                a = str.charAt(i) - 'A' + 10;
            }

            // a becomes the high digit times 16 plus the low digit, 0..255 for valid input. The
            // cast keeps the low 8 bits, so "FF" is stored as the byte -1.
            a *= 16;

            if (str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '9') {
                a += (str.charAt(i + 1) - '0');
            } else {
                a += (str.charAt(i + 1) - 'A' + 10);
            }

            bytes[j] = (byte) a;
        }
        return bytes;
    }

    public static Sound loadSound(MIDlet m, String szSoundFile,
            byte[] buffer) { //loads the sound file
        // Reads the resource into the caller's buffer with one read call, so at most buffer.length
        // bytes are used, then copies exactly the bytes read into a new array for the tone Sound.
        // A missing resource, an empty file (read returns -1, and the array size is negative) or a
        // failed read ends in the catch and returns null.
        try {
            DataInputStream in = new DataInputStream(
                    m.getClass().getResourceAsStream(szSoundFile));
            int i = in.read(buffer);
            byte[] data = new byte[i];
            System.arraycopy(buffer, 0, data, 0, data.length);
            Sound sound = new Sound(data, Sound.FORMAT_TONE);
            in.close();
            return sound;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bubble sort of the six scores in descending order that moves each name with its score; a
     * pass with no swaps (xch 0) ends the sort early. Only a strictly smaller score moves down, so
     * equal scores keep their order. A new score in slot 5 that ties slot 4 stays in slot 5, which
     * the Top Score screen does not show. Example: {30, 50, 10, ...} becomes {50, 30, 10, ...}
     * after the first swap.
     */
    public void Sorting() { //Method for sorting the scorecard values in descending order
        for (int p = 0; p < scr.length; p++) {
            xch = 0;
            for (int q = 0; q < scr.length - p - 1; q++) {
                if (scr[q] < scr[q + 1]) {
                    temp = scr[q];
                    temp1 = str[q];
                    scr[q] = scr[q + 1];
                    str[q] = str[q + 1];
                    scr[q + 1] = temp;
                    str[q + 1] = temp1;
                    xch = xch + 1;
                }
            }
            if (xch == 0) {
                return;
            }
        }
    }

    /**
     * Starts a new run at level 1. It sets state 20 itself, and callers then show the game canvas.
     * score is not reset here, but GameCanvas.paint copies weight into it on every frame, so it
     * reads 0 from the first frame on.
     */
    public void PlayAgain() { //To replay the game from the starting level  
        level=1;levelch();
        state = 20;
        lives = 5;
        weight = 0;
        motion = 3;
        won=false;
    }

    /**
     * Returns every per-level value to its start. The character stands at (50, 90) facing left,
     * the stones and the parachute sit at y = h so they respawn on the next frame, the soldiers
     * wait just past the right edge at w + 1, and both bullets are parked at x -50. weight, lives,
     * motion, level and k are left alone, so they carry across levels.
     */
    public void levelch() { //to call for the next level
        st1visible = st2visible = st3visible = true;
        explosion = false;
        right = false;
        left = false;
        down = false;
        up = false;
        hit = false;
        m1visible = m2visible = false;
        yosamax = 50;
        yosamay = 90;
        sanim = -6;
        wanim = 0;
        danim = 0;
        janim = 0;
        paray = parax = stone1x = stone2x = stone3x = 0;
        stone3y = stone2y = stone1y = paray = h;
        pieces = 0;
        wait2 = wait1 = gcounter = 0;
        man1x = w + 1;
        man2x = w + 1;
        man1y = 114;
        man2y = 90;
        bullet1x = bullet2x = -50;
        bullet1y = 120;
        bullet2y = 93;
        gap = 0;
        jumpx = duckx = yosamax;
        jumpy = ducky = yosamay;
        dir = 1;
        hitcount = 0;
        levelchanged = false;
        maround = false;
        fireanim = 0;
        side = 1;
        pboundry = 6;
        dside = 1;
        pdir = 1;
        dropsanim = 0;
        points = pointx = pointy = pcount = 0;

    }

    /**
     * Parses the string Entername saves, in the form
     * name@score/name*score~name^score(name)score!name#score%name&score, locating each value by
     * the first occurrence of its delimiter. For example "A@30/B*20~C^10(D)5!E#0%F&0" fills str
     * with A to F and scr with 30, 20, 10, 5, 0, 0. A failure partway keeps the slots already
     * filled and the defaults in the rest.
     */
    void readScores(String st) {
        try {
            str[0] = st.substring(0, st.indexOf('@'));
            scr[0] = Integer.parseInt(st.substring(st.indexOf('@') + 1, st.indexOf('/')));
            str[1] = st.substring(st.indexOf('/') + 1, st.indexOf('*'));
            scr[1] = Integer.parseInt(st.substring(st.indexOf('*') + 1, st.indexOf('~')));
            str[2] = st.substring(st.indexOf('~') + 1, st.indexOf('^'));
            scr[2] = Integer.parseInt(st.substring(st.indexOf('^') + 1, st.indexOf('(')));
            str[3] = st.substring(st.indexOf('(') + 1, st.indexOf(')'));
            scr[3] = Integer.parseInt(st.substring(st.indexOf(')') + 1, st.indexOf('!')));
            str[4] = st.substring(st.indexOf('!') + 1, st.indexOf('#'));
            scr[4] = Integer.parseInt(st.substring(st.indexOf('#') + 1, st.indexOf('%')));
            str[5] = st.substring(st.indexOf('%') + 1, st.indexOf('&'));
            scr[5] = Integer.parseInt(st.substring(st.indexOf('&') + 1, st.length()));
        } catch (Exception e) {
            System.out.println("Here is an exception in reading Game settings" + e);
        }
    }

    /**
     * The menu-side canvas. Its paint draws whichever non-game screen state names, and its key
     * handler moves the cursors and changes state or the current Displayable. FieldMover repaints
     * it every 80 ms whenever state is not 11, 12 or 20, so blinks and counters advance with the
     * timer.
     */
    public static class Intro extends FullCanvas {

        private final YosamaBin_N40 owner;

        public Intro(YosamaBin_N40 owner) {
            this.owner = owner;
            // w and h are static and set only here. Every screen lays out against them, and
            // levelch uses them for spawn positions, so an Intro must exist before a game starts;
            // the MIDlet constructor builds one.
            w = getWidth();
            h = getHeight();
        }

        public void paint(Graphics g) {
            // Runs on every menu repaint and drops the references to the game-only images.
            // GameCanvas.paint reloads all three when it finds bg null.
            owner.para = owner.imhit = owner.bg = null;
            // Loads the menu background, the cursor image and the arrows when either check finds
            // one missing. A failure is swallowed and leaves the field null.
            if (owner.immenu == null || owner.sol[3] == null) {
                try {
                    owner.immenu = Image.createImage("/menu.png");
                    owner.sol[3] = Image.createImage("/sol3.png");
                    owner.arrowd = Image.createImage("/arrowd.png");
                    owner.arrowu = Image.createImage("/arrowu.png");
                } catch (Exception e) {
                }
            }
            DirectGraphics d = DirectUtils.getDirectGraphics(g);
            switch (state) {
                case 0:
                    // Loading screen. count rises once per tick and the bar grows 5 px per tick,
                    // so after 21 ticks (about 1.7 s) it is 105 px wide, the width of the outline.
                    // The screen then moves to the title with the tunes loaded and the title tune
                    // playing.
                    count++;
                    g.setColor(255, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(0, 0, 0);
                    g.fillRect(12, 118, count * 5, 5);
                    g.setColor(255, 180, 0);
                    g.drawRect(12, 118, 105, 5);
                    g.setColor(0xffffff);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.drawString("Brought to you by", w / 2, 30, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("Pixelsoft", w / 2, 45, Graphics.HCENTER | Graphics.TOP);
                    if (count > 20) {
                        state = 1;
                        count = 0;
                        owner.intsnd();
                        owner.playsnd(0);
                    }
                    break;
                case 1:
                    // Title screen, shown until FIRE. count cycles through 1 to 11, and the
                    // triangle is hidden when count is a multiple of 5 (5 and 10), which makes it
                    // blink.
                    count++;
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);
                    if (owner.imintro == null) {
                        try {
                            owner.imintro = Image.createImage("/intro.png");
                        } catch (Exception e) {
                        }
                    }
                    g.drawImage(owner.imintro, 0, 0, Graphics.LEFT | Graphics.TOP);

                    if (count % 5 != 0) {
                        d.fillTriangle(10, 125, 5, 115, 15, 115, 0xff00ff00);
                    }
                    if (count > 10) {
                        count = 0;
                    }

                    break;
                case 2:
                    owner.imintro = null;
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.drawImage(owner.immenu, 0, 0, Graphics.LEFT | Graphics.TOP);
                    // The arrows show whether more entries lie below (add < 24) or above (add > 0)
                    // the 70 px clip.
                    if (add < 24) {
                        g.drawImage(owner.arrowd, w - 5, 105, Graphics.HCENTER | Graphics.TOP);
                    }
                    if (add > 0) {
                        g.drawImage(owner.arrowu, w - 5, 30, Graphics.HCENTER | Graphics.TOP);
                    }
                    // The game canvas sets game 1 and the game-over screen sets gameend 1, so
                    // entry 0 reads Continue2play during a game and Play Again after one.
                    if (game == 1 && gameend == 0) {
                        owner.menu[0] = "Continue2play";
                    }
                    if (gameend == 1 && game == 0) {
                        owner.menu[0] = "Play Again";
                    }
                    // Rows are 12 px apart and shifted up by add. The clip from y 40 to 110 shows
                    // about six of the eight rows; with add 24, row 7 sits at 40 + 84 - 24 = 100.
                    g.setClip(0, 40, w, 70);
                    for (int i = 0; i < owner.menu.length; i++) {
                        if (i == dn) {
                            g.setColor(255, 0, 0);
                            // The selected row is drawn in red, with the flipped sol[3] image as a
                            // pointer at x 30.
                            d.drawImage(owner.sol[3], 30, 40 + i * 12 - add, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        } else {
                            g.setColor(255, 255, 255);
                        }
                        g.drawString(owner.menu[i], 50, 40 + i * 12 - add, Graphics.LEFT | Graphics.TOP);
                    }
                    g.setClip(0, 0, w, h);
                    break;
                case 3:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);
                    g.drawString("Game2play", w / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.setClip(0, 30, w, 80);
                    for (int i = 0; i < owner.game2play.length; i++) {
                        g.drawString(owner.game2play[i], 2, 30 + i * 10 + sdn, Graphics.LEFT | Graphics.TOP);
                    }
                    g.setClip(0, 0, w, h);
                    if (sdn < 0) {
                        g.drawImage(owner.arrowu, w / 2, 22, Graphics.HCENTER | Graphics.TOP);
                    }
                    if (sdn > -90) {
                        g.drawImage(owner.arrowd, w / 2, h - 15, Graphics.HCENTER | Graphics.TOP);
                    }
                    break;
                case 4:
                    if (owner.arrowd == null) {
                        try {
                            owner.arrowd = Image.createImage("/arrowd.png");
                            owner.arrowu = Image.createImage("/arrowu.png");
                        } catch (Exception e) {
                        }
                    }
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);
                    g.drawString("How2play", w / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.setClip(0, 30, w, 80);
                    for (int i = 0; i < owner.how2play.length; i++) {
                        g.drawString(owner.how2play[i], 2, 30 + i * 10 + sdn, Graphics.LEFT | Graphics.TOP);
                    }
                    g.setClip(0, 0, w, h);
                    if (sdn < 0) {
                        g.drawImage(owner.arrowu, w / 2, 22, Graphics.HCENTER | Graphics.TOP);
                    }
                    if (sdn > -100) {
                        g.drawImage(owner.arrowd, w / 2, h - 15, Graphics.HCENTER | Graphics.TOP);
                    }
                    break;
                case 6:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);
                    g.drawString("Top Score", w / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(0, 1, 8));
                    // The loop stops at scr.length - 1, so five entries are listed and slot 5
                    // stays hidden.
                    for (int i = 0; i < owner.scr.length - 1; i++) {
                        g.drawString(owner.str[i], 12, i * 10 + 40, Graphics.LEFT | Graphics.TOP);
                        g.drawString("" + owner.scr[i], 80, i * 10 + 40, Graphics.LEFT | Graphics.TOP);
                    }

                    break;
                case 7:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(0xffcc00);
                    g.setFont(Font.getFont(0, 1, 0));
                    g.drawString("Hall of Fame", getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("List of top 10 players", 3, 20, Graphics.LEFT | Graphics.TOP);
                    g.drawString("and their score.", 3, 30, Graphics.LEFT | Graphics.TOP);
                    g.drawString("Downloading data may", 3, 40, Graphics.LEFT | Graphics.TOP);
                    g.drawString("take some time.", 3, 50, Graphics.LEFT | Graphics.TOP);
                    g.drawString("(Note:- This function", 3, 60, Graphics.LEFT | Graphics.TOP);
                    g.drawString("is availabe only", 3, 70, Graphics.LEFT | Graphics.TOP);
                    g.drawString("with compatible", 3, 80, Graphics.LEFT | Graphics.TOP);
                    g.drawString("handsets & operator", 3, 90, Graphics.LEFT | Graphics.TOP);
                    g.drawString("networks)", 3, 100, Graphics.LEFT | Graphics.TOP);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.drawString("Back", getWidth() - 2, getHeight() - 12, Graphics.RIGHT | Graphics.TOP);
                    g.drawString("Continue", 2, getHeight() - 12, Graphics.LEFT | Graphics.TOP);
                    break;
                case 8:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);
                    g.drawString("About", w / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(0, 1, 8));
                    for (int i = 0; i < owner.about.length; i++) {
                        g.drawString(owner.about[i], 2, 30 + i * 10, Graphics.LEFT | Graphics.TOP);
                    }
                    break;
                case 10:
                    // Painting the game-over screen is what marks the game as ended (gameend 1,
                    // game 0). The menu then offers Play Again, and KeyFire starts a fresh run
                    // through PlayAgain.
                    gameend = 1;
                    game = 0;
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(0xffffff);
                    if (owner.over == null) {
                        try {
                            owner.over = Image.createImage("/Gameover.png");
                        } catch (Exception e) {
                        }
                    }
                     g.drawImage(owner.over, w / 2, h / 2 - 50, Graphics.HCENTER | Graphics.TOP);
                     g.setFont(Font.getFont(0, 1, 8));
                    if (owner.won) {
                        g.drawString("Yosama completed", w / 2, h / 2, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("the challenge", w / 2, h / 2 + 12, Graphics.HCENTER | Graphics.TOP);
                    } else {
                        g.drawString("Yosama was sent to", w / 2, h / 2, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("the recycling plant.", w / 2, h / 2 + 12, Graphics.HCENTER | Graphics.TOP);
                    }g.drawString("Score : " + score, w / 2, h / 2 + 40, Graphics.HCENTER | Graphics.TOP);
                    break;
                case 13:
                    // Submit prompt: FIRE or key -6 answers yes and key -7 answers no, as handled
                    // in keyPressed.
                    g.setColor(96, 155, 243);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(0, 0, 128);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("Wanna compete with ", getWidth() / 2, 30, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("other gamers?? Submit ", getWidth() / 2, 40, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("your score now...", getWidth() / 2, 50, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("(Note:- This function", 3, 60, Graphics.LEFT | Graphics.TOP);
                    g.drawString("is availabe only", 3, 70, Graphics.LEFT | Graphics.TOP);
                    g.drawString("with compatible", 3, 80, Graphics.LEFT | Graphics.TOP);
                    g.drawString("handsets & operator", 3, 90, Graphics.LEFT | Graphics.TOP);
                    g.drawString("networks)", 3, 100, Graphics.LEFT | Graphics.TOP);
                    g.drawString("Yes", 5, getHeight() - 10, Graphics.LEFT | Graphics.TOP);
                    g.drawString("No", getWidth() - 15, getHeight() - 10, Graphics.LEFT | Graphics.TOP);
                    break;
                case 15:
                    // Pause menu opened by key -6 during a game. Its four rows fit the screen, so
                    // it has no scroll offset.
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, w, h);
                    g.setColor(255, 255, 255);

                    g.setFont(Font.getFont(0, 1, 8));
                    if (owner.immenu == null) {
                        try {
                            owner.immenu = Image.createImage("/menu.png");
                        } catch (Exception e) {
                        }
                    }
                    g.drawImage(owner.immenu, 0, 0, Graphics.LEFT | Graphics.TOP);
                    for (int i = 0; i < owner.menu1.length; i++) {
                        if (i == dn1) {
                            g.setColor(255, 0, 0);
                            d.drawImage(owner.sol[3], 30, 40 + i * 12, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        } else {
                            g.setColor(255, 255, 255);
                        }
                        g.drawString(owner.menu1[i], 50, 40 + i * 12, Graphics.LEFT | Graphics.TOP);
                    }
                    break;
            }
        }

        public void scroll(){
            repaint();
        }
        public void keyPressed( int i )
        {
                // Maps game actions and two raw key codes for each state. DOWN and UP move the
                // menu cursors with wraparound and scroll the text pages in 10 px steps. FIRE and
                // code -6 share one path and code -7 has its own; both act only on states 7, 10
                // and 13, and -6 falls back to KeyFire in every other state. States a branch does
                // not list ignore that key.
                switch( getGameAction( i ) )
                {
                        case DOWN:
                                if( state == 2 )
                                {
                                        // The scroll follows the cursor: dn 6 sets add 12, dn 7
                                        // sets add 24, and stepping past 7 wraps to the top with
                                        // add 0.
                                        dn++;
                                    if(dn > owner.menu.length-3) add=12;
                                    if(dn > owner.menu.length-2) add=24;
                                    	if(dn > owner.menu.length - 1) {dn = 0; add=0;}
                                }else if( state == 15 )
                                {
                                	
									dn1++;
									if( dn1 > owner.menu1.length - 1 )dn1 = 0;
								}
                                else if( state == 3 )//game2play
                                {
									// sdn moves in 10 px steps between 0 and -90 here (-100 for
									// How2play below); UP adds 10 until it is back at 0.
									if( sdn > -90 ) sdn -= 10;
								}else if( state == 4 )//how to play
								{
									if( sdn > -100 )sdn -= 10;
								}

                                break;
                        case UP:
                                if( state == 2 )
                                {
                                    // The reverse mapping: dn 1 sets add 12 and dn 0 sets 0, while
                                    // stepping above 0 wraps to 7 with add 24. For dn 2 to 6, add
                                    // keeps its value.
                                    dn--;
                                	if(dn<2) add=12;
                                    if(dn<1) add=0;
                                	if(dn<0){ dn = owner.menu.length - 1; add=24;}
                                }else if( state == 15 )
                                {
									dn1--;
									if( dn1 <0 )dn1 = owner.menu1.length - 1;
								}
                                else if( state == 3 )
								{
									if( sdn != 0 ) sdn += 10;
								}else if( state == 4 )
								{
									if( sdn != 0 )sdn += 10;
								}
                                break;
                        case FIRE:
                            if(state==10 || state==7 || state==13){
                                if(state==7){
                                    // shwScr is assigned before state 12, so FieldMover never
                                    // reaches state 12 without a form. cnt 1 makes its scroll post
                                    // the wait message on the next tick and fetch nine ticks
                                    // later.
                                    owner.shwScr = new ShowScore(owner);
                                    state=12;
                                owner.shwScr.cnt = 1;
                                owner.display.setCurrent(owner.shwScr);
                                }
                                else if(state==13)
                                {owner.enterName = new Entername(owner);
                                                    owner.display.setCurrent(owner.enterName);
                                owner.yes=true;}
                                else if(state==10){state=13;owner.over=null;}
                            } else KeyFire();
                                break;
                        default:
                    if (  i == -6 )
                    {
                        // Code -6 repeats the FIRE handling, including the fallback to KeyFire in
                        // every other state.
                        if (  state == 10 || state == 7 ||state==13)
                        {
                            if(state==7){
                                owner.shwScr = new ShowScore(owner);
                                    state=12;
                                owner.shwScr.cnt = 1;
                                owner.display.setCurrent(owner.shwScr);
                            }
                            else if(state==13)
                            {owner.enterName = new Entername(owner);
                                                    owner.display.setCurrent(owner.enterName);
                                    owner.yes=true;}else if(state==10){state=13;owner.over=null;}
                        }
                        else
                            KeyFire();
                    }else if ( i == -7)
                    {
                        // On Hall of Fame, -7 returns to the menu. On the submit prompt it answers
                        // no: the score goes into hidden slot 5, and if it is no higher than any
                        // of the top five the player goes straight back to the menu. Otherwise the
                        // name screen opens with yes false, so nothing is uploaded. With a top
                        // five of 50, 40, 30, 20, 10, a score of 10 skips entry and 11 asks for a
                        // name.
                        if(state==7){state=2;}
                        else if(state==13){
                            owner.yes=false;
                            owner.scr[5]=score;
                            if(score <=owner.scr[0] &&score <=owner.scr[1] &&score <=owner.scr[2] &&score <=owner.scr[3] &&score <=owner.scr[4] )state=2;
                            else
                            {
                            owner.enterName = new Entername(owner);
                            owner.display.setCurrent(owner.enterName);
                            }
                        }
                    }

                }
        }


        /**
         * Confirms the highlighted choice on the title screen, the main menu, the pause menu and
         * the text pages; other states do nothing here.
         */
        public void KeyFire()
        {
                if( state == 1 )
                {
                        state = 2;
                }
                else if( state == 2 )//main menu
                {
                    
                     // Play. When the last game ended (gameend 1), a fresh run starts through
                     // PlayAgain; otherwise the paused or running game resumes where it stopped.
                     // The pause is lifted and the movement flags cleared, so a key held when the
                     // menu opened does not keep acting. The try catches a title-tune slot that
                     // failed to load.
                     if( dn ==  0 )
                        {
                            //resumes game if game is already playing else starts a new game
                                                owner.immenu = null;
                                                state = 20;
                                                if( gameend == 1 )
												{
													owner.PlayAgain();
													gameend=0;
												}
                                                owner.checkPause = false;
                                                owner.right = owner.left = owner.down = owner.up = false;
                                                 try{owner.snd[0].stop();}catch (Exception e){}owner.display.setCurrent(owner.gameCanvas);
                                }
                        else if( dn == 3 )
                        {
                                // menu[3] only ever holds one of these two string literals, which
                                // Java interns, so the == test matches them. The label and the
                                // sound flag flip together.
                                owner.menu[3]=( owner.menu[3]=="Sound(on)" ) ?"Sound(off)":"Sound(on)";
                                owner.sound=!owner.sound;
                                state= 2;
                        }
                                else if( dn == owner.menu.length - 1 )
                        {
                                owner.destroyApp( false );
                                owner.notifyDestroyed();
                        }
                                else
                                {
                                	    owner.immenu = null;
										state = dn + 2; //menu index + 2 gives the screen's state
										// sdn is reset so Game2play and How2play always open at
										// their top.
										sdn = 0;
										
                                }
                }
                  else if( state == 15 )
				{
					if( dn1 ==  0 )
					{
						//resumes game of it was paused on 2nd menu
						 owner.right = owner.left = owner.down = owner.up = false;
						// Resume clears the movement flags, as the main-menu play does, and shows
						// the game canvas without resetting anything.
						owner.immenu = null;
						state = 20;
						owner.display.setCurrent(owner.gameCanvas);
					}
					else if( dn1 ==  1 )
					{
						owner.immenu = null;
						owner.PlayAgain();
						state = 20;
						owner.display.setCurrent(owner.gameCanvas);
					}	
					
					else if( dn1 ==  2 )
					{
						// game stays 1 and gameend stays 0, so the main menu's first entry reads
						// Continue2play and resumes this game.
						state = 2;
					}
					else if( dn1 ==  3 )
                        {
                                owner.destroyApp( false );
                                owner.notifyDestroyed();
                        }
				}
                else if( state == 3 || state == 4 || state == 6 || state == 8 )
                {
                        state = 2;
                }
        }
    }
    /**
     * The game screen. Its paint is both the renderer and the per-frame update, and it runs when
     * FieldMover repaints in state 20. Its key handlers only set flags for the next paint to
     * consume. Key -6 opens the pause menu and key -7 toggles the pause.
     */
    public static class GameCanvas extends FullCanvas {

       private final YosamaBin_N40 owner;

        public GameCanvas(YosamaBin_N40 owner) {
            this.owner = owner;
        }
        public void paint(Graphics g) {
        // While paused nothing below runs, so no counter or position advances even though the
        // timer keeps repainting every tick.
        if (owner.checkPause == false) { //game starts only if pause is off
                    game = 1;
                    gameend = 0;
                    DirectGraphics d = DirectUtils.getDirectGraphics(g);
                    owner.immenu = null;
                    owner.arrowd = owner.arrowu = null;
                    // All three images load together when bg is missing, which happens on the
                    // first frame, after any menu repaint (Intro nulls them) and after End.
                    if (owner.bg == null) {
                        try {
                            owner.imhit = Image.createImage("/hit.png");
                            owner.para = Image.createImage("/para.png");
                            owner.bg = Image.createImage("/bg.png");
                        } catch (Exception e) {
                        }
                    }
                    // Character, soldier, stone, blast and drop frames load once, keyed on
                    // stand[1]. The loop counter is the static i, and each bound matches the array
                    // sizes counted from index 1 (bend from 2). An exception skips only the rest
                    // of that iteration, so later indexes still load.
                    if (owner.stand[1] == null) { //initialisation of character images
                        for (i = 1; i <= 9; i++) {
                            try {
                                owner.standbr[i] = Image.createImage("/standbr" + i + ".png");
                                if (i <= 7) {
                                    owner.stand[i] = Image.createImage("/stand" + i + ".png");
                                }
                                if (i <= 5) {
                                    owner.jump[i] = Image.createImage("/jump" + i + ".png");
                                    owner.walk[i] = Image.createImage("/walk" + i + ".png");
                                    owner.sol[i] = Image.createImage("/sol" + i + ".png");
                                }
                                if (i <= 3) {
                                    owner.stone[i] = Image.createImage("/stone" + i + ".png");
                                }
                                if (i >= 2 && i < 9) {
                                    owner.bend[i] = Image.createImage("/bend" + i + ".png");
                                }
                                if (i <= 4) {
                                    owner.exp[i] = Image.createImage("/exp" + i + ".png");
                                }
                                if (i <= 6) {
                                    owner.drops[i] = Image.createImage("/drops" + i + ".png");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("hi errror" + i);
                            }
                        }
                    }
                    owner.gcounter++;
                    g.drawImage(owner.bg, 0, 0, Graphics.LEFT | Graphics.TOP);
                    if (!owner.levelchanged) {
                        owner.drawstones(g);
                        // Weight slows the character for good: 200 drops motion to 2 px per frame
                        // and 400 drops it to 1, which also lowers jumps through jumpindex. Only
                        // PlayAgain sets motion back to 3.
                        if (owner.weight >= 200) {
                            owner.motion = 2;
                        }
                        if (owner.weight >= 400) {
                            owner.motion = 1;
                        }
                        // A hit runs for 20 frames. hitcount 1 to 4 show the hit image, 5 to 19
                        // draw the character only on even counts so it blinks, and at 20 one life
                        // is lost and the sequence ends. The hit sound plays on the second frame,
                        // when hitcount is already 1. Movement flags are cleared before any
                        // drawing each frame, so input during the sequence is dropped.
                        if (owner.hit) {
                            if (owner.hitcount == 1) {
                                owner.playsnd(2);
                            }
                            // Both bullets are pushed past the edge their soldier fires toward, so
                            // man1 or man2 ends the shot later this frame and the soldier
                            // retreats.
                            if (owner.side == 1) {
                                owner.bullet1x = owner.bullet2x = -50;
                            } else {
                                owner.bullet1x = owner.bullet2x = w + 50;
                            }
                            owner.up = owner.down = owner.left = owner.right = false;
                            if (++owner.hitcount < 5) {
                                g.drawImage(owner.imhit, owner.yosamax - 30, owner.yosamay - 25, Graphics.LEFT | Graphics.TOP);
                            } else {
                                if (owner.hitcount % 2 == 0)//to make blinking yosama
                                {
                                    owner.yosamamov(g, d);
                                }
                                if (owner.hitcount >= 20) {
                                    owner.hit = false;
                                    --owner.lives;
                                    owner.hitcount = 0;
                                }
                            }
                        } else {
                            owner.yosamamov(g, d);
                            // Three frames per start, chosen by dir: drops[1..3] to the right of
                            // the body when facing right, drops[4..6] to the left otherwise.
                            if (owner.dropsanim == 1) {
                                if (owner.dir == 2) {
                                    g.drawImage(owner.drops[1], owner.yosamax + owner.stand[1].getWidth(), owner.yosamay + 7, Graphics.LEFT | Graphics.TOP);
                                } else {
                                    g.drawImage(owner.drops[4], owner.yosamax - owner.stand[1].getWidth() / 2, owner.yosamay + 7, Graphics.LEFT | Graphics.TOP);
                                }
                                owner.dropsanim++;
                            } else if (owner.dropsanim == 2) {
                                if (owner.dir == 2) {
                                    g.drawImage(owner.drops[2], owner.yosamax + owner.stand[1].getWidth(), owner.yosamay + 7, Graphics.LEFT | Graphics.TOP);
                                } else {
                                    g.drawImage(owner.drops[5], owner.yosamax - owner.stand[1].getWidth() / 2, owner.yosamay + 7, Graphics.LEFT | Graphics.TOP);
                                }
                                owner.dropsanim++;
                            } else if (owner.dropsanim == 3) {
                                if (owner.dir == 2) {
                                    g.drawImage(owner.drops[3], owner.yosamax + owner.stand[1].getWidth(), owner.yosamay + 7, Graphics.LEFT | Graphics.TOP);
                                } else {
                                    g.drawImage(owner.drops[6], owner.yosamax - owner.stand[1].getWidth() / 2, owner.yosamay + 7, Graphics.LEFT | Graphics.TOP);
                                }
                                owner.dropsanim = 0;
                            }
                        }
                        // The caught stone's value floats up 8 px per frame and zigzags 4 px for
                        // six frames. It is drawn at y, y - 8, and so on up to y - 40, then
                        // cleared.
                        if (owner.points > 0) {
                            g.setColor(0xff0000);
                            g.setFont(Font.getFont(0, 1, 8));
                            g.drawString(owner.points + "", owner.pointx, owner.pointy, Graphics.LEFT | Graphics.TOP);
                            owner.pcount++;
                            owner.pointy -= 8;
                            if (owner.pcount % 2 == 0) {
                                owner.pointx += 4;
                            } else {
                                owner.pointx -= 4;
                            }
                            if (owner.pcount >= 6) {
                                owner.points = 0;
                                owner.pointx = owner.pointy = owner.pcount = 0;
                            }
                        }
                        // From level 3 either soldier can come, but only when both are fully off
                        // screen. After 50 quiet frames (4 s) a random side is drawn: nextInt() %
                        // 2 made non-negative, plus 1, gives 1 or 2. A random k in 0..9 then
                        // chooses: 0 to 4 send soldier 1 (k becomes 0) and 5 to 9 send soldier 2
                        // (k becomes 1). The new soldier starts just outside its edge with its
                        // bullet parked beyond it.
                        if (owner.level >= 3) {
                            if ((owner.man1x >= w || owner.man1x <= -owner.sol[4].getWidth()) && (owner.man2x <= -owner.sol[1].getWidth() || owner.man2x >= w)) {

                                if (owner.gap >= 50) {
                                    owner.side = owner.rd.nextInt() % 2;
                                    if (owner.side < 0) {
                                        owner.side = -owner.side;

                                    }
                                    owner.side = owner.side + 1;
                                    owner.k = owner.rd.nextInt() % 10;
                                    if (owner.k < 0) {
                                        owner.k = -owner.k;
                                    }
                                    if (owner.k <= 4) {
                                        owner.m1visible = true;
                                        owner.wait1 = 0;
                                        owner.k = 0;
                                        if (owner.side == 1) {
                                            owner.bullet1x = w + 50;
                                            owner.man1x = w;
                                        } else {
                                            owner.bullet1x = -50;
                                            owner.man1x = -owner.sol[4].getWidth();
                                        }
                                    } else {
                                        owner.m2visible = true;
                                        owner.wait2 = 0;
                                        owner.k = 1;
                                        if (owner.side == 1) {
                                            owner.bullet2x = w + 50;
                                            owner.man2x = w;
                                        } else {
                                            owner.bullet2x = -50;
                                            owner.man2x = -owner.sol[1].getWidth();
                                        }
                                    }
                                    owner.gap = 0;
                                } else {
                                    owner.gap++;
                                }
                            }
                            // k keeps selecting the active soldier between spawns, so its retreat
                            // keeps being animated after the shot.
                            if (owner.k == 0) {
                                owner.man1(g, d);
                            } else {
                                owner.man2(g, d);
                            }
                        }

                        // Level 2 has only soldier 1. Every 51 frames while it is off screen, a
                        // coin flip (k 0 or 1) decides whether it comes, and k == 1 then runs
                        // man1. Level 1 has no soldiers.
                        if (owner.level == 2) {
                            if (owner.man1x >= w || owner.man1x <= -owner.sol[4].getWidth()) {

                                if (owner.gap >= 50) {
                                    owner.side = owner.rd.nextInt() % 2;
                                    if (owner.side < 0) {
                                        owner.side = -owner.side;

                                    }
                                    owner.side = owner.side + 1;
                                    owner.k = owner.rd.nextInt() % 2;
                                    if (owner.k < 0) {
                                        owner.k = -owner.k;
                                    }
                                    if (owner.k == 1) {
                                        owner.m1visible = true;
                                        owner.wait1 = 0;
                                        if (owner.side == 1) {
                                            owner.bullet1x = w + 50;
                                            owner.man1x = w;
                                        } else {
                                            owner.bullet1x = -50;
                                            owner.man1x = -owner.sol[4].getWidth();
                                        }
                                    }
                                    owner.gap = 0;
                                } else {
                                    owner.gap++;
                                }

                            }
                            if (owner.k == 1) {
                                owner.man1(g, d);
                            }
                        }

                        // The parachute runs only at level 4, the last level.
                        if (owner.level > 3) {
                            owner.para(g);
                        }
                        // Twenty caught pieces end each of levels 1 to 3: score is set from weight
                        // and the walk-off starts. Level 4 has no piece limit and lasts until
                        // lives run out.
                        if (owner.pieces >= 20 && owner.level < 4) {
                            owner.level++;
                            score = owner.weight;
                            owner.levelchanged = true;
                        }

                    } else { //level-changed
                        // The character is forced to walk right with the edge clamp off. After
                        // passing w + 10 it wraps to just off the left edge, and when it reaches x
                        // 50 again, levelch starts the new level with everything else reset.
                        owner.right = true;
                        owner.up = owner.down = owner.left = false;
                        owner.yosamamov(g, d);
                        g.setColor(0xffffff);
                        g.fillRoundRect(w / 2 - 40, h / 2 - 40, 80, 45, 20, 20);
                        g.setColor(0x0);
                        g.fillRoundRect(w / 2 - 40 + 2, h / 2 - 40 + 2, 76, 41, 20, 20);
                        g.setColor(0xff0000);
                        g.setFont(Font.getFont(0, 1, 8));
                        g.drawString("Proceed to", w / 2, h / 2 - 30, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("Level " + owner.level, w / 2, h / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                        if (owner.yosamax >= w + 10) {
                            owner.yosamax = -owner.stand[1].getWidth();
                            owner.maround = true;
                        }
                        if (owner.maround && owner.yosamax >= 50) {
                            owner.levelchanged = false;
                            owner.levelch();
                        }
                    }
                    // Lives are checked after this frame's updates; End switches to the game-over
                    // screen, which reads score.
                    if (owner.lives <= 0) {
                        score = owner.weight;
                        owner.End();
                    }
                    g.setColor(0x85111a);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.drawString("" + owner.weight, 25, 3, Graphics.LEFT | Graphics.TOP);
                    g.drawString("" + owner.lives, w - 4, 3, Graphics.RIGHT | Graphics.TOP);
                    // score mirrors weight on every frame, so the game-over screen and name entry
                    // use the final weight.
                    score = owner.weight;
                    if(gamePaint++ >= 2 )gamePaint=2;
                } else //game is shown paused
                {
                    g.setFont(Font.getFont(0, 1, 0));
                    g.setColor(0xffffff);
                    g.fillRect(0, h / 2 - 10, w, 20);
                    g.setColor(0xff0000);
                    g.drawString("PAUSED", w / 2, h / 2 - 5, Graphics.HCENTER | Graphics.TOP);
                }
    }
        public void scroll(){
            repaint();
            }
    public void keyPressed( int i )
        {
                // The handler only sets the movement flags and restarts that animation's counter;
                // the next paint acts on them. A jump or duck runs to its end on its own, while a
                // walk continues until keyReleased clears its flag. Key -6 opens the pause menu
                // (state 15 on Intro) unless the game is paused, and -7 toggles the pause and
                // repaints at once.
                int gameAction = getGameAction( i );
                switch( gameAction )
                {
                        case UP:
                                if (!owner.checkPause) {
                                    owner.up = true;//turns the movement variable in up  to  true so that yosama jumps
                                    owner.janim = 0;
                                }
                                break;

                        case LEFT:
                                if (!owner.checkPause) {
                                    owner.left = true;//turns the movement variable in left to true so that yosama shall move in left direction
                                    owner.wanim = 0;
                                }
                                break;
                        case RIGHT:
                                if (!owner.checkPause) {
                                    owner.right = true;//turns the movement variable in right to true so that yosama shall move in right direction
                                    owner.wanim = 0;
                                }
                                break;
                        case DOWN:
                                if (!owner.checkPause) {
                                    owner.down = true;//turns the movement variable in down to true so that yosama shall duck
                                    owner.danim = 0;
                                }
                                break;
                        case FIRE:
                                if (!owner.checkPause) {
                                    owner.fire = true;
                                }
                                break;

                        default:
                    if ( i == -6)
                    {
                        if(!owner.checkPause){
                            gamePaint =0;
                            state = 15;
                            owner.display.setCurrent(owner.intro);
                        }
                    }else if ( i == -7){
                        owner.checkPause = !owner.checkPause;
                        repaint();}
                    else if (i == KEY_NUM0 ){
                        if(!owner.checkPause){
                        }
                    }
                }
        }

        public void keyReleased( int i )
        {
                // Only left and right stop on release. A release while paused is ignored, so that
                // flag keeps its value until the next press and release.
                int gameAction = getGameAction( i );
                switch( gameAction )
                {
                        case LEFT:
                                if (!owner.checkPause) {
                                    owner.left = false; //Remain on the spot once finger removed from "Left" key
                                }
                                break;

                        case RIGHT:
                                if (!owner.checkPause) {
                                    owner.right = false; //Remain static once finger removed from "Right" key
                                }
                                break;

                }
        }
}
/**
 * Form that uploads the player's name and score after name entry. setData fills it and adds OK.
 * OK, or Try Again after a failure, posts a wait message and sets cnt to 1. FieldMover then calls
 * scroll in state 11 until cnt reaches 10, when subPoints makes the request on the timer thread.
 * Success or Cancel returns to the main menu; a failure leaves the form up with Try Again.
 */
static class SubmitPoints extends Form implements CommandListener
{

        private Command cmCancel;
        private Command cmOK;
        private Command cmTry;
        private TextField txtName;
        private String strName;
        private int points;
        /**
         * Counts OK and Try Again presses since the last reset, and only the first press starts a
         * request, so repeated presses while waiting do nothing. A failure resets it, and setData
         * resets it for a new form.
         */
        private int checkSub;
        public int cnt;
                private final YosamaBin_N40 owner ;
        SubmitPoints( YosamaBin_N40 owner )
        {
                super( "Submit Points" );
                this.owner = owner;
                cmOK = new Command( "OK", Command.SCREEN, 1 );
                cmTry = new Command( "Try Again", Command.SCREEN, 1 );
                cmCancel = new Command( "Cancel", Command.CANCEL, 1 );
                addCommand( cmCancel );
                setCommandListener( this );
        }
        public void scroll(){

                // cnt stays 0 until a press sets it to 1. Each tick then adds one before the test,
                // so the request runs on the ninth tick after the press (cnt 2 to 10), about 0.7 s
                // later. cnt keeps rising afterwards, so each press gives one request.
                if(cnt> 0)cnt++;
                if( cnt == 10 )//waits a few timer ticks so the message can be read before connecting
                {

                         subPoints();
                    }
                }

        // percent-encodes ASCII characters that would break the query string
        private static String encodeName( String s )
        {
                // Letters, digits, '_', '-' and '.' pass through unchanged, as does every char
                // from 0x80 up. Anything else becomes '%' plus two upper-case hex digits, padded
                // with a 0 below 16. Example: "AB_C!" gives "AB_C%21", and a tab gives "%09".
                StringBuffer sb = new StringBuffer();
                for( int i = 0; i < s.length(); i++ )
                {
                        char ch = s.charAt( i );
                        if( ch >= 0x80 || ( ch >= 'a' && ch <= 'z' ) || ( ch >= 'A' && ch <= 'Z' ) || ( ch >= '0' && ch <= '9' ) || ch == '_' || ch == '-' || ch == '.' )
                        {
                                sb.append( ch );
                        }
                        else
                        {
                                sb.append( '%' );
                                if( ch < 16 ) sb.append( '0' );
                                sb.append( Integer.toHexString( ch ).toUpperCase() );
                        }
                }
                return sb.toString();
        }

        public void subPoints()
        {
                HttpConnection c = null;
                try
                {
                        // The base address comes from the Score-Server application property.
                        // Spaces in the name become underscores before encoding, and the score
                        // sent is the value passed to setData.
                        String url = owner.getAppProperty( "Score-Server" ) + "/wapsite/SubmitScore.asp?game=YosamaBin&name=" + encodeName( strName.replace( ' ', '_' ) ) + "&score=" + points+"&series=40";
                        c = (HttpConnection) Connector.open( url );
                        // getResponseCode forces the request to be sent and throws when the
                        // server cannot be reached; the response body is never read.
                        c.getResponseCode();
                        // On success the form is emptied and OK and Try Again are removed; state 2
                        // takes the timer off this form, and the menu is shown.
                        while( size() > 0 )
                        {
                                delete( size() - 1 );
                        }
                        removeCommand( cmOK );
                        removeCommand( cmTry );
                        state = 2;
                        owner.display.setCurrent( owner.intro );
                }
                catch( Exception e )
                {
                        // On failure OK is swapped for Try Again, the form's contents are replaced
                        // by the failure line, and checkSub is reset so the next Try Again press
                        // starts another attempt. state stays 11.
                        e.printStackTrace();
                        removeCommand( cmOK );
                        addCommand( cmTry );
                        while( size() >= 1 )
                        {
                                delete( size() - 1 );
                        }
                        checkSub = 0;
                                                append("Connection Failed\n");
                }
                finally
                {
                        try
                        {
                                if( c != null ) c.close();
                        }
                        catch( Exception e )
                        {
                        }
                }
        }

        public void commandAction( Command c, Displayable d )
        {
                // Cancel abandons the upload and returns to the menu; Entername has already saved
                // the score locally.
                if( c == cmCancel )
                {
                        while( size() > 0 )
                        {
                                delete( size() - 1 );
                        }
                        removeCommand( cmOK );
                        removeCommand( cmTry );
                        state = 2;
                        owner.display.setCurrent( owner.intro );
                        checkSub = 0;
                }
                else
                if (  c == cmOK )
                {
                        checkSub++;
                        if( checkSub == 1 )
                        {
                                cnt =1;
                                append( "Submiting your score please wait..." );
                    }}
                    else
                    if (  c == cmTry )
                    {
                                checkSub++;
                                if( checkSub == 1 )
                                {
                                        cnt=1;
                                        // After a failure the only item is the failure line, so it
                                        // stays above the new wait message.
                                        while( size() > 1 )
                                        {
                                                delete( size() - 1 );
                                        }
                                        append( "Submiting your score please wait..." );
                                }
                        }
                }

        /**
         * Must run before the form is shown. It stores the values subPoints sends, resets both
         * counters and adds OK, the command that starts an upload.
         */
        public void setData( int pts, String name )
        {
                points = pts;
                cnt = 0;
                checkSub = 0;
                strName = name;
                append( "Name " + name + "\nScore " + pts + "\n" );
                addCommand( cmOK );
        }

        public int getData()
        {
                return points;
        }
}
/**
 * Form that downloads and lists the online top scores. Intro creates it, sets cnt to 1 and sets
 * state 12. scroll then posts a wait message on the first tick and calls getScore on the tenth, on
 * the timer thread. getScore reads the whole reply into str, and formatScore turns it into the
 * list; on any error an alert shows for 3 s before the main menu.
 */
static class ShowScore extends Form implements CommandListener
{
        private String[][] score;
        private String str;
        private Command cmBack;
        private Alert altErr;
        int cnt;
        /**
         * TOP is sent as the top parameter and limits the listed rows; the score array gets one
         * spare row beyond it.
         */
        public static final int TOP = 10;
        public static final int ROW = 10;
        public static final int COL = 2;
        private final YosamaBin_N40 owner;
        ShowScore(YosamaBin_N40 owner)
        {
            super( "Hall of fame" );
            this.owner = owner;
            cmBack = new Command( "Back", Command.BACK, 1 );
            altErr = new Alert( "Connection Error" );
            altErr.setString( "Couldn't retirve data from the server." );
            altErr.setType( AlertType.ERROR );
            altErr.setTimeout( 3000 );
            setCommandListener( this );
        }
        public void scroll(){
                // The message is appended at cnt 1 and the fetch happens at cnt 10. formatScore
                // sets cnt back to 0, which stops the counting.
                if( cnt == 10 )//waits a few timer ticks so the message can be read before connecting
                {
                        getScore();
                }
                if( cnt == 1 )
                {
                        append( "Please wait while retrieving online scores..." );
                }
                if( cnt > 0 )cnt=cnt+1;
                }

        public void getScore()
        {
                HttpConnection c = null;
                InputStream in = null;
                try
                {
                        score = new String[ TOP + 1 ][ COL ];
                        str = "";
                        c = (HttpConnection) Connector.open( owner.getAppProperty( "Score-Server" ) + "/wapsite/ShowScore.asp?game=YosamaBin&series=40&top=" + TOP );
                        in = c.openInputStream();
                        // getLength returns -1 when the reply has no length; the stream is then
                        // read one byte at a time to its end. Each byte is cast straight to a char
                        // without decoding.
                        int len = (int) c.getLength();
                        byte dat[] = null;
                        if( len > 0 )//If len = -1 it has not been retreived
                        {
                                dat = new byte[len];
                                new DataInputStream( in ).readFully( dat );
                                for( int i = 0; i < dat.length; i++ )
                                {
                                        str += (char) dat[i];
                                }
                        }
                        else
                        {
                                int n = -1;
                                while( ( n = in.read() ) != -1 )
                                {
                                        str += (char) n;
                                }
                        }
                        formatScore();

                }
                catch( Exception e )
                {
                        // Any failure shows the alert and then the main menu, and state 2 also
                        // stops the tick calls to this form.
                        state = 2;
                        owner.display.setCurrent( altErr, owner.intro );
                        while( size() > 0 )
                        {
                                delete( size() - 1 );
                        }
                    e.printStackTrace();
                }
                finally
                {
                        try
                        {
                                if( in != null ) in.close();
                                if( c != null ) c.close();
                        }
                        catch( Exception e )
                        {
                        }
                }
        }

        /**
         * Splits the reply on "~~". Text before each separator fills score[i][0] and then
         * score[i][1], moving to the next row after every second field, so "A~~50~~B~~40" gives
         * rows {A, 50} and {B, 40}. A single '~' stays in the text. A '~' as the last character,
         * or more than TOP + 1 rows, throws, and the catch skips the listing, but Back is still
         * added.
         */
        private void formatScore()
        {
                try
                {
                        // Removes the wait message that scroll appended at cnt 1.
                        delete( 0 );
                        int i = 0, j = 0, k = 0;
                        score[i][j] = "";
                        for( k = 0; k < str.length(); k++ )
                        {
                                if( str.charAt( k ) == '~' && str.charAt( k + 1 ) == '~' )
                                {
                                        if( j == COL - 1 )
                                        {
                                                i++;
                                                j = 0;
                                        }
                                        else
                                        {
                                                j++;
                                        }
                                        score[i][j] = "";
                                        k++;
                                }
                                else
                                {
                                        score[i][j] += str.charAt( k );
                                }
                        }
                        try
                        {
                                while( size() > 0 )
                                {
                                        delete( size() - 1 );
                                }

                        }
                        catch( Exception e )
                        {
                        }
                        append( "Top " + TOP + " scores\n" );
                        for( i = 0; i < TOP; i++ )
                        {
                                // Rows whose name is missing, empty or the text "null" are
                                // skipped, while the numbering follows the row index, so a skipped
                                // row leaves a gap in the numbers.
                                if( score[i][0] != null && score[i][0].length() != 0 && !score[i][0].equals( "null" ) )
                                {
                                        append( ( i + 1 ) + ". " + score[i][0] + " - " + score[i][1] + "\n" );
                                }
                        }
                        cnt = 0;
                }
                catch( Exception e )
                {
                }
                addCommand( cmBack );
        }

        public void commandAction( Command c, Displayable d )
        {
                // Back returns to the menu first, then empties the form and removes Back; Intro
                // builds a new ShowScore for each visit.
                if( c == cmBack )
                {
                    //Back to intro        
                state = 2;
                owner.display.setCurrent( owner.intro );
                        while( size() > 0 )
                        {
                                delete( size() - 1 );
                        }
                        removeCommand( cmBack );
                }
        }
}
/**
 * Name-entry form shown after a game, from the submit prompt. OK with a non-empty name writes the
 * name and score into slot 5, sorts and saves the whole table, and then opens SubmitPoints when
 * yes is set or returns to the main menu. An empty name does nothing and leaves the form up.
 * Cancel returns to the menu without touching the table.
 */
static class Entername extends Form implements CommandListener
{
        private Command cmCancel;
        private Command cmOK;
        private final YosamaBin_N40 owner;
        Entername( YosamaBin_N40 owner)
        {
                super( "Enter Your Name" );
                this.owner = owner;
                cmOK = new Command( "OK", Command.SCREEN, 1 );
                cmCancel = new Command( "Cancel", Command.CANCEL, 1 );
        // At most 7 characters. The field is stored on the MIDlet, and commandAction reads the
        // name from there.
        owner.name = new TextField("Your name:", "", 7, TextField.ANY);

                addCommand( cmOK );
                addCommand( cmCancel );
                append( owner.name);
                setCommandListener( this );
        }
        public void commandAction( Command c, Displayable d )
        {
                if( c == cmOK )
                {
                            if (owner.name.getString().length() != 0) {
                                owner.name1 = owner.name.getString();
                                // Writing slot 5 before Sorting lets the new score push out the
                                // lowest one. A score lower than all five stays in hidden slot 5
                                // but is still saved.
                                owner.scr[5] = score;
                                owner.str[5] = owner.name1;
                                owner.Sorting();
                                // Serialises the six name/score pairs in the exact delimiter order
                                // readScores expects; a name containing one of @ / * ~ ^ ( ) ! #
                                // % & would shift the indexOf lookups when the string is read
                                // back.
                                owner.store = owner.str[0] + "@" + owner.scr[0] + "/" + owner.str[1] + "*" + owner.scr[1] + "~" + owner.str[2] + "^" + owner.scr[2] + "(" + owner.str[3] + ")" + owner.scr[3] + "!" + owner.str[4] + "#" + owner.scr[4] + "%" + owner.str[5] + "&" + owner.scr[5];
                                // Saved before any upload, so the local table is kept whether or
                                // not the submit succeeds.
                                SaveGame.saveGame(owner.store);
                                System.out.println("store " + owner.store); 
                                gamePaint = 0;
                                if (owner.yes) {
                                            // subPts is assigned before state 11, so FieldMover
                                            // always has a form to tick.
                                            owner.subPts = new SubmitPoints(owner);
                                    state = 11;
                                    owner.subPts.setData(score, owner.name1);
                                    owner.display.setCurrent(owner.subPts);
                                } else{state = 2;owner.display.setCurrent(owner.intro);}

                                }
                    }
                        else if( c == cmCancel )
                        {
                                state = 2;
                                owner.display.setCurrent(owner.intro);
                        }
        }
}
/**
 * Keeps the serialised high-score table that Entername builds in the MIDlet's record store, as
 * its one record, so the Top Score table outlives a run.
 */
static class SaveGame
{
        private static final String STORE = "YosamaBin";

        /**
         * Keeps the table as record 1: the first save adds it and every later save overwrites it,
         * so the store holds one record. Errors are printed and dropped, which leaves the previous
         * table in place.
         */
        public static void saveGame( String data )
        {
                try
                {
                        RecordStore rs = RecordStore.openRecordStore( STORE, true );
                        // Names with characters beyond ASCII survive the round trip because
                        // getGameData decodes with the same UTF-8 encoding.
                        byte[] b = data.getBytes( "UTF-8" );
                        if( rs.getNumRecords() == 0 )
                        {
                                rs.addRecord( b, 0, b.length );
                        }
                        else
                        {
                                rs.setRecord( 1, b, 0, b.length );
                        }
                        rs.closeRecordStore();
                }
                catch( Exception e )
                {
                        e.printStackTrace();
                }
        }

        // null when nothing has been kept yet, so readScores keeps its defaults
        public static String getGameData()
        {
                String data = null;
                try
                {
                        // Opening with create set to true means the first run makes an empty store
                        // instead of failing. An exception is printed and null is returned, the
                        // same as for an empty store.
                        RecordStore rs = RecordStore.openRecordStore( STORE, true );
                        if( rs.getNumRecords() > 0 )
                        {
                                data = new String( rs.getRecord( 1 ), "UTF-8" );
                        }
                        rs.closeRecordStore();
                }
                catch( Exception e )
                {
                        e.printStackTrace();
                }
                return data;
        }
}
}
