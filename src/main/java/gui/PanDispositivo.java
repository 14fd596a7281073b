/*
 * Swing panel for one device: it shows the device's name, alias, connection interface and state, a
 * read-only log, and buttons to configure the connection or reset everything. Callers fill the
 * labels through setName, setConnectedViewState or setDisconnectedViewState, and write to the log
 * through setLogString or appendLogString; appendLogString skips a message whose key/value pair
 * matches the last one recorded in the registry map. Clicks reach the class's own actionPerformed.
 * Minimize and maximize swap the full view (pan) with a narrow icon strip (pan2), reset-all asks
 * for confirmation before calling the PanManager, and both configure buttons open the shared
 * PanConnection. The info panel is one component that moves between the full view and a popup
 * opened from the strip.
 */
package gui;

import controller.Controller;
import controller.com.ConnectionPort;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.SimpleAttributeSet;

import util.ResourceManager;

/**
 * The panel is its own listener for minimize, maximize, reset-all and both configure buttons;
 * btnInfo has a separate anonymous listener, so its clicks never reach actionPerformed.
 */
public class PanDispositivo extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = -554205184357400664L;
	private JTextArea txtarea;
	private PanConnection panConnection;
	private int stato;
	/**
	 * Grid of name, interface, state and alias rows; it is reparented into the info popup and
	 * back, so it is never shown in two places.
	 */
	private JPanel panel;
	private JLabel lbl_title;
	private JLabel lbl_name;
	private JLabel lblAliasName;
	private JLabel lblInterfacciaDiConnessione;
	private JLabel lblAlias;
	private JLabel lblStato;
	private Controller controller;
	private JButton btnMinimize;
	/**
	 * Expanded view, placed in BorderLayout.CENTER; actionPerformed keeps exactly one of pan and
	 * pan2 visible.
	 */
	private JPanel pan;
	private JButton btnMaximize;
	/**
	 * Collapsed strip in BorderLayout.WEST holding maximize, info and configure icons; hidden
	 * until minimize is pressed.
	 */
	private JPanel pan2;
	private JButton btnInfo;
	private JButton btnConfigure;
	/**
	 * Shared 30x30 size for every icon button in the strip and the minimize button.
	 */
	private Dimension btn_dim;
	/**
	 * Timestamp format taken from the translated "MBS.datetime" pattern; used only by
	 * appendLogString.
	 */
	private SimpleDateFormat sdf;
	private JButton btnConfigura;
	private JButton btnResetAll;
	private JPanel panel_1;
	private JLabel lblInterfaccia;
	/**
	 * Last value logged for each key, consulted by appendLogString to drop repeated messages;
	 * entries are overwritten, never removed.
	 */
	private HashMap<String, String> registry = new HashMap<String, String>();
	/**
	 * Receives resetAction() after the user confirms reset-all.
	 */
	private PanManager panManager;
	
	/**
	 * Width is pinned to 350 by equal minimum and maximum widths, while height may range from 10
	 * to 32767; initGui builds every component, so no setter works before it returns.
	 */
	public PanDispositivo(PanManager panManager) {
		this.panManager = panManager;
		setMinimumSize(new Dimension(350, 10));
		setMaximumSize(new Dimension(350, 32767));
		this.initGui();
	}
	
	
	private void initGui(){

		sdf = new SimpleDateFormat(LangTranslator.getString("MBS.datetime"));
		
		// The connection panel gets this panel as its parent view and is only shown later by
		// actionPerformed.
		this.panConnection = new PanConnection(this);
		setLayout(new BorderLayout());
		
		btn_dim = new Dimension(30, 30);
		
		pan = new JPanel();
		pan.setMinimumSize(new Dimension(200, 10));
		
		pan2 = new JPanel();
		pan2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagLayout gbl_pan2 = new GridBagLayout();
		// Rows 0, 1 and 2 hold maximize, info and configure; the extra column and row with weight
		// Double.MIN_VALUE take all leftover space, which keeps the icons at the top-left instead
		// of centred.
		gbl_pan2.columnWidths = new int[]{34, 0};
		gbl_pan2.rowHeights = new int[]{10, 0, 0, 0};
		gbl_pan2.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_pan2.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pan2.setLayout(gbl_pan2);
		
		btnMaximize = new JButton();
		btnMaximize.setAlignmentX(0.5f);
		ResourceManager.btnFormat(btnMaximize, ResourceManager.IMG_BTN_MAXIMIZE, btn_dim, true);
		btnMaximize.addActionListener(this);
		GridBagConstraints gbc_btnMaximize = new GridBagConstraints();
		gbc_btnMaximize.insets = new Insets(5, 0, 5, 0);
		gbc_btnMaximize.gridx = 0;
		gbc_btnMaximize.gridy = 0;
		pan2.add(btnMaximize, gbc_btnMaximize);
		pan2.setVisible(false);
		
		this.add(pan2, BorderLayout.WEST);
		
		Insets insets = new Insets(0, 0, 0, 0);
		
		pan.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 1 (weight 1.0) stretches with the panel and row 2, the log, takes all extra
		// height; rows are title, info grid, log, configure button and reset-all button.
		gridBagLayout.columnWidths = new int[]{15, 228, 0, 13, 0};
		gridBagLayout.rowHeights = new int[]{0, 43, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		pan.setLayout(gridBagLayout);
		
		this.btnConfigura = new JButton(LangTranslator.getString("MBS.button.label.29"));
		btnConfigura.addActionListener(this);
		btnResetAll = new JButton(LangTranslator.getString("MBS.button.label.77"));
		btnResetAll.addActionListener(this);
		
		// fall back to a default title when the translation is missing
		String title = LangTranslator.getString("MBS.gui.label.11");
		// The translator's result is compared with the key wrapped in exclamation marks; on that
		// match "MBS-MR" is shown instead.
		this.lbl_title = new JLabel("!MBS.gui.label.11!".equals(title)? "MBS-MR" : title);
		
		GridBagConstraints gbc_lbl_title = new GridBagConstraints();
		gbc_lbl_title.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_title.gridx = 1;
		gbc_lbl_title.gridy = 0;
		pan.add(lbl_title, gbc_lbl_title);
		
		btnMinimize = new JButton();
		ResourceManager.btnFormat(btnMinimize, ResourceManager.IMG_BTN_MINIMIZE, btn_dim, true);
		GridBagConstraints gbc_btnMinimize = new GridBagConstraints();
		
		btnMinimize.addActionListener(this);

		gbc_btnMinimize.insets = new Insets(0, 0, 5, 5);
		// Column 2 of row 0 puts minimize to the right of the title.
		gbc_btnMinimize.gridx = 2;
		gbc_btnMinimize.gridy = 0;
		pan.add(btnMinimize, gbc_btnMinimize);
		
		panel = new JPanel();
		panel.setPreferredSize(new Dimension(270, 80));
		panel.setMinimumSize(new Dimension(200, 80));
		panel.setMaximumSize(new Dimension(0, 20));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		// Spans columns 1 and 2 so the info grid sits under both the title and the minimize
		// button.
		gbc_panel.gridwidth = 2;
		gbc_panel.insets = new Insets(0, 0, 5, 5);
		gbc_panel.fill = GridBagConstraints.VERTICAL;
		gbc_panel.gridx = 1;
		gbc_panel.gridy = 1;
		pan.add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Fixed 62-pixel caption column and a stretching value column; rows are 0 name, 1
		// interface, 2 state, 3 alias.
		gbl_panel.columnWidths = new int[]{62, 118, 0};
		gbl_panel.rowHeights = new int[]{20, 20, 20, 16, 0};
		gbl_panel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		this.lblAlias = new JLabel(LangTranslator.getString("MBS.button.label.75"));
		lblAlias.setFont(new Font("Dialog", Font.BOLD, 12));
		lblAlias.setForeground(Color.DARK_GRAY);
		lblAlias.setBorder(null);
		lblAlias.setPreferredSize(new Dimension(55, 20));
		lblAlias.setMinimumSize(new Dimension(0, 20));
		lblAlias.setMaximumSize(new Dimension(0, 20));
		lblAlias.setOpaque(true);
		GridBagConstraints gbc_lblAlias = new GridBagConstraints();
		gbc_lblAlias.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblAlias.insets = insets;
		gbc_lblAlias.gridx = 0;
		gbc_lblAlias.gridy = 3;
		panel.add(lblAlias, gbc_lblAlias);
		
		// "N.D." is the placeholder that setDisconnectedViewState also writes back.
		this.lblAliasName = new JLabel("N.D.");
		lblAliasName.setBorder(null);
		lblAliasName.setPreferredSize(new Dimension(70, 20));
		lblAliasName.setMinimumSize(new Dimension(0, 20));
		lblAliasName.setMaximumSize(new Dimension(0, 20));
		lblAliasName.setOpaque(true);
		lblAliasName.setHorizontalAlignment(SwingConstants.LEFT);
		lblAliasName.setForeground(Color.BLUE);
		lblAliasName.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblAliasName = new GridBagConstraints();
		gbc_lblAliasName.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblAliasName.gridx = 1;
		gbc_lblAliasName.gridy = 3;
		panel.add(lblAliasName, gbc_lblAliasName);
		
		this.lblInterfaccia = new JLabel(LangTranslator.getString("MBS.button.label.73"));
		lblInterfaccia.setFont(new Font("Dialog", Font.BOLD, 12));
		lblInterfaccia.setForeground(Color.DARK_GRAY);
		lblInterfaccia.setBorder(null);
		lblInterfaccia.setPreferredSize(new Dimension(70, 20));
		lblInterfaccia.setMinimumSize(new Dimension(0, 20));
		lblInterfaccia.setMaximumSize(new Dimension(0, 20));
		lblInterfaccia.setOpaque(true);
		GridBagConstraints gbc_lblInterfaccia = new GridBagConstraints();
		gbc_lblInterfaccia.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblInterfaccia.insets = insets;
		gbc_lblInterfaccia.gridx = 0;
		gbc_lblInterfaccia.gridy = 1;
		panel.add(lblInterfaccia, gbc_lblInterfaccia);
		
		
		this.lblInterfacciaDiConnessione = new JLabel("N.D.");
		lblInterfacciaDiConnessione.setBorder(null);
		lblInterfacciaDiConnessione.setPreferredSize(new Dimension(70, 20));
		lblInterfacciaDiConnessione.setMinimumSize(new Dimension(0, 20));
		lblInterfacciaDiConnessione.setMaximumSize(new Dimension(0, 20));
		lblInterfacciaDiConnessione.setOpaque(true);
		lblInterfacciaDiConnessione.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblInterfacciaDiConnessione = new GridBagConstraints();
		gbc_lblInterfacciaDiConnessione.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblInterfacciaDiConnessione.insets = insets;
		gbc_lblInterfacciaDiConnessione.gridx = 1;
		gbc_lblInterfacciaDiConnessione.gridy = 1;
		panel.add(lblInterfacciaDiConnessione, gbc_lblInterfacciaDiConnessione);
		
		JLabel lblStatoFld = new JLabel(LangTranslator.getString("MBS.button.label.74"));
		lblStatoFld.setFont(new Font("Dialog", Font.BOLD, 12));
		lblStatoFld.setForeground(Color.DARK_GRAY);
		lblStatoFld.setBorder(null);
		lblStatoFld.setPreferredSize(new Dimension(55, 20));
		lblStatoFld.setMinimumSize(new Dimension(0, 20));
		lblStatoFld.setMaximumSize(new Dimension(0, 20));
		lblStatoFld.setOpaque(true);
		GridBagConstraints gbc_lblStatoFld = new GridBagConstraints();
		gbc_lblStatoFld.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblStatoFld.insets = insets;
		gbc_lblStatoFld.gridx = 0;
		gbc_lblStatoFld.gridy = 2;
		panel.add(lblStatoFld, gbc_lblStatoFld);
		
		this.lblStato = new JLabel(LangTranslator.getString("MBS.button.label.28"));
		lblStato.setBorder(null);
		lblStato.setPreferredSize(new Dimension(70, 20));
		lblStato.setMinimumSize(new Dimension(0, 20));
		lblStato.setMaximumSize(new Dimension(0, 20));
		lblStato.setOpaque(true);
		lblStato.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lblStato = new GridBagConstraints();
		gbc_lblStato.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblStato.insets = insets;
		gbc_lblStato.gridx = 1;
		gbc_lblStato.gridy = 2;
		panel.add(lblStato, gbc_lblStato);
		
		// Caption for the name row (row 0); its value label is lbl_name.
		JLabel label = new JLabel(LangTranslator.getString("MBS.button.label.72"));
		label.setForeground(Color.DARK_GRAY);
		label.setBorder(null);
		label.setPreferredSize(new Dimension(55, 20));
		label.setMinimumSize(new Dimension(0, 20));
		label.setMaximumSize(new Dimension(0, 20));
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.fill = GridBagConstraints.HORIZONTAL;
		gbc_label.insets = insets;
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		
		panel.add(label, gbc_label);
		
		this.lbl_name = new JLabel("N.D.");
		lbl_name.setBorder(null);
		lbl_name.setPreferredSize(new Dimension(70, 20));
		lbl_name.setMinimumSize(new Dimension(0, 20));
		lbl_name.setMaximumSize(new Dimension(0, 20));
		lbl_name.setOpaque(true);
		lbl_name.setHorizontalAlignment(SwingConstants.LEFT);
		lbl_name.setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints gbc_lbl_name = new GridBagConstraints();
		gbc_lbl_name.fill = GridBagConstraints.HORIZONTAL;
		gbc_lbl_name.gridx = 1;
		gbc_lbl_name.gridy = 0;
		panel.add(lbl_name, gbc_lbl_name);
		
		panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.gridwidth = 2;
		gbc_panel_1.insets = new Insets(0, 0, 5, 5);
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 1;
		gbc_panel_1.gridy = 2;
		pan.add(panel_1, gbc_panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		// Read-only, word-wrapped log; all writes go through append, so text only grows.
		this.txtarea = new JTextArea();
		txtarea.setAutoscrolls(true);
		txtarea.setEditable(false);
		txtarea.setWrapStyleWord(true);
		txtarea.setLineWrap(true);
		JScrollPane scrollPane = new JScrollPane(txtarea);
		scrollPane.setAutoscrolls(true);
		// A fixed preferred size keeps the grid from growing with the log; long text scrolls
		// inside the pane instead.
		scrollPane.setPreferredSize(new Dimension(100, 100));
		panel_1.add(scrollPane);
		GridBagConstraints gbc_btnConfigura = new GridBagConstraints();
		gbc_btnConfigura.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnConfigura.gridwidth = 2;
		gbc_btnConfigura.insets = new Insets(0, 0, 5, 5);
		gbc_btnConfigura.gridx = 1;
		gbc_btnConfigura.gridy = 3;
		// Row 3, spanning both columns; its text can be changed later through
		// setBtnConfigureLabel.
		pan.add(btnConfigura, gbc_btnConfigura);

		GridBagConstraints gbc_btnResetAll = new GridBagConstraints();
		gbc_btnResetAll.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnResetAll.gridwidth = 2;
		gbc_btnResetAll.insets = new Insets(0, 0, 5, 5);
		gbc_btnResetAll.gridx = 1;
		gbc_btnResetAll.gridy = 4;
		// Row 4, below Configura; hidden and disabled at the end of initGui.
		pan.add(btnResetAll, gbc_btnResetAll);
		
		btnInfo = new JButton();
		ResourceManager.btnFormat(btnInfo, ResourceManager.IMG_INFO, btn_dim, true);
		
		// shows the device info panel in a popup while the view is minimized
		btnInfo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// A new popup is built on each click and shown at the button's right edge (x =
				// button width, y = 0), so it opens beside the strip.
				new JPopupMenu(){
					
					private static final long serialVersionUID = 1L;
					private ActionListener[] actionListeners;
					
					{
						// Captured when the popup is built, which is inside the click handler, so
						// this array holds the listener that is running now as well as any others
						// on btnInfo.
						actionListeners = btnInfo.getActionListeners();
					}
					
					@Override
					protected void firePopupMenuWillBecomeVisible() {
						
						// Listeners are detached while the popup is open so a second click on
						// btnInfo cannot open another popup that would try to take the same info
						// panel.
						for (int i=0; i<actionListeners.length; i++){
							btnInfo.removeActionListener(actionListeners[i]);
						}
						
						// Adding the info panel to the popup takes it out of pan, because a Swing
						// component has only one parent.
						setLayout(new BorderLayout());
						add(PanDispositivo.this.panel,BorderLayout.CENTER);
						super.firePopupMenuWillBecomeVisible();
					}
					
					@Override
					protected void firePopupMenuCanceled() {
						// give the info panel back to the main view
						PanDispositivo.this.pan.add(PanDispositivo.this.panel, gbc_panel);
						
						// Listeners are restored only on cancel; if the popup closes another way
						// they stay detached and btnInfo stops responding.
						for (int i=0; i<actionListeners.length; i++){
							btnInfo.addActionListener(actionListeners[i]);
						}
						
						super.firePopupMenuCanceled();
					}
				}.show(btnInfo, btnInfo.getBounds().width, 0);
				
			}
		});
		
		// Row 1 of the strip, between maximize and configure.
		GridBagConstraints gbc_btnInfo = new GridBagConstraints();
		gbc_btnInfo.insets = new Insets(0, 0, 5, 0);
		gbc_btnInfo.gridx = 0;
		gbc_btnInfo.gridy = 1;
		pan2.add(btnInfo, gbc_btnInfo);
		
		btnConfigure = new JButton();
		// Registered with this panel, so its clicks fall to the final else branch of
		// actionPerformed and open the connection panel.
		btnConfigure.addActionListener(this);
		ResourceManager.btnFormat(btnConfigure, ResourceManager.IMG_CONFIGURE_DEVICE, btn_dim, true);
		GridBagConstraints gbc_btnConfigure = new GridBagConstraints();
		gbc_btnConfigure.gridx = 0;
		gbc_btnConfigure.gridy = 2;
		pan2.add(btnConfigure, gbc_btnConfigure);
		
		add(pan, BorderLayout.CENTER);
		
		// Reset-all starts hidden and disabled; callers must call both visibleResetAll(true) and
		// enableResetAll(true) before it can be used.
		enableResetAll(false);
		visibleResetAll(false);
		
	}
		
	/**
	 * Delegates to the two-argument form with no format.
	 */
	public void setLogString(String txt) {
		setLogString(txt, null);
	}
	
	/**
	 * Appends the text and a newline with no timestamp and no duplicate check, unlike
	 * appendLogString.
	 */
	public void setLogString(String txt, SimpleAttributeSet format){
		this.txtarea.append(txt+"\n");
	}
	
	public void enableResetAll(boolean enabled){
		this.btnResetAll.setEnabled(enabled);
	}
	
	public void visibleResetAll(boolean visible){
		this.btnResetAll.setVisible(visible);
	}
	
	/**
	 * Appende il messaggio al log. Le chiavi "show" vengono sempre scritte,
	 * le altre solo se il valore e' cambiato rispetto all'ultimo registrato.
	 */
	public void appendLogString(String head, String txt){
		
		// head is expected as "key=value"; without an '=' keyValue[1] does not exist and the lookup
		// below throws ArrayIndexOutOfBoundsException.
		String [] keyValue = head.split("=");
		
		// A key containing "show" anywhere is logged every time but still records its value. Any
		// other key is logged only when new or when its value differs ignoring case. Example:
		// "temp=20" logs, a second "temp=20" or "temp=20" in any letter case is skipped, and
		// "temp=21" logs again. Keys are compared case-sensitively. In "a=b=c" only "b" is used as
		// the value. "k=" also splits to one element, because split drops trailing empty strings.
		if (keyValue[0].contains("show")){
			txtarea.append("["+ sdf.format(new Date())+"] "+txt+"\n");
			registry.put(keyValue[0], keyValue[1]);
		}else{
			if (!registry.containsKey(keyValue[0]) || !registry.get(keyValue[0]).equalsIgnoreCase(keyValue[1])) {
				txtarea.append("["+ sdf.format(new Date())+"] "+txt+"\n");
				registry.put(keyValue[0], keyValue[1]);
			}
		}
	}
	
	
	public String getTitle(){
		return this.lbl_title.getText();
	}
	
	public void setTitle(String lbl_title){
		this.lbl_title.setText(lbl_title);
	}

	/**
	 * Overrides Component.getName to return the displayed device label rather than the component's
	 * own name.
	 */
	@Override
	public String getName() {
		return lbl_name.getText();
	}

	@Override
	public void setName(String name) {
		// The name is looked up in ResourceManager's connections and the result's port is passed
		// on, so setting a name also refreshes the alias, interface and state labels;
		// Component.setName is not called.
		lbl_name.setText(name);
		setConnectedViewState(name, ResourceManager.getMBSConnection(name).getPort());
	}

	public String getAlias() {
		return lblAliasName.getText();
	}

	public void setAlias(String name) {
		lblAliasName.setText(name);
	}

	/**
	 * Unlike the other getters, this returns the label itself, so callers can restyle it as well
	 * as read its text.
	 */
	public JLabel getLblInterfacciaDiConnessione() {
		return lblInterfacciaDiConnessione;
	}

	public void setLblInterfacciaDiConnessione(String name) {
		lblInterfacciaDiConnessione.setText(name);
	}

	public int getStato() {
		return stato;
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		// Buttons are told apart by identity. The final else is reached by btnConfigura and
		// btnConfigure, the two other buttons with this listener.
		if(e.getSource() == btnMinimize){
			
			// BorderLayout gives the free space to the visible view, so hiding pan and showing
			// pan2 shrinks the panel to the icon strip.
			pan.setVisible(false);
			pan2.setVisible(true);
			
		}else if(e.getSource() == btnMaximize){
			
			pan.setVisible(true);
			pan2.setVisible(false);
			
		}else if(e.getSource() == btnResetAll){
			// Only YES triggers the reset; NO or closing the dialog does nothing.
			if (JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.gui.label.10"), 
					LangTranslator.getString("MBS.gui.msg.2"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
				panManager.resetAction();
			}
		}else{
			// The connection panel is shown and registered in ResourceManager as the current one,
			// so the same instance is reused on each click.
			this.panConnection.setVisible(true);
			ResourceManager.setCurrentConnectionPanel(this.panConnection);
		}
	}


	/**
	 * @return the controller
	 */
	public Controller getController() {
		return controller;
	}


	/**
	 * @param controller the controller to set
	 */
	public void setController(Controller controller) {
		this.controller = controller;
	}
	
	/**
	 * Imposta la vista collegato. Imposta le seguenti informazioni:
	 * - nome dispositivo: pid
	 * - alias: alias associato al pid
	 * - interfaccia: porta di connessione
	 * - stato: in base al tipo di dispositivo della porta.
	 */
	public void setConnectedViewState(String pid, ConnectionPort port) {
		
		// Alias comes from the shared alias map keyed by pid, and the interface text is the port's
		// toString.
		lbl_name.setText(pid);
		lblAliasName.setText(ResourceManager.getAliasesMap().get(pid));
		lblInterfacciaDiConnessione.setText(port.toString());
		// Device type 0 selects message 22; any other value selects message 23.
		if (port.getDeviceType() == 0) lblStato.setText(LangTranslator.getString("MBS.connection.msg.22"));
		else lblStato.setText(LangTranslator.getString("MBS.connection.msg.23"));
		
	}
	
	/**
	 * Imposta la vista scollegato. Imposta le seguenti informazioni:
	 * - nome dispositivo: N.D.
	 * - alias: N.D.
	 * - interfaccia: N.D.
	 * - stato: scollegato. 
	 */
	public void setDisconnectedViewState(){
		
		// Resets the same three labels that setConnectedViewState fills, using the "N.D."
		// placeholder from initGui.
		lbl_name.setText("N.D.");
		lblAliasName.setText("N.D.");
		lblInterfacciaDiConnessione.setText("N.D.");
		lblStato.setText(LangTranslator.getString("MBS.connection.msg.24"));
		
	}
	
	/**
	 * Changes only the text button in the full view; the icon-only configure button in the strip
	 * keeps its image.
	 */
	public void setBtnConfigureLabel(String text){
		this.btnConfigura.setText(text);
	}
	
	/**
	 * Callers who append through the returned area skip both the timestamp and the duplicate check
	 * in appendLogString.
	 */
	public JTextArea getLogger(){
		return this.txtarea;
	}

}
