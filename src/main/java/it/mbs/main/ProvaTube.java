/*
 * Opens a small test frame holding a Tube component and three buttons that act on it. One calls
 * setPositive(true), one calls reset() and one changes the tube's colour to red. The frame is
 * created on the event thread, and any exception from its constructor is printed rather than
 * shown.
 */
package it.mbs.main;

import gui.Tube;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ProvaTube extends JFrame {

    private JPanel contentPane;

    /**
     * Launch the application.
     */
    public static void main(final String[] args) {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    ProvaTube frame = new ProvaTube();
                    frame.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any checked exception thrown here is caught as Exception in main and printed, so no frame is
     * shown in that case.
     */
    public ProvaTube() throws ClassNotFoundException, IOException {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(100, 100, 450, 300);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPane.setLayout(new BorderLayout(0, 0));
        setContentPane(contentPane);

        // Declared final so the anonymous listeners below can capture it.
        final Tube tube = new Tube();

        JPanel panel = new JPanel();
        // The panel keeps JPanel's default FlowLayout, so its components appear in the order they
        // are added below.
        contentPane.add(panel,
                BorderLayout.CENTER);

        JButton btnNewButton = new JButton(LangTranslator.getString("MBS.button.label.72"));
        btnNewButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {
                tube.changeColor(new Color(255, 0, 0));
            }
        });

        JButton btnReset = new JButton(LangTranslator.getString("MBS.button.label.61"));
        btnReset.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                tube.reset();
            }
        });

        JButton btnPositivo = new JButton(LangTranslator.getString("MBS.button.label.73"));
        btnPositivo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                tube.setPositive(true);
            }
        });

        // Components are added left to right: positive, reset, the colour button, then the tube
        // itself.
        panel.add(btnPositivo);
        panel.add(btnReset);
        panel.add(btnNewButton);
        panel.add(tube);
    }

}
