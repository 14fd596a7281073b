/*
 * Handles a close request for the main window. If any registered connection's controller has a
 * non-zero status, it informs the user, shows the tray and hides the frame without asking.
 * Otherwise a yes answer removes the tray icon and exits the JVM, and a no answer hides the window
 * to the tray.
 */
package it.mbs.service;

import connection.MBSConnection;

import it.mbs.analyzer.util.LangTranslator;

import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import util.ResourceManager;

public class CloserService {

    public static void closeApplication(JFrame frame) {
        Collection<MBSConnection> connections = ResourceManager.getMBSConnections().values();
        for (MBSConnection connection : connections) {
            // a controller that is not idle blocks the shutdown
            if (connection.getController().getStatus() != 0) {
                JOptionPane.showMessageDialog(frame, LangTranslator.getString("MBS.util.msg.5"), LangTranslator.getString("MBS.util.msg.6"), JOptionPane.INFORMATION_MESSAGE);
                ResourceManager.showSysTray();
                frame.setVisible(false);
                // Stops at the first busy connection, so the message shows once.
                return;
            }
        }
        // Cancel or closing the dialog matches no case, so the window stays open.
        switch (JOptionPane.showConfirmDialog(frame, LangTranslator.getString("MBS.util.msg.3"), LangTranslator.getString("MBS.util.msg.4"), JOptionPane.YES_NO_CANCEL_OPTION)) {
            case JOptionPane.YES_OPTION:
                ResourceManager.removeTrayIcon();
                System.exit(0);
                break;
            case JOptionPane.NO_OPTION:
                frame.setVisible(false);
                ResourceManager.showSysTray();
                break;
        }
    }
}
