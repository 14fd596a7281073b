/*
 * Builds a Swing configuration table from the map returned by ConfXMLReader.getConfSet(). A fixed
 * header row of four translated labels sits in topPanel. mainPanel holds one row per map entry:
 * the key in bold and three radio buttons in their own ButtonGroup. The button whose number (1, 2
 * or 3) equals the entry's value starts selected, and clicking a button writes that number back
 * under the same key in confSet. The finished component uses a BorderLayout with the header at the
 * north and mainPanel, inside a scroll pane, in the center, while a last empty row takes up spare
 * height. isDisabled separately reports whether any MBS connection's controller has a non-zero
 * status.
 */
package it.mbs.main;

import commons.AbstractUpd;

import connection.MBSConnection;

import dataAccess.ConfXMLReader;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import util.ResourceManager;

public class ConfigDetail extends AbstractUpd 
{

	/**
	 * Grid of per-key rows. getMainPanel returns it, while the component itself shows it wrapped
	 * in the scroll pane built in the constructor.
	 */
	private JPanel mainPanel;

	public JPanel getMainPanel() 
	{
		return mainPanel;
	}

	/**
	 * Key-to-choice map read once when the instance is created; the radio button listeners
	 * overwrite its values in place, and no key is ever added or removed here.
	 */
	public HashMap<String, Integer> confSet = ConfXMLReader.getConfSet();

	private JPanel topPanel = new JPanel();
	private JLabel lblNewLabel;
	private JLabel lblOpzione;
	private JLabel lblOpzione_1;
	private JLabel lblOpzione_2;

	public ConfigDetail() 
	{
		// Caps the width at 90 pixels; the height limit of 32767 is effectively unbounded.
		topPanel.setMaximumSize(new Dimension(90, 32767));
		setBorder(new TitledBorder(null, LangTranslator.getString("MBS.conf.label.1"),
			TitledBorder.LEADING, TitledBorder.TOP, null, null));

		GridBagLayout gbl_topPanel = new GridBagLayout();
		// A wide first column for the key names, then three option columns; the trailing zero
		// width with Double.MIN_VALUE weight is the customary GridBagLayout end marker.
		gbl_topPanel.columnWidths = new int[] { 300, 138, 90, 90, 0 };
		gbl_topPanel.rowHeights = new int[] { 39, 0, 0 };
		gbl_topPanel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_topPanel.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		topPanel.setLayout(gbl_topPanel);

		mainPanel = new JPanel();

		GridBagLayout gbl_mainPanel = new GridBagLayout();
		// A 295-pixel key column followed by three option columns; the loop below places rows by
		// gridy.
		gbl_mainPanel.columnWidths = new int[] { 295, 138, 137, 137, 0 };
		gbl_mainPanel.rowHeights = new int[] { 29, 0 };
		gbl_mainPanel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_mainPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		mainPanel.setLayout(gbl_mainPanel);

		// Row counter: entry rows take gridy 0 to n-1, and the filler row after the loop takes
		// gridy n.
		int i = 0;

		lblNewLabel = new JLabel(LangTranslator.getString("MBS.conf.label.2"));
		lblNewLabel.setMinimumSize(new Dimension(245, 30));
		lblNewLabel.setMaximumSize(new Dimension(245, 245));
		// Preferred width 295 matches the key labels in each row, so the header text lines up with
		// the first column.
		lblNewLabel.setPreferredSize(new Dimension(295, 30));
		lblNewLabel.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.fill = GridBagConstraints.BOTH;
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		topPanel.add(lblNewLabel, gbc_lblNewLabel);

		lblOpzione = new JLabel(LangTranslator.getString("MBS.conf.label.3"));
		lblOpzione.setHorizontalAlignment(SwingConstants.CENTER);
		lblOpzione.setMaximumSize(new Dimension(133, 30));
		lblOpzione.setMinimumSize(new Dimension(133, 30));
		// The option headers are about 133 pixels wide, the same width as the radio buttons they
		// title.
		lblOpzione.setPreferredSize(new Dimension(135, 30));
		GridBagConstraints gbc_lblOpzione = new GridBagConstraints();
		gbc_lblOpzione.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOpzione.insets = new Insets(0, 0, 5, 5);
		gbc_lblOpzione.gridx = 1;
		gbc_lblOpzione.gridy = 0;
		topPanel.add(lblOpzione, gbc_lblOpzione);

		lblOpzione_1 = new JLabel(LangTranslator.getString("MBS.conf.label.4"));
		lblOpzione_1.setHorizontalAlignment(SwingConstants.CENTER);
		lblOpzione_1.setPreferredSize(new Dimension(133, 30));
		lblOpzione_1.setMinimumSize(new Dimension(133, 30));
		lblOpzione_1.setMaximumSize(new Dimension(133, 30));
		GridBagConstraints gbc_lblOpzione_1 = new GridBagConstraints();
		gbc_lblOpzione_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOpzione_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblOpzione_1.gridx = 2;
		gbc_lblOpzione_1.gridy = 0;
		topPanel.add(lblOpzione_1, gbc_lblOpzione_1);

		lblOpzione_2 = new JLabel(LangTranslator.getString("MBS.conf.label.5"));
		lblOpzione_2.setHorizontalAlignment(SwingConstants.CENTER);
		lblOpzione_2.setPreferredSize(new Dimension(133, 30));
		lblOpzione_2.setMinimumSize(new Dimension(133, 30));
		lblOpzione_2.setMaximumSize(new Dimension(133, 30));
		GridBagConstraints gbc_lblOpzione_2 = new GridBagConstraints();
		gbc_lblOpzione_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOpzione_2.insets = new Insets(0, 0, 5, 0);
		gbc_lblOpzione_2.gridx = 3;
		gbc_lblOpzione_2.gridy = 0;
		topPanel.add(lblOpzione_2, gbc_lblOpzione_2);

		add(topPanel);

		// Row order follows HashMap iteration order, which is unspecified.
		for (final Map.Entry<String, Integer> entry : confSet.entrySet())
		{

			// A fresh group per row, so each key allows only one of its three options at a time,
			// independent of the other rows.
			final ButtonGroup buttonGroup = new ButtonGroup();

			JLabel lblTipo = new JLabel(entry.getKey());
			lblTipo.setFont(new Font("Dialog", Font.BOLD, 11));
			lblTipo.setMinimumSize(new Dimension(295, 30));
			lblTipo.setMaximumSize(new Dimension(295, 30));
			lblTipo.setPreferredSize(new Dimension(295, 30));
			lblTipo.setHorizontalAlignment(SwingConstants.LEFT);
			GridBagConstraints gbc_lblTipo = new GridBagConstraints();
			gbc_lblTipo.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblTipo.insets = new Insets(0, 0, 0, 5);
			gbc_lblTipo.gridx = 0;
			gbc_lblTipo.gridy = i;
			mainPanel.add(lblTipo, gbc_lblTipo);

			JPanel panel = new JPanel();
			panel.setMinimumSize(new Dimension(300, 10));
			panel.setAlignmentX(0.5f);
			panel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.fill = GridBagConstraints.HORIZONTAL;
			// The button panel spans the three option columns (gridx 1 to 3) beside the key label.
			gbc_panel.gridwidth = 3;
			gbc_panel.gridx = 1;
			gbc_panel.gridy = i;
			mainPanel.add(panel, gbc_panel);

			// Zero rows means as many rows as needed; with three columns, the three buttons share
			// one row.
			panel.setLayout(new GridLayout(0, 3, 0, 0));

			JRadioButton rdbOpt1 = new JRadioButton();
			rdbOpt1.setPreferredSize(new Dimension(133, 30));
			rdbOpt1.setMinimumSize(new Dimension(133, 30));
			rdbOpt1.setMaximumSize(new Dimension(135, 30));
			rdbOpt1.setHorizontalAlignment(SwingConstants.CENTER);
			buttonGroup.add(rdbOpt1);
			panel.add(rdbOpt1);

			// The Integer value is unboxed for this comparison. A value other than 1, 2 or 3
			// leaves all three buttons unselected, and a null value throws a NullPointerException
			// here.
			if (entry.getValue() == 1)
				rdbOpt1.setSelected(true);

			rdbOpt1.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					// entry is final and captured by the listener, so the click writes to the key
					// that labels this row; put replaces the value without changing the map's
					// size.
					confSet.put(entry.getKey(), 1);
				}
			});

			JRadioButton rdbOpt2 = new JRadioButton();
			rdbOpt2.setPreferredSize(new Dimension(133, 30));
			rdbOpt2.setMaximumSize(new Dimension(133, 30));
			rdbOpt2.setMinimumSize(new Dimension(133, 30));
			rdbOpt2.setHorizontalAlignment(SwingConstants.CENTER);
			buttonGroup.add(rdbOpt2);
			panel.add(rdbOpt2);

			if (entry.getValue() == 2)
				rdbOpt2.setSelected(true);

			rdbOpt2.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					confSet.put(entry.getKey(), 2);
				}
			});

			JRadioButton rdbOpt3 = new JRadioButton();
			rdbOpt3.setPreferredSize(new Dimension(133, 30));
			rdbOpt3.setMaximumSize(new Dimension(133, 30));
			rdbOpt3.setMinimumSize(new Dimension(133, 30));
			rdbOpt3.setHorizontalAlignment(SwingConstants.CENTER);
			buttonGroup.add(rdbOpt3);
			panel.add(rdbOpt3);

			if (entry.getValue() == 3)
				rdbOpt3.setSelected(true);

			rdbOpt3.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					confSet.put(entry.getKey(), 3);
				}
			});

			i++;
		}
		// The layout is set only after the rows exist. Re-adding topPanel with NORTH first removes
		// it from its earlier unconstrained position, since Swing detaches a component before
		// adding it again, so it appears once.
		setLayout(new BorderLayout(0, 0));
		add(topPanel, BorderLayout.NORTH);
		add(new JScrollPane(mainPanel), BorderLayout.CENTER);

		// Fix del layout
		JLabel lblTipo = new JLabel("");
		lblTipo.setFont(new Font("Dialog", Font.BOLD, 11));
		lblTipo.setMinimumSize(new Dimension(295, 30));
		lblTipo.setMaximumSize(new Dimension(295, 30));
		lblTipo.setPreferredSize(new Dimension(295, 30));
		lblTipo.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_lblTipo = new GridBagConstraints();
		gbc_lblTipo.fill = GridBagConstraints.BOTH;
		gbc_lblTipo.insets = new Insets(0, 0, 0, 5);
		// Among the rows, only this filler gets weighty 1, so it absorbs all extra height and
		// keeps the real rows packed at the top; with an empty map it is row 0.
		gbc_lblTipo.weighty = 1;
		gbc_lblTipo.gridx = 0;
		gbc_lblTipo.gridy = i;
		mainPanel.add(lblTipo, gbc_lblTipo);

		// An empty panel spanning the option columns gives the filler row the same shape as the
		// entry rows.
		JPanel panel = new JPanel();
		panel.setMinimumSize(new Dimension(300, 10));
		panel.setAlignmentX(0.5f);
		panel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel.gridwidth = 3;
		gbc_panel.gridx = 1;
		gbc_panel.gridy = i;
		mainPanel.add(panel, gbc_panel);

		panel.setLayout(new GridLayout(0, 3, 0, 0));

	}

	/**
	 * Returns true as soon as one connection's controller reports a status other than 0 and stops
	 * looking; with no connections it returns false.
	 */
	private boolean isDisabled() {

		Collection<MBSConnection> connections = ResourceManager.getMBSConnections().values();

		boolean disabled = false;
		for (Iterator<MBSConnection> iterator = connections.iterator(); iterator.hasNext();) {
			MBSConnection connection1 = iterator.next();
			if (connection1.getController().getStatus() != 0) {
				disabled = true;
				break;
			}

		}
		return disabled;
	}
}
