/*
 * Modal dialog for connecting to a device on a serial port and editing that device's alias. The
 * user picks a port, and the connect button either starts an MBSConnection negotiation or closes
 * the current connection, depending on isConnected. The result comes back through the
 * ConnectionListener callbacks, which fill in the labels and switch the view through
 * connectedViewState or disconnectedViewState. Those two methods are the only places that set
 * isConnected and show or hide the alias panel. Aliases live in the shared ResourceManager map,
 * keyed by the device pid shown in lbl_device_name.
 */
package gui;

import connection.Connection;
import connection.ConnectionListener;
import connection.MBSConnection;
import connection.event.ConnectionEvent;

import controller.com.ConnectionPort;
import controller.com.serialDevice.SerialManager;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import util.CommonUtils;
import util.ResourceManager;
import util.ResourceManagerConstants;

/**
 * The class handles the clicks of its four buttons and also listens to each MBSConnection it
 * starts.
 */
public class PanConnection extends JDialog implements ActionListener, ResourceManagerConstants, ConnectionListener {

	private PanDispositivo panDispositivo;
	private JPanel pan_port;
	private JLabel lbl_stato_rilevato;
	private JLabel lbl_device_alias;
	private JLabel lbl_device_name;
	private JButton btnClose;
	private JComboBox<Object> comboBox;
	private JButton btnConnetti;
	private JButton btnUpdatePorts;
	/**
	 * Decides whether the connect button connects or disconnects; only the two view-state methods
	 * change it.
	 */
	private boolean isConnected;
	private JPanel pan_alias;
	private JTextField txt_device_alias;
	private JButton btnUpdateAlias;
	/**
	 * Holds the port of the last successful connection; the refused, lost and released callbacks
	 * reset it to null.
	 */
	private ConnectionPort port;

	/**
	 * create the dialog
	 */
	public PanConnection(PanDispositivo pan) {
		// The dialog is modal. Its owner is the root of the given panel cast to Frame, so that
		// panel must sit inside a Frame or the cast throws.
		super((Frame) SwingUtilities.getRoot(pan), true);
		JPanel panel;
		panel = new JPanel();
		getContentPane().setBackground(new Color(245, 245, 245));
		panDispositivo = pan;
		setSize(new Dimension(384, 303));
		setTitle(LangTranslator.getString("MBS.connection.msg.15"));
		setResizable(false);
		getContentPane().setLayout(new BorderLayout(0, 0));
		panel.setOpaque(false);
		getContentPane().add(panel, BorderLayout.CENTER);
		// With a null layout, every child is placed by setBounds, which is why the dialog size is
		// fixed and not resizable.
		panel.setLayout(null);

		pan_port = new JPanel();
		pan_port.setOpaque(false);
		pan_port.setFont(new Font("Dialog", Font.PLAIN, 12));
		pan_port.setBorder(new TitledBorder(null, LangTranslator.getString("MBS.gui.msg.10"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		pan_port.setBounds(10, 11, 356, 112);
		panel.add(pan_port);
		pan_port.setLayout(null);

		JLabel lblNewLabel = new JLabel(LangTranslator.getString("MBS.connection.msg.26"));
		lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblNewLabel.setBounds(10, 22, 64, 14);
		pan_port.add(lblNewLabel);

		comboBox = new JComboBox<>();
		comboBox.setBounds(86, 22, 218, 20);
		initCombo();

		lbl_stato_rilevato = new JLabel(LangTranslator.getString("MBS.button.label.28"));
		lbl_stato_rilevato.setFont(new Font("Dialog", Font.PLAIN, 12));
		lbl_stato_rilevato.setForeground(SystemColor.textHighlight);
		lbl_stato_rilevato.setBounds(86, 50, 218, 14);
		pan_port.add(lbl_stato_rilevato);

		btnConnetti = new JButton(LangTranslator.getString("MBS.button.label.29"));
		btnConnetti.addActionListener(this);

		btnConnetti.setBounds(224, 75, 120, 23);
		pan_port.add(btnConnetti);

		btnUpdatePorts = new JButton(new ImageIcon(ResourceManager.getImage(IMG_UPDATE)));
		btnUpdatePorts.setBackground(null);
		btnUpdatePorts.setFocusTraversalKeysEnabled(false);
		btnUpdatePorts.setFocusPainted(false);
		btnUpdatePorts.setBorderPainted(true);
		btnUpdatePorts.addActionListener(this);
		btnUpdatePorts.setContentAreaFilled(true);
		btnUpdatePorts.setBounds(309, 22, 35, 20);
		pan_port.add(btnUpdatePorts);
		pan_port.add(comboBox);

		JLabel lblStato = new JLabel(LangTranslator.getString("MBS.connection.msg.25"));
		lblStato.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblStato.setBounds(10, 47, 80, 14);
		pan_port.add(lblStato);

		pan_alias = new JPanel();
		pan_alias.setOpaque(false);
		pan_alias.setLayout(null);
		pan_alias.setBorder(new TitledBorder(null, LangTranslator.getString("MBS.gui.msg.9"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		pan_alias.setBounds(10, 126, 356, 104);
		panel.add(pan_alias);

		JLabel label = new JLabel(LangTranslator.getString("MBS.connection.msg.16"));
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		label.setBounds(10, 22, 106, 14);
		pan_alias.add(label);

		lbl_device_name = new JLabel(LangTranslator.getString("MBS.connection.msg.17"));
		lbl_device_name.setFont(new Font("Dialog", Font.PLAIN, 12));
		lbl_device_name.setBounds(116, 22, 228, 14);
		pan_alias.add(lbl_device_name);

		JLabel label_1 = new JLabel(LangTranslator.getString("MBS.connection.msg.18"));
		label_1.setFont(new Font("Dialog", Font.PLAIN, 12));
		label_1.setBounds(10, 47, 94, 14);
		pan_alias.add(label_1);

		lbl_device_alias = new JLabel(LangTranslator.getString("MBS.connection.msg.19"));
		lbl_device_alias.setFont(new Font("Dialog", Font.PLAIN, 12));
		lbl_device_alias.setBounds(116, 47, 228, 14);
		pan_alias.add(lbl_device_alias);

		txt_device_alias = new JTextField();
		txt_device_alias.setBounds(116, 44, 228, 20);
		pan_alias.add(txt_device_alias);
		// The text field lies over the alias label, and only one of the two is visible at a time;
		// changeAlias swaps them.
		txt_device_alias.setVisible(false);

		btnUpdateAlias = new JButton(LangTranslator.getString("MBS.button.label.30"));
		btnUpdateAlias.setBounds(219, 70, 120, 23);
		pan_alias.add(btnUpdateAlias);
		btnUpdateAlias.addActionListener(this);

		btnClose = new JButton(LangTranslator.getString("MBS.button.label.5"));
		btnClose.setBounds(277, 239, 89, 23);
		btnClose.addActionListener(this);
		panel.add(btnClose);

		CommonUtils.centerWindowOnScreen(this);
		// The dialog starts in the disconnected state, with the alias panel hidden.
		disconnectedViewState();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();

		if (obj.equals(btnConnetti)) {
			// The selection can be the placeholder string at index 0, so the instanceof checks
			// below make the button do nothing in that case.
			obj = comboBox.getSelectedItem();

			if (obj instanceof ConnectionPort && !isConnected) {
				tryConnect((ConnectionPort) obj);
			} else if (obj instanceof ConnectionPort && isConnected) {
				disconnect();
			}
		} else if (obj.equals(btnClose)) {
			dispose();
		} else if (obj.equals(btnUpdatePorts)) {
			initCombo();
		} else if (obj.equals(btnUpdateAlias)) {
			changeAlias();
		}
	}

	/**
	 * Works as a two-press toggle. The first press copies the label into the editable field. The
	 * second press commits the typed alias, or reverts it if another device already uses it.
	 */
	private void changeAlias() {
		if (lbl_device_alias.isVisible()) {
			txt_device_alias.setText(lbl_device_alias.getText());
			lbl_device_alias.setVisible(false);
			txt_device_alias.setVisible(true);
			btnUpdateAlias.setText(LangTranslator.getString("MBS.button.label.31"));
		} else {
			String old_alias = lbl_device_alias.getText();
			lbl_device_alias.setText(txt_device_alias.getText());
			lbl_device_alias.setVisible(true);
			txt_device_alias.setVisible(false);

			// containsValue is an exact match, so typing "pump" when "Pump" is stored is accepted.
			// Saving an unchanged alias is rejected, because the device's own map entry already
			// holds it.
			if (ResourceManager.getAliasesMap().containsValue(txt_device_alias.getText())) {
				String deviceWithAlias = null;

				// Scans every entry, so if several keys match, the last one iterated is named in
				// the message.
				for (String key : ResourceManager.getAliasesMap().keySet()) {
					if (ResourceManager.getAliasesMap().get(key).equalsIgnoreCase(txt_device_alias.getText())) {
						deviceWithAlias = key;
					}
				}

				JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.gui.label.9", new Object[] { deviceWithAlias, txt_device_alias.getText() }));
				txt_device_alias.setText(old_alias);
				lbl_device_alias.setText(old_alias);
			} else {
				// The alias is stored under the pid shown in the label, written to disk, and then
				// the controller is told so it can refresh.
				ResourceManager.getAliasesMap().put(lbl_device_name.getText(), txt_device_alias.getText());
				ResourceManager.saveAliases();
				Connection connection = ResourceManager.getMBSConnection(lbl_device_name.getText());
				connection.getController().aliasChanged(connection);
			}

			btnUpdateAlias.setText(LangTranslator.getString("MBS.button.label.30"));
		}
	}

	/**
	 * Nothing is returned here; success or failure arrives later through the listener callbacks
	 * registered on the new connection.
	 */
	private void tryConnect(ConnectionPort obj) {
		MBSConnection mbsConnection = new MBSConnection(obj);
		mbsConnection.setController(panDispositivo.getController());
		mbsConnection.addListener(this);
		mbsConnection.setGuiParentElement(this);
		mbsConnection.negotiate();
	}

	private void disconnect() {
		// Finds the open connection by the pid that connectionPerformed put in the device-name
		// label.
		Connection connection = ResourceManager.getMBSConnection(lbl_device_name.getText());

		// the controller must be idle (status 0) before the connection can be closed
		if (connection.getController().getStatus() == 0) {
			connection.close();
			// Resets the alias, name and status labels before returning to the disconnected view.
			lbl_device_alias.setText(LangTranslator.getString("MBS.connection.msg.20"));
			lbl_device_name.setText(LangTranslator.getString("MBS.connection.msg.20"));
			lbl_stato_rilevato.setText(LangTranslator.getString("MBS.button.label.28"));
			disconnectedViewState();
		} else {
			// If the controller is busy, the connection stays open and a warning names the device
			// and its alias.
			JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.gui.label.8", new Object[] { lbl_device_name.getText(), lbl_device_alias.getText() }), LangTranslator.getString("MBS.gui.msg.8"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void initCombo() {
		// Rebuilds the list from scratch, so a port that has disappeared is removed as well.
		comboBox.removeAllItems();

		for (String port : SerialManager.listPorts()) {
			// Each port name is wrapped as ConnectionPort(name, 0). Because these are mixed with a
			// placeholder string, the combo is typed as Object.
			comboBox.addItem(new ConnectionPort(port, 0));
		}
		// The placeholder is inserted first. With no ports found it is the only item, and the
		// connect button then does nothing.
		comboBox.insertItemAt(LangTranslator.getString("MBS.connection.msg.21"), 0);
	}

	/**
	 * modifica la view in modo che lasci linterfaccia abilitata per la connessione ad una seriale
	 */
	public void disconnectedViewState() {
		isConnected = false;
		btnConnetti.setText(LangTranslator.getString("MBS.button.label.29"));
		pan_alias.setVisible(false);
	}

	/**
	 * modifica la view in modo che lasci l interfaccia abilitata per la disconnessione dalla seriale e modifica dei campi alias
	 */
	public void connectedViewState() {
		isConnected = true;
		btnConnetti.setText(LangTranslator.getString("MBS.button.label.32"));
		pan_alias.setVisible(true);
	}

	@Override
	public void connectionPerformed(ConnectionEvent e) {
		Connection connection = (Connection) e.getSource();
		port = connection.getPort();
		lbl_stato_rilevato.setText(LangTranslator.getString("MBS.gui.label.7", new Object[] { connection.getPort() }));
		lbl_device_name.setText(connection.getPid());

		// Without a stored alias the pid is shown instead. For example, pid "D1" with no map entry
		// shows "D1" in both labels.
		if (ResourceManager.getAliasesMap().containsKey(connection.getPid())) {
			lbl_device_alias.setText(ResourceManager.getAliasesMap().get(connection.getPid()));
		} else {
			lbl_device_alias.setText(connection.getPid());
		}

		// Tells the controller the shown alias may have changed, then switches to the connected
		// view.
		connection.getController().aliasChanged(connection);
		connectedViewState();
	}

	@Override
	public void connectionRefused(ConnectionEvent e) {
		port = null;
		disconnectedViewState();
		// After a refusal, the port list is rescanned so the user can pick again.
		initCombo();
	}

	@Override
	public void connectionLost(ConnectionEvent e) {
		port = null;
		disconnectedViewState();
		// A lost connection also triggers a rescan, since the port may no longer exist.
		initCombo();
	}

	@Override
	public void connectionReleased(ConnectionEvent e) {
		port = null;
		// Unlike the refused and lost cases, a normal release keeps the current port list.
		disconnectedViewState();
	}
}
