/*
 * Filter bar for the client table, with text fields matched against the p_iva, denominazione, nome
 * and cognome columns and a type radio group (tutti, impresa, privato). applyFilter combines these
 * into one row filter on tabClienti's sorter. The toggle button acts as the on/off switch: each
 * press calls applyFilter, which builds the filter only while the toggle is selected. When the
 * toggle is off, the sorter is handed a null filter and the status message is cleared. isEnabled
 * reports the toggle state, so any caller of applyFilter follows the same switch.
 */
package details.cliente;

import commons.AbstractFiltro;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.RowFilter;

public class FiltroCliente extends AbstractFiltro {

    JTextField txtPiva;
    JTextField txtCF;
    private JTextField txtNome;
    private JTextField txtCognome;
    /**
     * Table whose columns, sorter and status message this filter drives; it is given by the
     * constructor.
     */
    TabClienti tabClienti;
    private JToggleButton btnApplica;
    private JTextField txtDenominazione;
    /**
     * Keeps the three type radios mutually exclusive.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton rdbTutti;
    private JRadioButton rdbImpresa;
    private JRadioButton rdbPrivato;

    /**
     * Create the panel.
     * 
     * @param tabClienti
     */
    public FiltroCliente(TabClienti tabClienti) {
        setBorder(null);
        this.tabClienti = tabClienti;
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[] {0, 113, 0, 188, 0, 0, 0, 0, 0, 0};
        gridBagLayout.rowHeights = new int[] {40, 40, 0};
        // Only column 8 has weight, so it takes all spare width and its EAST anchor pins the
        // toggle to the right edge. Columns 1 and 3 hold the text fields, with minimum widths of
        // 113 and 188.
        gridBagLayout.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
        setLayout(gridBagLayout);

        JLabel lblPiva = new JLabel(LangTranslator.getString("MBS.cliente.msg.6"));
        GridBagConstraints gbc_lblPiva = new GridBagConstraints();
        gbc_lblPiva.anchor = GridBagConstraints.WEST;
        gbc_lblPiva.insets = new Insets(5, 5, 5, 5);
        gbc_lblPiva.gridx = 0;
        gbc_lblPiva.gridy = 0;
        add(lblPiva, gbc_lblPiva);

        txtPiva = new JTextField();
        GridBagConstraints gbc_txtPiva = new GridBagConstraints();
        gbc_txtPiva.insets = new Insets(0, 0, 5, 5);
        gbc_txtPiva.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtPiva.gridx = 1;
        gbc_txtPiva.gridy = 0;
        add(txtPiva, gbc_txtPiva);
        txtPiva.setColumns(10);

        JLabel lblTipo = new JLabel(LangTranslator.getString("MBS.button.label.76"));
        GridBagConstraints gbc_lblTipo = new GridBagConstraints();
        gbc_lblTipo.insets = new Insets(0, 0, 5, 5);
        gbc_lblTipo.gridx = 4;
        gbc_lblTipo.gridy = 0;
        add(lblTipo, gbc_lblTipo);

        rdbTutti = new JRadioButton(LangTranslator.getString("MBS.button.label.6"));
        buttonGroup.add(rdbTutti);
        // Starting on Tutti means the first filter adds no type condition, so rows of either type
        // pass.
        rdbTutti.setSelected(true);
        rdbTutti.setOpaque(false);
        GridBagConstraints gbc_rdbTutti = new GridBagConstraints();
        gbc_rdbTutti.insets = new Insets(0, 0, 5, 5);
        gbc_rdbTutti.gridx = 5;
        gbc_rdbTutti.gridy = 0;
        add(rdbTutti, gbc_rdbTutti);

        rdbImpresa = new JRadioButton(LangTranslator.getString("MBS.button.label.8"));
        buttonGroup.add(rdbImpresa);
        rdbImpresa.setOpaque(false);
        GridBagConstraints gbc_rdbImpresa = new GridBagConstraints();
        gbc_rdbImpresa.fill = GridBagConstraints.HORIZONTAL;
        gbc_rdbImpresa.insets = new Insets(0, 0, 5, 5);
        gbc_rdbImpresa.gridx = 6;
        gbc_rdbImpresa.gridy = 0;
        add(rdbImpresa, gbc_rdbImpresa);

        rdbPrivato = new JRadioButton(LangTranslator.getString("MBS.button.label.7"));
        buttonGroup.add(rdbPrivato);
        rdbPrivato.setOpaque(false);
        GridBagConstraints gbc_rdbPrivato = new GridBagConstraints();
        gbc_rdbPrivato.insets = new Insets(0, 0, 5, 5);
        gbc_rdbPrivato.gridx = 7;
        gbc_rdbPrivato.gridy = 0;
        add(rdbPrivato, gbc_rdbPrivato);

        JLabel lblDenominazione = new JLabel(LangTranslator.getString("MBS.cliente.msg.2"));
        GridBagConstraints gbc_lblDenominazione = new GridBagConstraints();
        gbc_lblDenominazione.anchor = GridBagConstraints.EAST;
        gbc_lblDenominazione.insets = new Insets(0, 0, 0, 5);
        gbc_lblDenominazione.gridx = 0;
        gbc_lblDenominazione.gridy = 1;
        add(lblDenominazione, gbc_lblDenominazione);

        txtDenominazione = new JTextField();
        txtDenominazione.setColumns(10);
        GridBagConstraints gbc_txtDenominazione = new GridBagConstraints();
        gbc_txtDenominazione.insets = new Insets(0, 0, 0, 5);
        gbc_txtDenominazione.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtDenominazione.gridx = 1;
        gbc_txtDenominazione.gridy = 1;
        add(txtDenominazione, gbc_txtDenominazione);

        JLabel lblNome = new JLabel(LangTranslator.getString("MBS.button.label.25"));
        GridBagConstraints gbc_lblNome = new GridBagConstraints();
        gbc_lblNome.anchor = GridBagConstraints.WEST;
        gbc_lblNome.insets = new Insets(0, 0, 0, 5);
        gbc_lblNome.gridx = 2;
        gbc_lblNome.gridy = 1;
        add(lblNome, gbc_lblNome);

        txtNome = new JTextField();
        GridBagConstraints gbc_txtNome = new GridBagConstraints();
        gbc_txtNome.insets = new Insets(0, 0, 0, 5);
        gbc_txtNome.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtNome.gridx = 3;
        gbc_txtNome.gridy = 1;
        add(txtNome, gbc_txtNome);
        txtNome.setColumns(10);

        JLabel lblCognome = new JLabel(LangTranslator.getString("MBS.cliente.msg.3"));
        GridBagConstraints gbc_lblCognome = new GridBagConstraints();
        gbc_lblCognome.insets = new Insets(0, 0, 0, 5);
        gbc_lblCognome.anchor = GridBagConstraints.WEST;
        // Cognome sits in row 0 next to p_iva, while nome sits below it in row 1.
        gbc_lblCognome.gridx = 2;
        gbc_lblCognome.gridy = 0;
        add(lblCognome, gbc_lblCognome);

        txtCognome = new JTextField();
        txtCognome.setColumns(10);
        GridBagConstraints gbc_txtCognome = new GridBagConstraints();
        gbc_txtCognome.insets = new Insets(0, 0, 0, 5);
        gbc_txtCognome.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtCognome.gridx = 3;
        gbc_txtCognome.gridy = 0;
        add(txtCognome, gbc_txtCognome);

        btnApplica = new JToggleButton(LangTranslator.getString("MBS.tab.filter.1"));
        btnApplica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The toggle has already flipped when the action fires, so applyFilter sees the
                // new state through isEnabled. The label is then switched to match that state.
                applyFilter();
                if (btnApplica.isSelected()) {
                    btnApplica.setText(LangTranslator.getString("MBS.tab.filter.2"));
                } else {
                    btnApplica.setText(LangTranslator.getString("MBS.tab.filter.1"));
                }
            }
        });
        GridBagConstraints gbc_tglbtnApplica = new GridBagConstraints();
        gbc_tglbtnApplica.anchor = GridBagConstraints.EAST;
        gbc_tglbtnApplica.gridx = 8;
        gbc_tglbtnApplica.gridy = 1;
        add(btnApplica, gbc_tglbtnApplica);

    }

    @Override
    public void applyFilter() {

        // Empties the inherited list so each call starts fresh instead of adding to the previous
        // conditions.
        filters.removeAll(filters);
        // Stays null when the toggle is off, and that null is what the sorter receives in place of
        // a filter.
        RowFilter<Object, Object> rf = null;

        if (isEnabled()) {
            // Create a filter list so i can apply filters together

            filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(txtPiva.getText()) + ".*", tabClienti.getField("p_iva")));
            // Like the p_iva condition above and the nome and cognome ones below, this is a
            // case-insensitive substring match limited to one column. Pattern.quote makes the
            // typed text literal, so typing 'a.b' matches only 'a.b' and not 'axb'. An empty field
            // quotes to nothing and matches every row.
            filters.add(
                    RowFilter.regexFilter("(?i).*" + Pattern.quote(txtDenominazione.getText()) + ".*", tabClienti.getField("denominazione")));
            filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(txtNome.getText()) + ".*", tabClienti.getField("nome")));
            filters.add(RowFilter.regexFilter("(?i).*" + Pattern.quote(txtCognome.getText()) + ".*", tabClienti.getField("cognome")));
            // The type condition passes no column index, so RowFilter tests every column. A row is
            // kept when any value contains the case-sensitive text 'impresa' or 'privato'. With
            // Tutti selected, no condition is added.
            if (rdbImpresa.isSelected()) {
                filters.add(RowFilter.regexFilter("impresa"));
            } else if (rdbPrivato.isSelected()) {
                filters.add(RowFilter.regexFilter("privato"));
            }

            // AND-combines the conditions, so a row must satisfy all of them; since empty fields
            // match everything, only filled fields narrow the result.
            rf = RowFilter.andFilter(filters);

            tabClienti.setFilterMessage(LangTranslator.getString("MBS.gui.msg.222"));
        } else {
            tabClienti.setFilterMessage("");
        }

        // The sorter is updated on both branches, so turning the toggle off replaces the earlier
        // filter with null. The row count is refreshed after the filter changes.
        tabClienti.getSorter().setRowFilter(rf);
        tabClienti.refreshRowCount();
    }

    /**
     * Returns the toggle's selection rather than any panel enabled flag; applyFilter uses it as
     * its on/off switch.
     */
    public boolean isEnabled() {
        return btnApplica.isSelected();
    }
}
