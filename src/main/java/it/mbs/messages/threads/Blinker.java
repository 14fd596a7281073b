/*
 * Reader loop: takes byte arrays from DataMessage's data list and feeds each byte into a
 * CharAnalyzer. Registered as that analyzer's listener, it passes the analyzer's text to
 * PatternAnalyzer.processPattern when notified. run also starts a Flusher thread on the same
 * analyzer.
 */
package it.mbs.messages.threads;

import controller.com.serialDevice.communication.AbstractReceivedMessageBuilder;
import controller.com.serialDevice.communication.CharAnalyzerListener;

import it.mbs.messages.DataMessage;
import it.mbs.messages.analyzer.CharAnalyzer;
import it.mbs.messages.analyzer.PatternAnalyzer;

import java.util.EventObject;

public class Blinker implements Runnable, CharAnalyzerListener {

    private AbstractReceivedMessageBuilder receivedMessageBuilder;
    private CharAnalyzer charAnalyzer;
    private boolean isActive = true;

    public Blinker(AbstractReceivedMessageBuilder receivedMessageBuilder) {
        charAnalyzer = new CharAnalyzer();
        charAnalyzer.addListener(this);
        this.receivedMessageBuilder = receivedMessageBuilder;
    }

    /**
     * Only resets the flag; run has to be started on a thread separately.
     */
    public void start() {
        isActive = true;
    }

    public void stop() {
        isActive = false;
    }

    public void run() {
        Flusher flusher = new Flusher(5, charAnalyzer);
        new Thread(flusher, "Flusher").start();

        byte[] buff = null;

        while (isActive) {

            try {
                buff = DataMessage.getDataList().take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            // For each byte, checkChanges tells the flusher data arrived and reset restarts its
            // idle count, so it flushes only after five quiet seconds.
            for (int i = 0; i < buff.length; i++) {
                flusher.checkChanges();
                charAnalyzer.putByte(buff[i]);
                flusher.reset();
            }
        }
    }

    public void checkForWellFormedPattern(EventObject e) {
        PatternAnalyzer.processPattern(charAnalyzer.toString());
    }
}
