/*
 * A label that shows a status icon and can blink between a pair of icons on its own thread.
 * setStatus loads the pair for a status code and displays the first icon. start runs run on a new
 * thread, which alternates the pair every interval milliseconds, either for two frames or until
 * stopLooping clears looping. The fields i, interval and looping are shared between the caller and
 * the blinking thread.
 */
package gui;

import analyzer.StationStatusConstants;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import util.ResourceManager;

public class StationLed extends JLabel implements Runnable, StationStatusConstants {

    private static final long serialVersionUID = 1L;

    private ImageIcon[] icons;
    /**
     * Frame counter of a running blink. run resets it to 0 at the end, so each non-looping start
     * shows two frames.
     */
    private int i = 0;
    private int interval = DEFAULT_INTERVAL;
    /**
     * volatile so that a stopLooping call from another thread is seen by the loop condition in
     * run.
     */
    private volatile Boolean looping = false;

    static final int DEFAULT_INTERVAL = 200;

    public StationLed() {
        icons = new ImageIcon[2];

        setStatus(0);
    }

    /**
     * Unknown codes, for example 3, keep the previously loaded pair and redisplay its first icon.
     * Code 0 loads the same image twice, so blinking shows no change. Code 1 alternates the
     * configured and not-configured icons.
     */
    public void setStatus( int value ) {
        switch ( value ) {
            case 0:
                icons[0] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_NOT_CONFIGURED ));
                icons[1] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_NOT_CONFIGURED ));
                break;
            case 1:
                icons[0] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_CONFIGURED ));
                icons[1] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_NOT_CONFIGURED ));
                break;
            case 2:
                icons[0] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_RUNNING ));
                icons[1] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_RUNNING_LIGHTER ));
                break;
            case 5:
                icons[0] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_FINISHED ));
                icons[1] = new ImageIcon( ResourceManager.getImage(ResourceManager.IMG_ICON_ANALISYS_FINISHED_LIGHTER ));
                break;
            default:
                break;
        }

        setIcon( icons[0] );
    }

    public void start() {
        setLooping(false);
        new Thread(this).start();
    }

    public void start( boolean looping ) {
        setLooping(looping);
        new Thread(this).start();
    }

    public synchronized void setInterval( int millis ) {
        interval = millis;
    }

    public synchronized void resetInterval() {
        interval = DEFAULT_INTERVAL;
    }

    public void setLooping( boolean looping ) {
        this.looping = looping;
    }

    public void stopLooping() {
        looping = false;
    }

    @Override
    public void run() {
        // Non-looping: at i=0 it shows icons[1] and at i=1 icons[0], so it ends on the icon
        // setStatus displays. Looping continues past i=2 and ends on whichever icon was set last.
        while( looping || i < 2 ) {
            setIcon( icons[(i+1) % 2] ); // there are only 2 icons
            i++;

            try {
                Thread.sleep( interval );
            } catch ( InterruptedException e ) {
                e.printStackTrace();
            }
        }

        i = 0;
    }

    public boolean isLooping() {
        return looping;
    }

}
