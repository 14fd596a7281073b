/*
 * Modal dialog that builds a value of the form mantissa x 10^exponent, previewed as "CFU < ...",
 * and hands the product to the owning PanMatrice. Each text field has its own confirm button.
 * Moving the caret in a field enables that field's button, and setValue (run by either button)
 * parses both fields, refreshes the preview and disables the button of each field that parsed.
 * Accept proceeds only when both confirm buttons are disabled, so every edit must be confirmed
 * first. Cancel instead resets the panel's criterion combo to its first entry.
 */
package commons.dialogs;

import details.matrice.PanMatrice;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class MatrixQualitativeOption extends JDialog {

	private JPanel contentPane;
	private JTextField txtValore;
	private JTextField txtEsponente;
	/**
	 * Last mantissa that parsed; it keeps its previous value when the field text is not a number.
	 */
	private double value;
	/**
	 * Last exponent that parsed; Integer.parseInt rejects text such as 2.5, leaving the old
	 * exponent.
	 */
	private int exponent;
	private JLabel lblValue;
	private JButton btnAcceptValore;
	private JButton btnAcceptExponent;
	/**
	 * Receives the result in accept and has its criterion combo reset in cancel.
	 */
	private PanMatrice panMatrice;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MatrixQualitativeOption frame = new MatrixQualitativeOption(null);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the dialog.
	 */
	public MatrixQualitativeOption(PanMatrice panMatrice) {
		// The owner is the panel's root component cast to JDialog, so the panel must sit inside a
		// JDialog or the cast throws ClassCastException.
		super((JDialog)SwingUtilities.getRoot(panMatrice));
		// Being modal, setVisible(true) blocks the caller until the dialog is hidden.
		setModal(true);
		this.panMatrice = panMatrice;
		setTitle(LangTranslator.getString("MBS.gui.msg.23")); //$NON-NLS-1$
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 316, 222);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		JPanel panel = new JPanel();
		contentPane.add(panel, BorderLayout.CENTER);
		panel.setLayout(new BorderLayout(0, 0));
		
		JToolBar toolBar = new JToolBar();
		FlowLayout fl_toolBar = new FlowLayout(FlowLayout.RIGHT);
		fl_toolBar.setVgap(1);
		fl_toolBar.setHgap(1);
		toolBar.setLayout(fl_toolBar);
		toolBar.setFloatable(false);
		panel.add(toolBar, BorderLayout.SOUTH);
		
		JButton btnAccetta = new JButton(LangTranslator.getString("MBS.button.label.3")); //$NON-NLS-1$
		btnAccetta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					accept();
				} catch (Exception e1) {
					// Any exception from accept, including unconfirmed edits, is shown as a
					// warning with its message, and the dialog stays open.
					JOptionPane.showMessageDialog(MatrixQualitativeOption.this, e1.getMessage(), LangTranslator.getString("MBS.dialogs.msg.5"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
				}
			}
		});
		toolBar.add(btnAccetta);
		
		JButton btnAnnulla = new JButton(LangTranslator.getString("MBS.commonstring.msg.4")); //$NON-NLS-1$
		btnAnnulla.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		toolBar.add(btnAnnulla);
		
		JPanel panel_1 = new JPanel();
		panel.add(panel_1, BorderLayout.CENTER);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// Columns 0 and 4 share all spare width (weight 1.0), which centres content columns 1 to
		// 3.
		gbl_panel_1.columnWidths = new int[]{0, 0, 141, 55, 0, 0};
		gbl_panel_1.rowHeights = new int[]{16, 56, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		JLabel lblNewLabel = new JLabel("Risultato qualitativo quando:");
		lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.gridwidth = 3;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_lblNewLabel.gridx = 1;
		gbc_lblNewLabel.gridy = 0;
		panel_1.add(lblNewLabel, gbc_lblNewLabel);
		
		lblValue = new JLabel();
		lblValue.setBorder(UIManager.getBorder("TextField.border"));
		lblValue.setOpaque(true);
		lblValue.setBackground(Color.WHITE);
		lblValue.setFont(new Font("Dialog", Font.PLAIN, 18));
		lblValue.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_lblValue = new GridBagConstraints();
		gbc_lblValue.gridwidth = 3;
		gbc_lblValue.fill = GridBagConstraints.BOTH;
		gbc_lblValue.insets = new Insets(0, 0, 5, 5);
		gbc_lblValue.gridx = 1;
		gbc_lblValue.gridy = 1;
		panel_1.add(lblValue, gbc_lblValue);
		
		JLabel lblValore = new JLabel(LangTranslator.getString("MBS.button.label.62")); //$NON-NLS-1$
		GridBagConstraints gbc_lblValore = new GridBagConstraints();
		gbc_lblValore.insets = new Insets(0, 0, 5, 5);
		gbc_lblValore.anchor = GridBagConstraints.WEST;
		gbc_lblValore.gridx = 1;
		gbc_lblValore.gridy = 2;
		panel_1.add(lblValore, gbc_lblValore);
		
		txtValore = new JTextField();
		txtValore.setHorizontalAlignment(SwingConstants.RIGHT);
		txtValore.setText("0"); //$NON-NLS-1$
		// Added after setText, so the initial "0" does not enable the button. Any later caret
		// move, even a click without typing, re-enables it and requires a new confirm before
		// accept.
		txtValore.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				btnAcceptValore.setEnabled(true);
			}
		});
		GridBagConstraints gbc_txtValore = new GridBagConstraints();
		gbc_txtValore.insets = new Insets(0, 0, 5, 5);
		gbc_txtValore.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtValore.gridx = 2;
		gbc_txtValore.gridy = 2;
		panel_1.add(txtValore, gbc_txtValore);
		txtValore.setColumns(10);
		
		btnAcceptValore = new JButton(LangTranslator.getString("MBS.button.label.16")); //$NON-NLS-1$
		btnAcceptValore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both confirm buttons make the same call, which reparses both fields, so
				// confirming one also confirms the other if its text parses.
				setValue(value, exponent);
			}
		});
		GridBagConstraints gbc_btnAcceptValore = new GridBagConstraints();
		gbc_btnAcceptValore.insets = new Insets(0, 0, 5, 5);
		gbc_btnAcceptValore.gridx = 3;
		gbc_btnAcceptValore.gridy = 2;
		panel_1.add(btnAcceptValore, gbc_btnAcceptValore);
		
		JLabel lblX = new JLabel(LangTranslator.getString("MBS.gui.msg.24")); //$NON-NLS-1$
		GridBagConstraints gbc_lblX = new GridBagConstraints();
		gbc_lblX.anchor = GridBagConstraints.EAST;
		gbc_lblX.insets = new Insets(0, 0, 0, 5);
		gbc_lblX.gridx = 1;
		gbc_lblX.gridy = 3;
		panel_1.add(lblX, gbc_lblX);
		
		txtEsponente = new JTextField();
		txtEsponente.setHorizontalAlignment(SwingConstants.RIGHT);
		txtEsponente.setText("0"); //$NON-NLS-1$
		txtEsponente.setColumns(10);
		txtEsponente.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				btnAcceptExponent.setEnabled(true);
			}
		});
		GridBagConstraints gbc_txtEsponente = new GridBagConstraints();
		gbc_txtEsponente.insets = new Insets(0, 0, 0, 5);
		gbc_txtEsponente.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtEsponente.gridx = 2;
		gbc_txtEsponente.gridy = 3;
		panel_1.add(txtEsponente, gbc_txtEsponente);
		
		btnAcceptExponent = new JButton(LangTranslator.getString("MBS.button.label.16")); //$NON-NLS-1$
		btnAcceptExponent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue(value, exponent);
			}
		});
		GridBagConstraints gbc_btnAcceptExponent = new GridBagConstraints();
		gbc_btnAcceptExponent.insets = new Insets(0, 0, 0, 5);
		gbc_btnAcceptExponent.gridx = 3;
		gbc_btnAcceptExponent.gridy = 3;
		panel_1.add(btnAcceptExponent, gbc_btnAcceptExponent);
		
		
		// Parses the initial "0" texts and disables both confirm buttons, so an untouched dialog
		// can be accepted at once with 0 x 10^0 = 0.
		setValue(0, 0);
	}

	/**
	 * Reads the two text fields, not its arguments. A field that fails to parse keeps its stored
	 * number and leaves its button enabled, which keeps accept blocked. For example, mantissa
	 * "abc" with exponent "3" stores only the exponent and disables only its button.
	 */
	public void setValue(double value,int exponent) {
		try {
			this.exponent = Integer.parseInt(txtEsponente.getText());
			btnAcceptExponent.setEnabled(false);
		} catch (Exception e) {}
		try {
			this.value = Double.parseDouble(txtValore.getText());
			btnAcceptValore.setEnabled(false);
		} catch (Exception e) {}
		
		// For mantissa 2.5 and exponent -3 the preview reads CFU < 2.5 x 10 with superscript -3.
		lblValue.setText("<html>CFU &lt; <font color='blue'>"+this.value+"</font> x 10<sup><font color='green'>"+this.exponent+"</font></sup></html>");
		lblValue.revalidate();
	}
	
	/**
	 * The value scaled by ten to the exponent. For example, value 2 and exponent 3 give 2 x 10^3 =
	 * 2000.
	 */
	public double getValue() {
		return value * Math.pow(10, exponent);
	}

	private void accept() throws Exception{
		// Both buttons disabled means both fields have parsed since their last caret move.
		if(!btnAcceptExponent.isEnabled() && !btnAcceptValore.isEnabled()) {
			// With mantissa 2.5 and exponent -3 the panel receives 0.0025.
			panMatrice.setQualitativa(getValue());
			setVisible(false);
			dispose();
		} else {
			// Caught by the accept button's listener and shown as a warning.
			throw new Exception(LangTranslator.getString("MBS.gui.msg.25")); //$NON-NLS-1$
		}
	}
	
	private void cancel() {
		// Closing through the window frame only disposes (DISPOSE_ON_CLOSE) and does not run this
		// reset.
		panMatrice.getComboCriterio().setSelectedIndex(0);
		setVisible(false);
		dispose();
	}
}
