/*
 * Process-wide static registry of windows by name; getFrames hands out the map itself for adding
 * entries, and getFrame returns null for unknown names.
 */
package it.mbs.register;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class FrameRegister {

    private static Map<String, JFrame> frames = new HashMap<String, JFrame>();

    public static Map<String, JFrame> getFrames() {
        return frames;
    }

    public static JFrame getFrame(String frame) {
        return frames.get(frame);
    }
}
