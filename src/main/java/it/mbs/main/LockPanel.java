/*
 * Lock overlay: a dark translucent panel fills its area and centers a bordered, lighter
 * translucent box with a lock icon, a prompt, a password field, an OK button and a hidden error
 * label. Callers listen on the OK button through addActionListener, read the typed text with
 * getKey, clear it with resetKey and toggle the error label with showError. While the overlay is
 * visible, empty mouse, motion and key listeners are attached so input over it lands on it. The
 * panel also becomes a focus cycle root, with focus placed in the key field.
 */
package it.mbs.main;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.MatteBorder;

public class LockPanel extends JPanel 
{

	private JPasswordField textField;
	private JButton btnOk;
	/**
	 * Empty adapters whose only job is to be registered: Swing delivers mouse events to the
	 * deepest component that has a mouse listener, so clicks on the overlay stop here instead of
	 * reaching what lies underneath.
	 */
	private MouseAdapter lockMouseAdapter = new MouseAdapter() 
	{
	};
	private MouseMotionAdapter lockMouseMotion = new MouseMotionAdapter() 
	{
	};
	private KeyAdapter lockKeyAdapter = new KeyAdapter() 
	{
	};
	private JLabel lblChiaveInseritaErrata;

	public LockPanel() 
	{
		// Weighted first and last rows and columns share the spare space equally, which centers
		// the box placed in cell (1,1).
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 104, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 160, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 1.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JPanel panel = new JPanel() 
		{
			// The box is non-opaque, so Swing does not paint its background; this fills it by hand
			// with the translucent white, letting the dimmed area show through.
			@Override
			protected void paintComponent(Graphics g) 
			{

				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				super.paintComponent(g);
			}
		};
		panel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 5);
		gbc_panel.gridx = 1;
		gbc_panel.gridy = 1;
		add(panel, gbc_panel);
		// Non-opaque tells Swing that pixels underneath may show through, which translucent colors
		// need in order to repaint correctly.
		panel.setOpaque(false);
		// White with alpha 120 out of 255.
		panel.setBackground(new Color(255, 255, 255, 120));

		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 102, 10, 91, 0, 0 };
		gbl_panel.rowHeights = new int[] { 83, 32, 0, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);
		System.gc();

		JLabel lblNewLabel = new JLabel("");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		// The icon label spans all three rows on the left side of the box.
		gbc_lblNewLabel.gridheight = 3;
		gbc_lblNewLabel.insets = new Insets(20, 20, 20, 5);
		gbc_lblNewLabel.fill = GridBagConstraints.BOTH;
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		panel.add(lblNewLabel, gbc_lblNewLabel);
		lblNewLabel.setPreferredSize(new Dimension(102, 158));
		// Loaded from a file path relative to the process working directory; if the file is
		// missing, the label shows no image.
		lblNewLabel.setIcon(new ImageIcon("resources/images/lock.png"));

		JLabel lblInserireLaChiave = new JLabel(LangTranslator.getString("MBS.util.msg.7"));
		lblInserireLaChiave.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
		GridBagConstraints gbc_lblInserireLaChiave = new GridBagConstraints();
		gbc_lblInserireLaChiave.fill = GridBagConstraints.HORIZONTAL;
		
		gbc_lblInserireLaChiave.gridwidth = 2;
		gbc_lblInserireLaChiave.anchor = GridBagConstraints.SOUTH;
		gbc_lblInserireLaChiave.insets = new Insets(20, 0, 5, 20);
		gbc_lblInserireLaChiave.gridx = 2;
		gbc_lblInserireLaChiave.gridy = 0;
		panel.add(lblInserireLaChiave, gbc_lblInserireLaChiave);

		textField = new JPasswordField();
		textField.setMinimumSize(new Dimension(91, 27));
		textField.setPreferredSize(new Dimension(91, 27));
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 0, 5);
		gbc_textField.anchor = GridBagConstraints.NORTH;
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 2;
		gbc_textField.gridy = 1;
		panel.add(textField, gbc_textField);
		// The explicit preferred size set above takes precedence over this column count when the
		// layout sizes the field.
		textField.setColumns(10);

		btnOk = new JButton(LangTranslator.getString("MBS.button.label.16"));
	
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.insets = new Insets(0, 0, 0, 20);
		gbc_btnOk.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOk.anchor = GridBagConstraints.NORTH;
		gbc_btnOk.gridx = 3;
		gbc_btnOk.gridy = 1;
		panel.add(btnOk, gbc_btnOk);
		
		lblChiaveInseritaErrata = new JLabel(LangTranslator.getString("MBS.util.msg.8"));
		lblChiaveInseritaErrata.setForeground(Color.RED);
		GridBagConstraints gbc_lblChiaveInseritaErrata = new GridBagConstraints();
		gbc_lblChiaveInseritaErrata.anchor = GridBagConstraints.NORTH;
		gbc_lblChiaveInseritaErrata.gridwidth = 2;
		gbc_lblChiaveInseritaErrata.insets = new Insets(0, 0, 20, 20);
		gbc_lblChiaveInseritaErrata.gridx = 2;
		gbc_lblChiaveInseritaErrata.gridy = 2;
		panel.add(lblChiaveInseritaErrata, gbc_lblChiaveInseritaErrata);
		// Hidden until showError(true) is called.
		lblChiaveInseritaErrata.setVisible(false);

		// Black with alpha 70, dimming whatever the overlay covers.
		setBackground(new Color(0, 0, 0, 70));

	}

	/**
	 * Demo entry point that shows the overlay alone in a frame.
	 */
	public static void main(String[] args) 
	{
		JFrame f = new JFrame();
		f.getContentPane().add(new LockPanel());
		f.setVisible(true);
	}

	public void addActionListener(ActionListener al) 
	{
		btnOk.addActionListener(al);
	}

	public void removeActionListener(ActionListener al) 
	{
		btnOk.removeActionListener(al);
	}

	public String getKey() 
	{
		// getPassword returns a char array, which is turned into a String here.
		return new String(textField.getPassword());
	}

	public void resetKey() 
	{
		// Clears only the field; the error label stays as it is until showError(false).
		textField.setText("");
	}

	@Override
	public void setVisible(boolean aFlag) 
	{
		super.setVisible(aFlag);
		if (aFlag) 
		{
			addMouseListener(lockMouseAdapter);
			addMouseMotionListener(lockMouseMotion);
			addKeyListener(lockKeyAdapter);
			// keys go to the key field, and Tab stays inside the panel
			setFocusCycleRoot(true);
			// Called after super.setVisible, because focus can only go to a component that is
			// showing.
			textField.requestFocusInWindow();
		} 
		else 
		{
			// Removing the listeners lets mouse input reach the components below once the overlay
			// is hidden.
			removeMouseListener(lockMouseAdapter);
			removeMouseMotionListener(lockMouseMotion);
			removeKeyListener(lockKeyAdapter);
		}
	}

	@Override
	protected void paintComponent(Graphics g) 
	{
		// Fills with the background color including its alpha, so the dark tint leaves the content
		// below visible.
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}

	// Mostra un messaggio di errore sul panel.
	public void showError(boolean show) 
	{
		lblChiaveInseritaErrata.setVisible(show);
	}

}
