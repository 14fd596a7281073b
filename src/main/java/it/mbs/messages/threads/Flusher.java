/*
 * Idle watchdog on a CharAnalyzer: it wakes each second, and once alarm seconds pass without reset
 * it pushes 64 space bytes into the analyzer, but only if the byte index has moved since the last
 * flush.
 */
package it.mbs.messages.threads;

import controller.com.serialDevice.communication.TranferByteConstants;

import it.mbs.messages.analyzer.CharAnalyzer;

public class Flusher implements Runnable, TranferByteConstants {
    private int second_counter = 0;
    private int alarm = 0;
    private CharAnalyzer charAnalyzer;
    private Object pause_monitor;
    private boolean paused;
    private boolean is_changed = true;

    /**
     * index counts checkChanges calls modulo 64; prev_index holds its value at the last flush.
     */
    private int index = 0;
    private int prev_index = 0;

    public Flusher(int sec, CharAnalyzer charAnalyzer) {
        alarm = sec;
        this.charAnalyzer = charAnalyzer;
        pause_monitor = new Object();
    }

    public void checkChanges() {
        index = (index + 1) % 64;
    }

    public void reset() {
        second_counter = 0;
    }

    public void run() {
        boolean run = true;
        while (run) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            second_counter++;

            // With alarm 5, five wakeups without reset trigger the check; the count restarts
            // whether or not a flush happened.
            if (second_counter >= alarm) {
                if (index != prev_index) {
                    flush();
                    prev_index = index;
                }
                //else nothing to do
                reset();
            }
        }
    }

    public void flush() {
        for (int i = 0; i < 64; i++) {
            charAnalyzer.putByte((byte) 32);
        }
    }
}
