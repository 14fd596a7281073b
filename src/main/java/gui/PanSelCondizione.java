/*
 * Swing panel that shows a verification condition in three labels (formatted text, number and
 * don't-cares), with a + button that edits it in a modal dialog. The button builds a fresh
 * ConditionPanel seeded with the stored condition and registers this panel as its
 * ConditionListener. The editor then calls either setCondition, which updates the labels, stores
 * the condition and closes the dialog, or closeModalPane, which only closes it. getCondition
 * returns whatever setCondition last stored, and null before the first call.
 */
package gui;

import condition.Condition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PanSelCondizione extends JPanel implements ConditionListener , ActionListener{
	
	private JButton button;
	private JLabel lblDontcares;
	private JLabel lblConditionNumber;
	private JLabel lblCondition;
	/**
	 * The editor dialog last opened by the button, null until the first click; setCondition and
	 * closeModalPane hide and dispose it.
	 */
	private JDialog dialog;
	private ConditionPanel conditionPanel;
	
	/**
	 * Null until setCondition is first called; actionPerformed passes it unchanged to the editor.
	 */
	private Condition condition;
	
	public PanSelCondizione() {
		
		JPanel panel = this;
		panel.setFont(new Font("Dialog", Font.PLAIN, 11));
		panel.setBorder(new TitledBorder(null, "Condizioni di verifica", TitledBorder.LEADING, TitledBorder.TOP, null, SystemColor.textHighlight));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{112, 118, 51, 40, 41, 0};
		gbl_panel.rowHeights = new int[]{26, 0};
		// Only the three value columns take extra width; the caption and the + button keep their
		// preferred widths.
		gbl_panel.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JLabel label = new JLabel("Condizione di verfica");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.fill = GridBagConstraints.HORIZONTAL;
		gbc_label.insets = new Insets(0, 7, 0, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		panel.add(label, gbc_label);
		
		lblCondition = new JLabel("non impostata");
		lblCondition.setSize(new Dimension(2, 25));
		// The tiny preferred width leaves the label's width to the GridBag column and its
		// horizontal fill rather than to its text.
		lblCondition.setPreferredSize(new Dimension(4, 20));
		lblCondition.setOpaque(true);
		lblCondition.setMinimumSize(new Dimension(4, 16));
		lblCondition.setMaximumSize(new Dimension(888, 16));
		lblCondition.setHorizontalTextPosition(SwingConstants.CENTER);
		lblCondition.setHorizontalAlignment(SwingConstants.CENTER);
		lblCondition.setFont(new Font("Courier New", Font.PLAIN, 11));
		lblCondition.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		lblCondition.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblCondition = new GridBagConstraints();
		gbc_lblCondition.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCondition.insets = new Insets(0, 0, 0, 5);
		gbc_lblCondition.gridx = 1;
		gbc_lblCondition.gridy = 0;
		panel.add(lblCondition, gbc_lblCondition);
		
		lblConditionNumber = new JLabel("");
		lblConditionNumber.setSize(new Dimension(2, 25));
		lblConditionNumber.setPreferredSize(new Dimension(4, 20));
		lblConditionNumber.setOpaque(true);
		lblConditionNumber.setMinimumSize(new Dimension(4, 16));
		lblConditionNumber.setMaximumSize(new Dimension(888, 16));
		lblConditionNumber.setHorizontalTextPosition(SwingConstants.CENTER);
		lblConditionNumber.setHorizontalAlignment(SwingConstants.CENTER);
		lblConditionNumber.setFont(new Font("Courier New", Font.PLAIN, 11));
		lblConditionNumber.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		lblConditionNumber.setBackground(new Color(240, 255, 255));
		GridBagConstraints gbc_lblConditionNumber = new GridBagConstraints();
		gbc_lblConditionNumber.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblConditionNumber.insets = new Insets(0, 0, 0, 5);
		gbc_lblConditionNumber.gridx = 2;
		gbc_lblConditionNumber.gridy = 0;
		panel.add(lblConditionNumber, gbc_lblConditionNumber);
		
		lblDontcares = new JLabel("");
		lblDontcares.setSize(new Dimension(2, 25));
		lblDontcares.setPreferredSize(new Dimension(4, 20));
		lblDontcares.setOpaque(true);
		lblDontcares.setMinimumSize(new Dimension(4, 16));
		lblDontcares.setMaximumSize(new Dimension(888, 16));
		lblDontcares.setHorizontalTextPosition(SwingConstants.CENTER);
		lblDontcares.setHorizontalAlignment(SwingConstants.CENTER);
		lblDontcares.setFont(new Font("Courier New", Font.PLAIN, 11));
		lblDontcares.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		lblDontcares.setBackground(new Color(255, 250, 205));
		GridBagConstraints gbc_lblDontcares = new GridBagConstraints();
		gbc_lblDontcares.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDontcares.insets = new Insets(0, 0, 0, 5);
		gbc_lblDontcares.gridx = 3;
		gbc_lblDontcares.gridy = 0;
		panel.add(lblDontcares, gbc_lblDontcares);
		
		button = new JButton("+");
		button.setFont(new Font("Dialog", Font.PLAIN, 8));
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.gridx = 4;
		gbc_button.gridy = 0;
		panel.add(button, gbc_button);
		button.addActionListener(this);
	}



	@Override
	public void setCondition(Condition newCondition) {				
		// newCondition must be non-null, since its methods are called before anything is stored.
		lblCondition.setText(newCondition.toString(3, ' ', 12));
		lblConditionNumber.setText(""+newCondition.getCondition());
		lblDontcares.setText(""+newCondition.getDontCares());
		
		condition = newCondition;
		// When the editor's OK triggers this call, the labels are updated before the modal dialog
		// closes and the setVisible call in actionPerformed returns.
		if(dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}


	/**
	 * Opens a new modal editor on the current condition each time; setVisible blocks until the
	 * dialog is hidden, which closeModalPane does when the editor is closed with OK or Close.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		conditionPanel = new ConditionPanel();
		conditionPanel.setCondition(condition);
		conditionPanel.setConditionListener(this);
		
		// A new dialog per click, so no editor state carries over between edits apart from the
		// condition passed in.
		dialog = new JDialog();
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.getContentPane().add(conditionPanel);
		dialog.setSize(460, 670);
		dialog.setResizable(false);
		
		// Centring needs the size set above: on a 1920x1080 screen the 460x670 dialog gets its
		// top-left at (730, 205); before setSize, width and height would be 0 and the corner would
		// land at the screen centre.
		centreWindow(dialog);
		
		dialog.setVisible(true);
	}
	

	@Override
	public void closeModalPane() {
		// Close (cancel) keeps the stored condition; OK has already passed its condition to setCondition.
		if(dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
	
	public static void centreWindow(Window frame) {
	    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

	    // The leftover space is halved and truncated toward zero; a window larger than the screen
	    // gets a negative coordinate.
	    int x = (int) ((dimension.getWidth() - frame.getWidth()) / 2);
	    int y = (int) ((dimension.getHeight() - frame.getHeight()) / 2);

	    frame.setLocation(x, y);
	}

	/**
	 * The last condition accepted with OK (or set from outside).
	 */
	public Condition getCondition() {
		return condition;
	}
}
