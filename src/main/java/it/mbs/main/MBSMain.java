/*
 * Starts the desktop application: it prepares shared resources on the launching thread, then does
 * all remaining work on the Swing event thread. There it saves the logging setup and checks a lock
 * named mbslock for another running instance. If one is found, it calls AppWindow's boolean
 * constructor. Otherwise it overrides a set of look-and-feel defaults, builds the main AppWindow
 * and passes it with the command-line arguments to a Splash screen.
 */
package it.mbs.main;

import gui.Splash;

import it.mbs.analyzer.util.MBSLoggerUtil;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

import util.ResourceManager;

public class MBSMain {

    private static final Logger logger = Logger.getLogger(MBSMain.class);

    public static void main(String[] args) {
        // Runs synchronously before the task is queued, so it has finished by the time run()
        // executes on the event thread.
        ResourceManager.createResourceManager();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Done first inside run(), before any message is logged.
                MBSLoggerUtil.saveLogProperty();
                logger.info("Logger configured correctly");
                // Guards against a second running instance
                OnlyOneInstance singleInstance = new OnlyOneInstance("mbslock");
                if (singleInstance.isAppActive()) {
                    logger.info("App already opened, closing it");
                    // In this branch none of the UIManager overrides below are applied and no
                    // Splash is created.
                    new AppWindow(true);
                } else {

                    // Defaults are changed before the AppWindow is built, because Swing components
                    // read these values when their UI delegates are installed.
                    UIDefaults uidefaults = UIManager.getDefaults();
                    uidefaults.remove("TabbedPane.contentAreaColor");

                    UIManager.put("OptionPane.messageFont",
                            new Font("Dialog", Font.PLAIN, 12));
                    UIManager.put("OptionPane.font",
                            new Font("Dialog", Font.PLAIN, 12));
                    UIManager.put("OptionPane.buttonFont",
                            new Font("Dialog", Font.PLAIN, 12));

                    UIManager.put("ToolTip.background", Color.WHITE);
                    UIManager.put("Menu.selectionBackground", new Color(222,
                            235, 250));
                    UIManager.put("Menu.selectionForeground", Color.white);
                    UIManager.put("MenuItem.selectionBackground", new Color(255,
                            255, 200));
                    UIManager.put("ToggleButton.select", new Color(222, 235,
                            250));
                    UIManager.put("ComboBox.background", Color.WHITE);
                    UIManager.put("ProgressBar.background", Color.WHITE);
                    UIManager.put("ProgressBar.foreground", Color.GREEN);

                    AppWindow app = new AppWindow();
                    // A MalformedURLException from the splash is only printed; the AppWindow
                    // already constructed is kept and run() returns normally.
                    try {
                        Splash splash = new Splash();
                        splash.initUI(app, args);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                }
            }

            private void createFile(String upgradeCheck) {
                Path path = Paths.get(upgradeCheck);
                try {
                    Files.createDirectories(path.getParent());
                    Files.createFile(path);
                } catch (IOException e) {
                    System.err.println("already exists: " + e.getMessage());
                }
            }
        });
    }

}
