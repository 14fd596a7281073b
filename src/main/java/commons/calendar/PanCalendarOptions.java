/*
 * Lays out a small date-selection panel with several parts. It has two mutually exclusive radio
 * buttons, a start row with a label styled as a text field and a date picker, an end row with a
 * similar label and a small button, and a toolbar with one button along the bottom. Choosing a
 * date in the picker copies it as text into the start label. Most captions come from
 * LangTranslator keys.
 */
package commons.calendar;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXDatePicker;

public class PanCalendarOptions extends JPanel {

	final private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Built from a translated pattern, so a pattern that SimpleDateFormat rejects makes
	 * construction throw IllegalArgumentException.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(LangTranslator.getString("MBS.date"));

	public PanCalendarOptions() {
		Dimension d = new Dimension(180, 145);
		setPreferredSize(new Dimension(211, 145));
		setMinimumSize(d);
		setMaximumSize(d);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// The grid has five columns and five rows, with one extra trailing entry in each array.
		// Columns 0 and 4 have weight 1.0 and hold only the toolbar, so they split any extra width
		// and keep the controls in columns 1 to 3 centered.
		gridBagLayout.columnWidths = new int[]{0, 35, 105, 0, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 39, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		// Only row 4, the toolbar row, takes extra height, so the controls stay packed at the top.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		JRadioButton rdbtnDataSingola = new JRadioButton("data singola");
		rdbtnDataSingola.setFont(new Font("Dialog", Font.PLAIN, 11));
		// Both radio buttons join buttonGroup, so selecting one deselects the other; neither
		// starts selected.
		buttonGroup.add(rdbtnDataSingola);
		GridBagConstraints gbc_rdbtnDataSingola = new GridBagConstraints();
		gbc_rdbtnDataSingola.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnDataSingola.gridwidth = 3;
		gbc_rdbtnDataSingola.fill = GridBagConstraints.HORIZONTAL;
		gbc_rdbtnDataSingola.gridx = 1;
		gbc_rdbtnDataSingola.gridy = 0;
		add(rdbtnDataSingola, gbc_rdbtnDataSingola);

		JRadioButton rdbtnPeriodo = new JRadioButton(LangTranslator.getString("MBS.button.label.59"));
		rdbtnPeriodo.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonGroup.add(rdbtnPeriodo);
		GridBagConstraints gbc_rdbtnPeriodo = new GridBagConstraints();
		gbc_rdbtnPeriodo.fill = GridBagConstraints.HORIZONTAL;
		gbc_rdbtnPeriodo.gridwidth = 3;
		gbc_rdbtnPeriodo.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnPeriodo.gridx = 1;
		gbc_rdbtnPeriodo.gridy = 1;
		add(rdbtnPeriodo, gbc_rdbtnPeriodo);

		JLabel lblData = new JLabel(LangTranslator.getString("MBS.button.label.60"));
		lblData.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblData = new GridBagConstraints();
		gbc_lblData.insets = new Insets(0, 0, 5, 5);
		gbc_lblData.gridx = 1;
		gbc_lblData.gridy = 2;
		add(lblData, gbc_lblData);

		// Declared final so the picker's anonymous listener can read it. The text-field border and
		// opaque white background make the label look like an input box.
		final JLabel dal = new JLabel("New label");
		dal.setHorizontalAlignment(SwingConstants.CENTER);
		dal.setFont(new Font("Dialog", Font.PLAIN, 12));
		dal.setBorder(UIManager.getBorder("TextField.border"));
		dal.setOpaque(true);
		dal.setBackground(Color.WHITE);
		GridBagConstraints gbc_dal = new GridBagConstraints();
		gbc_dal.fill = GridBagConstraints.HORIZONTAL;
		gbc_dal.insets = new Insets(0, 0, 5, 5);
		gbc_dal.gridx = 2;
		gbc_dal.gridy = 2;
		add(dal, gbc_dal);

		final JXDatePicker pickerDal = new JXDatePicker();
		pickerDal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				java.util.Date picked = pickerDal.getDate();
				// Text comes from Date.toString; clearing the picker gives a null date, which
				// shows as an empty string.
				dal.setText(picked == null ? "" : picked.toString());
			}
		});
		pickerDal.setFont(new Font("Dialog", Font.PLAIN, 8));
		GridBagConstraints gbc_pickerDal = new GridBagConstraints();
		gbc_pickerDal.fill = GridBagConstraints.BOTH;
		gbc_pickerDal.insets = new Insets(0, 0, 5, 5);
		gbc_pickerDal.gridx = 3;
		gbc_pickerDal.gridy = 2;
		add(pickerDal, gbc_pickerDal);

		JLabel lblAl = new JLabel(LangTranslator.getString("MBS.button.label.57"));
		lblAl.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblAl = new GridBagConstraints();
		gbc_lblAl.insets = new Insets(0, 0, 5, 5);
		gbc_lblAl.gridx = 1;
		gbc_lblAl.gridy = 3;
		add(lblAl, gbc_lblAl);

		// End-date display, styled like the start one; nothing in this class changes its
		// placeholder text.
		JLabel label_1 = new JLabel("New label");
		label_1.setHorizontalAlignment(SwingConstants.CENTER);
		label_1.setFont(new Font("Dialog", Font.PLAIN, 12));
		label_1.setOpaque(true);
		label_1.setBackground(Color.WHITE);
		label_1.setBorder(UIManager.getBorder("TextField.border"));

		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 2;
		gbc_label_1.gridy = 3;
		add(label_1, gbc_label_1);

		JButton btnSeleziona = new JButton("+");
		btnSeleziona.setFont(new Font("Dialog", Font.PLAIN, 8));
		GridBagConstraints gbc_btnSeleziona = new GridBagConstraints();
		gbc_btnSeleziona.insets = new Insets(0, 0, 5, 5);
		gbc_btnSeleziona.gridx = 3;
		gbc_btnSeleziona.gridy = 3;
		add(btnSeleziona, gbc_btnSeleziona);

		// Spans all five columns in row 4 with a right-aligned FlowLayout, so its button sits at
		// the bottom right.
		JToolBar toolBar = new JToolBar();
		toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Not floatable, so the toolbar cannot be dragged out of the panel.
		toolBar.setFloatable(false);
		GridBagConstraints gbc_toolBar = new GridBagConstraints();
		gbc_toolBar.fill = GridBagConstraints.BOTH;
		gbc_toolBar.gridwidth = 5;
		gbc_toolBar.gridx = 0;
		gbc_toolBar.gridy = 4;
		add(toolBar, gbc_toolBar);

		JButton button = new JButton(LangTranslator.getString("MBS.button.label.3")); //$NON-NLS-1$
		toolBar.add(button);
	}
}
