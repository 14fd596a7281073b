/*
 * Builds a left-placed, non-opaque tabbed pane with a single notifications tab holding a
 * GuiMailSender panel and an icon from /resources/mail.png.
 */
package it.mbs.main;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import mailSender.GuiMailSender;

public class PanApplicationConfigure extends JTabbedPane {
    public PanApplicationConfigure() {
        setTabPlacement(JTabbedPane.LEFT);
        setOpaque(false);
        addTab("Invio notifiche", new ImageIcon(
                PanApplicationConfigure.class.getResource("/resources/mail.png")), new GuiMailSender());

    }
}
