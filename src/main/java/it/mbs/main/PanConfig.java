/*
 * Shows a ConfigDetail form above a right-aligned row with save and close buttons, and closes the
 * enclosing window after either is pressed. Saving writes the configuration through
 * ConfXMLReader.writeXML, while closing calls ConfXMLReader.load instead.
 */
package it.mbs.main;

import commons.CommonUtils;

import dataAccess.ConfXMLReader;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import organizer.PanData;

public class PanConfig extends JPanel implements ActionListener {

    private ConfigDetail panConfig;
    private JButton btnSave;
    private JButton btnClose;
    private JPanel panel;


    /**
     * Create the panel.
     */
    public PanConfig() {
        setPreferredSize(new Dimension(760, 600));
        setLayout(new BorderLayout(0, 0));

        panConfig = new ConfigDetail();
        add(panConfig);

        panel = new JPanel();
        FlowLayout flowLayout = (FlowLayout) panel.getLayout();
        flowLayout.setAlignment(FlowLayout.RIGHT);
        add(panel, BorderLayout.SOUTH);

        btnSave = new JButton(LangTranslator.getString("MBS.button.label.15"));
        panel.add(btnSave);

        btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
        panel.add(btnClose);
        btnClose.addActionListener(this);
        btnSave.addActionListener(this);
    }

    /**
     * Read-only mode only hides the save button; the close button and the form stay as they are.
     */
    public void setReadOnly(final boolean b) {
        btnSave.setVisible(!b);
    }

    public void fillFields(final int id) {
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Any source other than btnSave, which here can only be btnClose, reloads the
        // configuration.
        if (e.getSource().equals(btnSave)) {
            ConfXMLReader.writeXML();
        } else {
            ConfXMLReader.load();
        }
        // The panel must be displayed inside a Window, because the root is cast and disposed after
        // both buttons.
        Window f = (Window) SwingUtilities.getRoot(this);
        f.dispose();
    }


    public static void main(final String[] args) {
        JFrame f = new JFrame();
        f.setIconImage(new ImageIcon(PanData.class
                .getResource("/resources/config.png")).getImage());
        PanConfig p = new PanConfig();
        f.getContentPane().add(p);
        // No pack() is called, so this 730 x 600 size wins over the panel's preferred 760 x 600.
        f.setSize(730, 600);
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        CommonUtils.centerWindowOnScreen(f);
        f.setVisible(true);
    }
}
