/*
 * Swing panel that edits the SMTP settings kept in mail.properties in the working directory. The
 * constructor builds a server section, a connection section and a button row, then fillFields
 * loads the file into the widgets. Save copies the widgets back into the same Properties object,
 * but only after both password fields match and the stored password is re-entered in a dialog. It
 * then encrypts the password, writes the file and reloads the form from disk.
 */
package mailSender;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import security.Security;

public class GuiMailSender extends JPanel {
	private JTextField txtServerName;
	private JTextField txtPort;
	/**
	 * Index 0 is no security and index 1 is SSL/TLS; save turns index 1 into starttls.enable true
	 * and an ssl.trust entry for the host.
	 */
	private JComboBox<?> cmbSecurity;
	/**
	 * Index 1 is stored as mail.smtp.auth true and index 0 as false; the labels come from the
	 * translator.
	 */
	private JComboBox<?> cmbAuth;
	private JTextField txtUser;
	/**
	 * Holds a JPasswordField whose text is read with getText and compared with txtPasswordConfirm
	 * before saving.
	 */
	private JTextField txtPassword;
	private JRadioButton rdbAutoSend;
	private JButton btnSalva;
	private JButton btnCancel;
	private JTextField txtPasswordConfirm;
	/**
	 * Loaded by fillFields and changed in place by save, so keys the form does not edit are
	 * written back unchanged.
	 */
	private Properties properties;
	/**
	 * Keeps the three send-mode radio buttons mutually exclusive.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbConfirmSend;
	private JRadioButton rdbNeverSend;

	/**
	 * Stacks three sections top to bottom and calls fillFields last, because it writes into the
	 * widgets created here.
	 */
	public GuiMailSender( ) {
		setLayout( new BoxLayout( this, BoxLayout.Y_AXIS));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), LangTranslator.getString( "MBS.mailsender.msg.11" ), TitledBorder.LEADING, TitledBorder.TOP, null, new Color(51, 153, 255)));
		add(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{67, 78, 0, 0};
		gbl_panel_1.rowHeights = new int[]{0, 0, 0};
		// Column 2 has weight 1.0, so it takes any extra width in the server section.
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);

		JLabel lblNomeServer = new JLabel( LangTranslator.getString( "MBS.mailsender.msg.12" ) );
		lblNomeServer.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNomeServer = new GridBagConstraints();
		gbc_lblNomeServer.anchor = GridBagConstraints.WEST;
		gbc_lblNomeServer.insets = new Insets(0, 0, 5, 5);
		gbc_lblNomeServer.gridx = 0;
		gbc_lblNomeServer.gridy = 0;
		panel_1.add(lblNomeServer, gbc_lblNomeServer);

		txtServerName = new JTextField();
		txtServerName.setColumns(10);
		GridBagConstraints gbc_txtServerName = new GridBagConstraints();
		gbc_txtServerName.gridwidth = 2;
		gbc_txtServerName.insets = new Insets(0, 0, 5, 0);
		gbc_txtServerName.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtServerName.gridx = 1;
		gbc_txtServerName.gridy = 0;
		panel_1.add(txtServerName, gbc_txtServerName);

		JLabel lblPorta = new JLabel( LangTranslator.getString( "MBS.button.label.39" ) );
		lblPorta.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblPorta = new GridBagConstraints();
		gbc_lblPorta.insets = new Insets(0, 0, 0, 5);
		gbc_lblPorta.anchor = GridBagConstraints.WEST;
		gbc_lblPorta.gridx = 0;
		gbc_lblPorta.gridy = 1;
		panel_1.add(lblPorta, gbc_lblPorta);

		txtPort = new JTextField();

		// Created here but placed in the connection section at row 1 further down.
		cmbAuth = new JComboBox(new String[] {LangTranslator.getString( "MBS.mailsender.msg.9" ), LangTranslator.getString( "MBS.mailsender.msg.10" )});
		txtPort.setColumns(10);
		GridBagConstraints gbc_txtPort = new GridBagConstraints();
		gbc_txtPort.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPort.insets = new Insets(0, 0, 0, 5);
		gbc_txtPort.gridx = 1;
		gbc_txtPort.gridy = 1;
		panel_1.add(txtPort, gbc_txtPort);

		// Fixed hint text beside the port field; the port is stored exactly as typed.
		JLabel lblNewLabel = new JLabel("Predefinito: 25");
		lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.gridx = 2;
		gbc_lblNewLabel.gridy = 1;
		panel_1.add(lblNewLabel, gbc_lblNewLabel);

		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), LangTranslator.getString( "MBS.mailsender.msg.8" ), TitledBorder.LEADING, TitledBorder.TOP, null, new Color(51, 153, 255)));
		add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{67, 78, 0};
		gbl_panel.rowHeights = new int[]{16, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);

		JLabel lblSicurezzaDellaConnessione = new JLabel( LangTranslator.getString( "MBS.mailsender.msg.13" ) );
		lblSicurezzaDellaConnessione.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblSicurezzaDellaConnessione = new GridBagConstraints();
		gbc_lblSicurezzaDellaConnessione.anchor = GridBagConstraints.WEST;
		gbc_lblSicurezzaDellaConnessione.insets = new Insets(0, 0, 5, 5);
		gbc_lblSicurezzaDellaConnessione.gridx = 0;
		gbc_lblSicurezzaDellaConnessione.gridy = 0;
		panel.add(lblSicurezzaDellaConnessione, gbc_lblSicurezzaDellaConnessione);

		// Fixed labels, not translated; only the selected index is read.
		cmbSecurity = new JComboBox(new String[] {"Nessuna", "SSL/TLS"});
		GridBagConstraints gbc_cmbSecurity = new GridBagConstraints();
		gbc_cmbSecurity.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbSecurity.insets = new Insets(0, 0, 5, 0);
		gbc_cmbSecurity.gridx = 1;
		gbc_cmbSecurity.gridy = 0;
		panel.add(cmbSecurity, gbc_cmbSecurity);

		JLabel lblMetodoDiAutenticazione = new JLabel( LangTranslator.getString( "MBS.mailsender.msg.14" )  );
		lblMetodoDiAutenticazione.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblMetodoDiAutenticazione = new GridBagConstraints();
		gbc_lblMetodoDiAutenticazione.anchor = GridBagConstraints.WEST;
		gbc_lblMetodoDiAutenticazione.insets = new Insets(0, 0, 5, 5);
		gbc_lblMetodoDiAutenticazione.gridx = 0;
		gbc_lblMetodoDiAutenticazione.gridy = 1;
		panel.add(lblMetodoDiAutenticazione, gbc_lblMetodoDiAutenticazione);

		GridBagConstraints gbc_cmbAuth = new GridBagConstraints();
		gbc_cmbAuth.fill = GridBagConstraints.HORIZONTAL;
		gbc_cmbAuth.insets = new Insets(0, 0, 5, 0);
		gbc_cmbAuth.gridx = 1;
		gbc_cmbAuth.gridy = 1;
		panel.add(cmbAuth, gbc_cmbAuth);

		JLabel lblNomeUtente = new JLabel( LangTranslator.getString( "MBS.mailsender.msg.15" ) );
		lblNomeUtente.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblNomeUtente = new GridBagConstraints();
		gbc_lblNomeUtente.anchor = GridBagConstraints.WEST;
		gbc_lblNomeUtente.insets = new Insets(0, 0, 5, 5);
		gbc_lblNomeUtente.gridx = 0;
		gbc_lblNomeUtente.gridy = 2;
		panel.add(lblNomeUtente, gbc_lblNomeUtente);

		txtUser = new JTextField();
		txtUser.setColumns(10);
		GridBagConstraints gbc_txtUser = new GridBagConstraints();
		gbc_txtUser.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtUser.insets = new Insets(0, 0, 5, 0);
		gbc_txtUser.gridx = 1;
		gbc_txtUser.gridy = 2;
		panel.add(txtUser, gbc_txtUser);

		JLabel lblPassword = new JLabel( LangTranslator.getString( "MBS.button.label.40" ) );
		lblPassword.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblPassword = new GridBagConstraints();
		gbc_lblPassword.anchor = GridBagConstraints.WEST;
		gbc_lblPassword.insets = new Insets(0, 0, 5, 5);
		gbc_lblPassword.gridx = 0;
		gbc_lblPassword.gridy = 3;
		panel.add(lblPassword, gbc_lblPassword);

		txtPassword = new JPasswordField();
		txtPassword.setColumns(10);
		GridBagConstraints gbc_txtPassword = new GridBagConstraints();
		gbc_txtPassword.insets = new Insets(0, 0, 5, 0);
		gbc_txtPassword.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPassword.gridx = 1;
		gbc_txtPassword.gridy = 3;
		panel.add(txtPassword, gbc_txtPassword);

		JLabel lblConfermaPassword = new JLabel( LangTranslator.getString( "MBS.mailsender.msg.16" ) );
		lblConfermaPassword.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_lblConfermaPassword = new GridBagConstraints();
		gbc_lblConfermaPassword.anchor = GridBagConstraints.WEST;
		gbc_lblConfermaPassword.insets = new Insets(0, 0, 5, 5);
		gbc_lblConfermaPassword.gridx = 0;
		gbc_lblConfermaPassword.gridy = 4;
		panel.add(lblConfermaPassword, gbc_lblConfermaPassword);

		txtPasswordConfirm = new JPasswordField();
		txtPasswordConfirm.setColumns(10);
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 5, 0);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 1;
		gbc_textField.gridy = 4;
		panel.add(txtPasswordConfirm, gbc_textField);

		// These three buttons map to the stored words always, confirm and never in save.
		rdbAutoSend = new JRadioButton( LangTranslator.getString( "MBS.mailsender.msg.17" ) );
		buttonGroup.add(rdbAutoSend);
		rdbAutoSend.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gbc_rdbAutoSend = new GridBagConstraints();
		gbc_rdbAutoSend.insets = new Insets(0, 0, 5, 0);
		gbc_rdbAutoSend.anchor = GridBagConstraints.WEST;
		gbc_rdbAutoSend.gridwidth = 2;
		gbc_rdbAutoSend.gridx = 0;
		gbc_rdbAutoSend.gridy = 5;
		panel.add(rdbAutoSend, gbc_rdbAutoSend);

		rdbConfirmSend = new JRadioButton( LangTranslator.getString( "MBS.mailsender.msg.18" ) );
		rdbConfirmSend.setFont(new Font("Dialog", Font.PLAIN, 12));
		buttonGroup.add(rdbConfirmSend);
		GridBagConstraints gbc_rdbConfirmSend = new GridBagConstraints();
		gbc_rdbConfirmSend.gridwidth = 2;
		gbc_rdbConfirmSend.fill = GridBagConstraints.HORIZONTAL;
		gbc_rdbConfirmSend.insets = new Insets(0, 0, 5, 5);
		gbc_rdbConfirmSend.gridx = 0;
		gbc_rdbConfirmSend.gridy = 6;
		panel.add(rdbConfirmSend, gbc_rdbConfirmSend);

		rdbNeverSend = new JRadioButton( LangTranslator.getString( "MBS.mailsender.msg.19" ) );
		rdbNeverSend.setFont(new Font("Dialog", Font.PLAIN, 12));
		buttonGroup.add(rdbNeverSend);
		GridBagConstraints gbc_rdbNeverSend = new GridBagConstraints();
		gbc_rdbNeverSend.gridwidth = 2;
		gbc_rdbNeverSend.fill = GridBagConstraints.HORIZONTAL;
		gbc_rdbNeverSend.insets = new Insets(0, 0, 0, 5);
		gbc_rdbNeverSend.gridx = 0;
		gbc_rdbNeverSend.gridy = 7;
		panel.add(rdbNeverSend, gbc_rdbNeverSend);

		JPanel panel_2 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		add(panel_2);

		btnSalva = new JButton( LangTranslator.getString( "MBS.button.label.31" ) );
		btnSalva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				save();
			}
		});
		panel_2.add(btnSalva);

		// Hidden and given no listener, so only the save button acts.
		btnCancel = new JButton( LangTranslator.getString( "MBS.commonstring.msg.4" ) );
		btnCancel.setVisible(false);
		panel_2.add(btnCancel);		


		fillFields();
	}

	/**
	 * Loads "mail.properties" into the form. If the load fails, the error is printed and the empty
	 * Properties are used; a missing key counts as not set.
	 */
	private void fillFields()
	{
		properties = new Properties();
		try 
		{
			properties.load( new FileInputStream( "mail.properties" ) );
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}

		// getProperty gives null for a missing key, and setText(null) leaves the field empty.
		txtUser.setText(properties.getProperty("mail.smtp.username"));
		txtServerName.setText(properties.getProperty("mail.smtp.host"));
		txtPort.setText(properties.getProperty("mail.smtp.port"));
		// Only the exact lowercase string true picks index 1; TRUE, any other value or no key
		// picks index 0.
		if( "true".equals( properties.getProperty("mail.smtp.starttls.enable") ) )
			cmbSecurity.setSelectedIndex(1);
		else
			cmbSecurity.setSelectedIndex(0);

		if( "true".equals( properties.getProperty("mail.smtp.auth") ) )
			cmbAuth.setSelectedIndex(1);
		else
			cmbAuth.setSelectedIndex(0);

		// Any exception from decrypting the stored value clears both password fields instead of
		// stopping the load.
		try 
		{
			txtPassword.setText(Security.decrypt(properties.getProperty("mail.smtp.password")).toString());
			txtPasswordConfirm.setText(Security.decrypt(properties.getProperty("mail.smtp.password")).toString());
		}
		catch( Exception e )
		{
			txtPassword.setText("");
			txtPasswordConfirm.setText("");
		}
		// Each button is selected only when mail.alwaysSend holds its exact word; an empty or
		// unknown value matches none of them.
		rdbAutoSend.setSelected( "always".equals( properties.getProperty( "mail.alwaysSend" ) ) );
		rdbConfirmSend.setSelected( "confirm".equals( properties.getProperty( "mail.alwaysSend" ) ) );
		rdbNeverSend.setSelected( "never".equals( properties.getProperty( "mail.alwaysSend" ) ) );
	}

	/**
	 * Writes the form into properties and then to mail.properties after two checks: the two
	 * password fields must match, and askPasswordDialog must confirm the stored password. If the
	 * fields differ, && stops before the dialog is shown and nothing is written.
	 */
	private void save()
	{
		try 
		{
			properties.setProperty("mail.smtp.username", txtUser.getText());
			if( txtPassword.getText().equals( txtPasswordConfirm.getText() ) && askPasswordDialog(this, properties.getProperty("mail.smtp.password")))
			{
				// Stays empty when no radio button is selected; the next fillFields then selects
				// none of them.
				String sendOption = "";
				if ( rdbAutoSend.isSelected() )
					sendOption = "always";
				else if ( rdbConfirmSend.isSelected() )
					sendOption = "confirm";
				else if ( rdbNeverSend.isSelected() )
					sendOption = "never";

				properties.setProperty("mail.smtp.host", txtServerName.getText());
				properties.setProperty("mail.smtp.port", txtPort.getText());
				properties.setProperty("mail.smtp.auth", cmbAuth.getSelectedIndex()==1 ? "true" : "false" );
				// With SSL/TLS chosen, the host name is written to mail.smtp.ssl.trust; with no
				// security the key is set to an empty string, not removed.
				properties.setProperty("mail.smtp.ssl.trust", cmbSecurity.getSelectedIndex()==1 ? txtServerName.getText() : "" );
				properties.setProperty("mail.smtp.starttls.enable", cmbSecurity.getSelectedIndex()==1 ? "true" : "false" );
				properties.setProperty("mail.alwaysSend", sendOption);
				// If encryption throws, the error is printed and the previously stored encrypted
				// password stays in properties and is written again.
				try {
					properties.setProperty("mail.smtp.password", Security.encrypt(txtPassword.getText()));
				} catch (Exception e) { 
					e.printStackTrace(); 
				}

				// Writes every key, including those the form does not show, under the given header
				// comment.
				properties.store( new FileOutputStream( "mail.properties" ) , "saved by gui");

				// Replaces properties with a fresh copy read back from disk and refreshes every
				// widget, which decrypts the newly stored password.
				fillFields();
			}
		} 
		catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Shows the panel alone in a plain frame, outside the rest of the program.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().add( new GuiMailSender() );
		f.setVisible( true );
	}

	/**
	 * Returns true only when the first option is chosen and the typed text matches the decrypted
	 * stored password, or when no password is stored yet. A wrong password after the first option
	 * shows a warning. Choosing the second option, closing the dialog or any exception during the
	 * check returns false without a message.
	 */
	private static boolean askPasswordDialog( Container c, String oldPassword )
	{
		JPanel panel = new JPanel();
		JLabel label = new JLabel( LangTranslator.getString( "MBS.mailsender.msg.7" ) );
		JPasswordField pass = new JPasswordField(10);
		panel.add( label );
		panel.add( pass );
		String[] options = new String[]{LangTranslator.getString( "MBS.mailsender.msg.5" ), LangTranslator.getString( "MBS.mailsender.msg.6" )};
		// With a custom options array the result is the button's position, so 0, equal to
		// JOptionPane.OK_OPTION, means the first option and closing the window gives
		// CLOSED_OPTION; the second option is the default button.
		int option = JOptionPane.showOptionDialog( null, panel, LangTranslator.getString( "MBS.mailsender.msg.4" ), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null, options, options[1]); 
		try 
		{
			// No stored password yet: any typed text is accepted.
			boolean password_check = oldPassword == null || oldPassword.equals("") || new String(pass.getPassword()).equals( Security.decrypt( oldPassword ) );
			// Example: stored password set, wrong text, option 0 gives the warning and false;
			// right text with option 1 skips the warning and still returns false.
			if( !password_check && option == JOptionPane.OK_OPTION )
			{
				JOptionPane.showMessageDialog( (Window) SwingUtilities.getRoot(c), LangTranslator.getString( "MBS.mailsender.msg.2" ), LangTranslator.getString( "MBS.mailsender.msg.3" ), JOptionPane.WARNING_MESSAGE );
				return false;
			}
			else if( !password_check || option != JOptionPane.OK_OPTION )
			{
				return false;
			}
			return true;
		}
		catch( Exception ex )
		{
			return false;
		}
	}
	/**
	 * Each call gives a new, independent panel that reads mail.properties again in its
	 * constructor.
	 */
	public GuiMailSender createMailSenderConfigurationPanel()
	{
		return new GuiMailSender();
	}
}
