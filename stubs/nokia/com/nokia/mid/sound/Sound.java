/*
 * Stand-in for the phone's Nokia sound API (com.nokia.mid.sound.Sound), which no registry serves.
 * There is no speaker here: it keeps the tone data, the gain and a state that play and stop change.
 * State 0 would be a tone that failed to initialise; a tone given here always initialises.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    private static final int STOPPED = 1;
    private static final int PLAYING = 2;

    private final byte[] data;
    private int gain;
    private int state;

    public Sound(byte[] data, int type) {
        this.data = data;
        state = STOPPED;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public int getState() {
        return state;
    }

    /**
     * Silent: loop is ignored and state stays PLAYING until stop().
     */
    public void play(int loop) {
        state = PLAYING;
    }

    public void stop() {
        state = STOPPED;
    }
}
