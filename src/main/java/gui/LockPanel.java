/*
 * Lays out a small lock form at absolute positions: an icon, a caption, a password field and a
 * button with a translated caption. Calling lock stores the admin and user keys, marks the panel
 * locked and switches the button to a second translated caption.
 */
package gui;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public class LockPanel extends JPanel {
	private JPasswordField textField;
	private String userKey;
	private String adminKey;
	private PanStazione panStazione;
	private boolean locked;
	private JButton btnNewButton;

	public LockPanel(PanStazione pan) {
		this.setBackground(Color.WHITE);
		// With a null layout each child is shown only through the setBounds call that follows it;
		// without bounds it has zero size.
		this.setLayout(null);
		panStazione = pan;

		JLabel lblNewLabel = new JLabel("");
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setIcon(new ImageIcon(LockPanel.class.getResource("/resources/lock_icon.png")));
		lblNewLabel.setBounds(10, 12, 21, 26);
		add(lblNewLabel);

		JLabel lblChiaveDiSblocco = new JLabel("Chiave di sblocco:");
		lblChiaveDiSblocco.setFont(new Font("Dialog", Font.ITALIC, 11));
		lblChiaveDiSblocco.setBounds(35, 24, 98, 14);
		add(lblChiaveDiSblocco);

		textField = new JPasswordField();
		textField.setBounds(10, 49, 123, 20);
		add(textField);
		textField.setColumns(10);

		btnNewButton = new JButton(LangTranslator.getString("MBS.button.label.26"));
		btnNewButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
			}
		});
		btnNewButton.setBounds(10, 80, 123, 23);
		add(btnNewButton);

	}
	
	/**
	 * 
	 * @param adminKey chiave dell'admin
	 * @param userKey chiave dell'user
	 */
	
	public void lock(String adminKey, String userKey) {
		// Replaces any keys from an earlier call; the values are kept as given.
		this.adminKey = adminKey;
		this.userKey = userKey;
		this.locked = true;
		// Only the caption changes; the button's listener stays as it was.
		btnNewButton.setText(LangTranslator.getString("MBS.button.label.27"));
	}
}
