/*
 * Header component for one device tab, with a connection icon, a name label and a close button in
 * a single row. The controller calls back into it on connection and station-status changes. It
 * then recolors its own tab's background and writes the matching "selected" shade into the shared
 * "TabbedPane.contentAreaColor" UI default. setTabbedPane finds its own tab by index, so it must
 * run after this panel is installed as the tab component. setPanManager and setScrollPane must be
 * set before the close button is pressed.
 */
package it.mbs.main;

import controller.Controller;
import controller.ControllerConnectionListener;
import controller.ControllerStatusListener;
import controller.com.CommunicationDevice;

import gui.PanManager;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import util.ResourceManager;

public class TabOptionPane extends JPanel implements ControllerConnectionListener, ActionListener, ControllerStatusListener {

	private static final long serialVersionUID = 1L;
	private JLabel lblDispositivo;
	private JLabel lblConnectionStatus;
	private PanManager panManager;
	private JTabbedPane tabbedPane;
	private JScrollPane scrollPane;

	public TabOptionPane() {

		this.setOpaque(false);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only the middle column, which holds the name label, has a nonzero weight, so it absorbs
		// any extra width while the icon and button columns keep their minimum widths. The
		// trailing zero width and Double.MIN_VALUE weight entries follow the usual GridBagLayout
		// pattern.
		gridBagLayout.columnWidths = new int[]{33, 55, 33, 0};
		gridBagLayout.rowHeights = new int[]{14, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		/*
		 * lblConnectionStatus
		 */
		lblConnectionStatus = new JLabel();
		lblConnectionStatus.setSize(new Dimension(24, 24));

		lblConnectionStatus.setIcon(new ImageIcon(ResourceManager.IMG_BTN_DISCONNECTED));
		GridBagConstraints gbc_lblConnectionStatus = new GridBagConstraints();
		gbc_lblConnectionStatus.insets = new Insets(0, 0, 0, 5);
		gbc_lblConnectionStatus.gridx = 0;
		gbc_lblConnectionStatus.gridy = 0;
		add(lblConnectionStatus, gbc_lblConnectionStatus);

		/*
		 * lblDispositivo
		 */
		lblDispositivo = new JLabel();
		GridBagConstraints gbc_lblDispositivo = new GridBagConstraints();
		gbc_lblDispositivo.anchor = GridBagConstraints.WEST;
		gbc_lblDispositivo.insets = new Insets(0, 0, 0, 5);
		gbc_lblDispositivo.gridx = 1;
		gbc_lblDispositivo.gridy = 0;
		add(lblDispositivo, gbc_lblDispositivo);

		/*
		 * Bottone elimina connessione
		 */
		JButton btnCloseTab = new JButton("");
		btnCloseTab.setOpaque(false);
		ResourceManager.btnFormat(btnCloseTab, ResourceManager.IMG_BTN_CLOSE);
		btnCloseTab.setContentAreaFilled(false);
		btnCloseTab.setBorderPainted(false);
		btnCloseTab.addActionListener(this);
		
				GridBagConstraints gbc_btnCloseTab = new GridBagConstraints();
				gbc_btnCloseTab.insets = new Insets(4, 3, 4, 0);
				gbc_btnCloseTab.gridx = 2;
				gbc_btnCloseTab.gridy = 0;
				add(btnCloseTab, gbc_btnCloseTab);
	}

	public void setTabbedPane(JTabbedPane jtp) {
		tabbedPane = jtp;
		// indexOfTabComponent returns -1 while this panel is not yet a tab component, and
		// setBackgroundAt(-1) then throws, which is why installation must come first.
		tabbedPane.setBackgroundAt(tabbedPane.indexOfTabComponent(this),
				TabbedPaneDevices.DISCONNECTED_SELECTED);
		// Every call adds another listener to the same tabbed pane. On a selection change, the
		// listener maps the selected tab's background, in either its plain or selected shade, to
		// the selected shade of that state. For example, a tab showing RUNNING sets the content
		// area to RUNNING_SELECTED. A background outside the three pairs leaves the UI default
		// unchanged.
		tabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				try {

					JTabbedPane jtp = (JTabbedPane) (e.getSource());

					// With no tab selected this index is -1; getBackgroundAt then throws the
					// IndexOutOfBoundsException that is swallowed below.
					int currentSelected = jtp.indexOfComponent(jtp.getSelectedComponent());

					if (jtp.getBackgroundAt(currentSelected).equals(TabbedPaneDevices.CONNECTED ) || 
							jtp.getBackgroundAt(currentSelected).equals(TabbedPaneDevices.CONNECTED_SELECTED)) {

						UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.CONNECTED_SELECTED);
					} else if (jtp.getBackgroundAt(currentSelected).equals(TabbedPaneDevices.DISCONNECTED) ||
							jtp.getBackgroundAt(currentSelected).equals(TabbedPaneDevices.DISCONNECTED_SELECTED)) {

						UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.DISCONNECTED_SELECTED);
					} else if(jtp.getBackgroundAt(currentSelected).equals(TabbedPaneDevices.RUNNING) ||
							jtp.getBackgroundAt(currentSelected).equals(TabbedPaneDevices.RUNNING_SELECTED)){
						UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.RUNNING_SELECTED);
					}
				} catch (IndexOutOfBoundsException e2) {
				}
			}
		});
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public PanManager getPanManager() {
		return panManager;
	}

	public void setPanManager(PanManager panManager) {
		this.panManager = panManager;
	}

	public void setName(final String name) {

		lblDispositivo.setText(name);
	}

	@Override
	public void controllerConnectionStatusChanged(final int status, String pid) {

		if (tabbedPane.getComponentCount() == -1)
			return;

		// A null pid, or one with no registered connection, falls through to the disconnected
		// branch below.
		if (pid != null && ResourceManager.getMBSConnection(pid) != null) {

			int portType = ResourceManager.getMBSConnection(pid).getPort()
					.getDeviceType();

			// The icon is replaced only for a connected Ethernet or USB port. Any other status or
			// port type keeps whatever icon was shown before, while the tab color is still updated
			// below.
			if (status == Controller.CONNECTED
					&& portType == CommunicationDevice.ETH_DEVICE) {

				lblConnectionStatus.setIcon(new ImageIcon(
						ResourceManager.IMG_ETHERNET));

			} else if (status == Controller.CONNECTED
					&& portType == CommunicationDevice.USB_DEVICE) {

				lblConnectionStatus.setIcon(new ImageIcon(
						ResourceManager.IMG_USB));
			}


			// A controller status of 0 shows the tab as plainly connected. Any other value shows
			// it as running, matching the rule in controllerStationsStatusChanged.
			if(panManager.getMBSController().getStatus() == 0) {
				tabbedPane.setBackgroundAt(tabbedPane.indexOfTabComponent(this),TabbedPaneDevices.CONNECTED);
				UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.CONNECTED_SELECTED);
			}
			else {
				tabbedPane.setBackgroundAt(tabbedPane.indexOfTabComponent(this), TabbedPaneDevices.RUNNING);
				UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.RUNNING_SELECTED);
			}

		} else {

			lblConnectionStatus.setIcon(new ImageIcon(
					ResourceManager.IMG_BTN_DISCONNECTED));
			tabbedPane.setBackgroundAt(tabbedPane.indexOfTabComponent(this),
					TabbedPaneDevices.DISCONNECTED);
			UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.DISCONNECTED_SELECTED);
		}
		// Background and UI-default changes are not visible until the tabbed pane paints again.
		tabbedPane.repaint();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The message and title text come from LangTranslator keys. Only an explicit Yes
		// continues; No or closing the dialog leaves the tab untouched.
		int i = JOptionPane.showConfirmDialog(ResourceManager.getAppWindow(),
				LangTranslator.getString("MBS.alert.label.1"), 
				LangTranslator.getString("MBS.alert.label.2"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (i == JOptionPane.YES_OPTION) {
			// The tab is removed only when tryDisconnect reports true. Otherwise the tab and its
			// panel stay in place.
			boolean isDisposable = panManager.tryDisconnect();
			
			if(isDisposable) {
				scrollPane.remove(panManager);
				tabbedPane.remove(scrollPane);
			}
		}

	}

	public void setScrollPane(final JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}


	@Override
	public void controllerStationsStatusChanged(byte status) {
		// A nonzero station status means the stations are running, and zero returns the tab to the
		// connected colors. Unlike the connection callback, this one never changes the icon, and
		// it assumes the tab is still installed in tabbedPane.
		if(status != 0) {
			tabbedPane.setBackgroundAt(tabbedPane.indexOfTabComponent(this), TabbedPaneDevices.RUNNING);
			UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.RUNNING_SELECTED);
			tabbedPane.repaint();
		}
		else {
			tabbedPane.setBackgroundAt(tabbedPane.indexOfTabComponent(this), TabbedPaneDevices.CONNECTED);
			UIManager.put("TabbedPane.contentAreaColor", TabbedPaneDevices.CONNECTED_SELECTED);
			tabbedPane.repaint();
		}
	}
}
