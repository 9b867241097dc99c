/*
 * A thread that plays a list of audio entries in order through the sun.audio player and repeats
 * the list. Each pass of the outer loop plays every entry once, optionally sleeping for each
 * entry's length so that clips follow one another. stopPlayback stops the current stream and ends
 * the loop before the next entry starts.
 */
package com.branevel.lib;

import java.util.Vector;

import sun.audio.AudioDataStream;
import sun.audio.AudioPlayer;

class SoundPlayerThread extends Thread {
    private Vector sounds;

    /**
     * Volatile so that a stopPlayback call from another thread is seen by the playing loop.
     */
    private volatile boolean stopped = false;
    private AudioDataStream currentStream;
    private boolean waitForPlayback = true;
    private boolean looping = false;
    private int repeatCount;

    void stopPlayback() {
        if(currentStream != null) {
            AudioPlayer.player.stop(currentStream);
        }
        stopped = true;
    }

    void setWaitForPlayback(boolean wait) { waitForPlayback = wait; }

    public void run() {
        while(!stopped) {
            // a repeat count of LOOP_INDEFINITE plays without end
            if(!looping && repeatCount != AudioClipPlayer.LOOP_INDEFINITE) {
                // Post-decrement: with repeatCount 2, the checks see 2 and then 1 and play the
                // list twice; the third check sees 0 and returns.
                boolean continuePlaying = repeatCount-- > 0;

                if(!continuePlaying) {
                    stopped = false;
                    return;
                }
            }

            int numSounds = sounds.size();

            for(int i = 0; i < numSounds && !stopped; i++) {
                AudioEntry audioEntry = (AudioEntry) sounds.elementAt(i);
                currentStream = new AudioDataStream(audioEntry.data);
                AudioPlayer.player.start(currentStream);
                if(waitForPlayback) {
                    try {
                        // An interrupt cuts the wait short and moves on to the next entry.
                        sleep(audioEntry.lengthMillis);
                    } catch(InterruptedException e) { }
                }
            }
            // Cleared so that a later stopPlayback does not stop a stream that has already been
            // played.
            currentStream = null;
        }
    }

    SoundPlayerThread(Vector vec, boolean waitForPlayback, int repeatCount, boolean looping) {
        super();
        sounds = vec;
        this.waitForPlayback = waitForPlayback;
        this.repeatCount = repeatCount;
        this.looping = looping;
    }
}
