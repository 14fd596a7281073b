/*
 * Builds a data section with a left column of three toggle buttons (operators, clients, analyses)
 * and a clients panel in the centre. The clients panel starts hidden and is shown when the clients
 * button fires an action.
 */
package it.mbs.main;

import details.cliente.TabClienti;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import util.ResourceManager;

public class PanDati extends JPanel implements ActionListener {
    /**
     * Grouping the three toggles lets only one be selected at a time.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private JToggleButton btnAnalisi;
    private JToggleButton btnOperatori;
    private JToggleButton btnClienti;
    private TabClienti tabClienti;

    /**
     * Create the panel.
     */
    public PanDati() {
        setLayout(new BorderLayout(0, 0));


        JPanel panel = new JPanel();
        add(panel, BorderLayout.WEST);
        // The layout has one 140-pixel column and three 55-pixel rows. The trailing 0 entries add
        // an empty last column and row, and their Double.MIN_VALUE weights are the only non-zero
        // ones. They therefore take all extra space, which keeps the buttons at the top left.
        GridBagLayout gbl_panel = new GridBagLayout();
        gbl_panel.columnWidths = new int[]{140, 0};
        gbl_panel.rowHeights = new int[]{55, 55, 55, 0};
        gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel.setLayout(gbl_panel);

        // Labels come from LangTranslator keys, and the icons are read from paths held in
        // ResourceManager.
        btnOperatori = new JToggleButton(LangTranslator.getString("MBS.button.label.53"));
        btnOperatori.addActionListener(this);
        buttonGroup.add(btnOperatori);
        btnOperatori.setHorizontalAlignment(SwingConstants.LEFT);
        btnOperatori.setIcon(new ImageIcon(ResourceManager.IMG_BTN_OPERATORE));
        // Fill BOTH overrides this preferred size: a 140 x 55 cell minus 5-pixel insets on each
        // side stretches the button to 130 x 45.
        btnOperatori.setPreferredSize(new Dimension(100, 23));
        GridBagConstraints gbc_button = new GridBagConstraints();
        gbc_button.fill = GridBagConstraints.BOTH;
        gbc_button.insets = new Insets(5, 5, 5, 5);
        gbc_button.gridx = 0;
        gbc_button.gridy = 0;
        panel.add(btnOperatori, gbc_button);

        btnClienti = new JToggleButton(LangTranslator.getString("MBS.button.label.54"));
        btnClienti.addActionListener(this);
        buttonGroup.add(btnClienti);
        btnClienti.setHorizontalAlignment(SwingConstants.LEFT);
        btnClienti.setIcon(new ImageIcon(ResourceManager.IMG_BTN_CLIENTI));
        btnClienti.setPreferredSize(new Dimension(100, 23));
        GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
        gbc_btnNewButton.fill = GridBagConstraints.BOTH;
        gbc_btnNewButton.insets = new Insets(5, 5, 5, 5);
        gbc_btnNewButton.gridx = 0;
        gbc_btnNewButton.gridy = 1;
        panel.add(btnClienti, gbc_btnNewButton);

        btnAnalisi = new JToggleButton(LangTranslator.getString("MBS.button.label.55"));
        btnAnalisi.addActionListener(this);

        btnAnalisi.setHorizontalAlignment(SwingConstants.LEFT);
        btnAnalisi.repaint();
        buttonGroup.add(btnAnalisi);
        // Only the analyses button gets a lowered etched border; the other two keep their default
        // borders.
        btnAnalisi.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        btnAnalisi.setIcon(new ImageIcon(ResourceManager.IMG_BTN_PROVETTE));
        btnAnalisi.setPreferredSize(new Dimension(100, 23));
        GridBagConstraints gbc_btnAnalisi = new GridBagConstraints();
        gbc_btnAnalisi.insets = new Insets(5, 5, 5, 5);
        gbc_btnAnalisi.fill = GridBagConstraints.BOTH;
        gbc_btnAnalisi.gridx = 0;
        gbc_btnAnalisi.gridy = 2;
        panel.add(btnAnalisi, gbc_btnAnalisi);

        tabClienti = new TabClienti();
        add(tabClienti, BorderLayout.CENTER);
        tabClienti.setVisible(false);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        if (e.getSource() == btnAnalisi) {
        } else if (e.getSource() == btnClienti) {
            // Nothing in this class hides the panel again, so once shown it stays visible
            // whichever button is pressed later.
            tabClienti.setVisible(true);
        } else if (e.getSource() == btnOperatori) {
        }

    }

    public static void main(final String[] args) {
    }

}
