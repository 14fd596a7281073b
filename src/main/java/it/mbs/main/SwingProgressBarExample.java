/*
 * Shows a frame containing a single indeterminate progress bar with a range of 0 to 100, built on
 * the Swing event thread.
 */
package it.mbs.main;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class SwingProgressBarExample extends JPanel {

    JProgressBar pbar = new JProgressBar();
    static final int MY_MINIMUM = 0;
    static final int MY_MAXIMUM = 100;

    public SwingProgressBarExample() {
        pbar.setMinimum(MY_MINIMUM);
        pbar.setMaximum(MY_MAXIMUM);
        // In indeterminate mode the bar animates continuously, so the 0 to 100 range does not
        // appear as progress.
        pbar.setIndeterminate(true);
        add(pbar);
    }

    public static void main(String[] args) {
        try {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    SwingProgressBarExample it1 = new SwingProgressBarExample();
                    JFrame frame = new JFrame("Progress Bar Example");
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.setContentPane(it1);
                    frame.pack();
                    frame.setVisible(true);
                }
            });
            // An interrupted sleep is ignored. main then returns, and the visible frame keeps the
            // JVM running until it is closed, when EXIT_ON_CLOSE ends the program.
            Thread.sleep(100);                    // wait a little.
        } catch (InterruptedException e) {
        }
    }
}
