/*
 * Builds and runs the main frame: a menu bar, a toolbar of four grouped toggle buttons that swap
 * which panel fills the centre of a BorderLayout content pane, a tiled texture background, and a
 * glass-pane lock screen. The constructor registers the frame with ResourceManager and
 * FrameRegister before initialize lays out the GUI, sets up the system tray, checks the database
 * and starts the data panel. actionPerformed is the one dispatcher for the toggles, the lock item,
 * the lock panel's button and a synthetic mobile-token event, and several menu items reuse it by
 * building their own ActionEvents. Closing goes through CloserService, because the window's own
 * close button does nothing by default.
 */
package it.mbs.main;

import commons.CommonUtils;

import connection.MBSConnection;

import creator.AnalysisCreator;

import dataAccess.DataAccess;
import dataAccess.adapters.ReaderAdapter;

import datatypes.Reader;

import gui.SplashSync;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.register.FrameRegister;
import it.mbs.service.CloserService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import mailSender.MailSender;

import organizer.PanData;

import util.ResourceManager;
import util.Version;

/** Application's Main Window **/
public class AppWindow extends javax.swing.JFrame implements ActionListener, WindowListener
{

	private static final long serialVersionUID = 1L;

	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Shows pan_devices when chosen. Its selected state also decides the tab colour handling at
	 * the end of actionPerformed.
	 */
	private JToggleButton tglbtnDispositivi;
	/**
	 * Used as the event source for the token menu item; actionPerformed recognises it with equals
	 * on this same string.
	 */
	private String mobileTokenAction = "mobile_token_action";
	private JToggleButton tglbtnDati;
	private TabbedPaneDevices pan_devices;
	private PanData pan_dati;
	private PanApplicationConfigure pan_configurazione;
	private JToolBar toolBar;
	private JMenuItem lock;
	private ConfigDetail confPanel;
	private LockPanel panel_lock;
	/**
	 * Password typed when the window is locked, later compared with what the user enters on the
	 * lock panel. The panel is made visible only after key has been set to a non-null value.
	 */
	private String key;
	private JToggleButton tglBtnConfigurazione;
	private JToggleButton tglbtnAnalysisCreator;
	private Component pan_analysis_creator;
	
	/**
	 * Read once when the class loads, so the global tab colour can be restored whenever the
	 * devices view is not selected.
	 */
	private static Color default_tab_color = (Color) UIManager.get("TabbedPane.contentAreaColor");
	
	/**
	 * The frame is stored under the key "AppWindow"; exitAction looks it up by that key.
	 */
	public AppWindow()
	{
		ResourceManager.setAppWindow(this);
		this.setIconImage(new ImageIcon("resources" + File.separator + "images" + File.separator + "mbsicon.gif").getImage());
		this.setTitle(LangTranslator.getString("MBS.gui.title.1"));
		this.initialize();
		FrameRegister.getFrames().put("AppWindow", this);
	}

	/**
	 * Builds no GUI at all. With true it shows a warning and exits with status 0; with false it
	 * returns an empty, unregistered frame.
	 */
	public AppWindow(boolean close)
	{
		if (close)
		{
			JOptionPane.showMessageDialog(SwingUtilities.getRoot(this), LangTranslator.getString("MBS.util.msg.9"), "", JOptionPane.WARNING_MESSAGE);
			System.exit(0);
		}
	}

	@SuppressWarnings("unchecked")
	/** initialize the gui **/
	private void initialize()
	{
		// switch all background disabled components to black text
		UIManager.getDefaults().put("ComboBox.disabledForeground", Color.BLACK);
		// UIManager defaults are global to the whole Swing application and are set here before any
		// of the window's components are created.
		UIManager.getDefaults().put("ComboBox.disabledBackground", Color.WHITE);
		UIManager.getDefaults().put("JTextArea.disabledForeground", Color.BLACK);
		UIManager.getDefaults().put("JTextField.disabledForeground", Color.BLACK);
		UIManager.getDefaults().put("TabbedPane.contentBorderInsets", new java.awt.Insets(6, 6, 6, 6));
		UIManager.getDefaults().put("TabbedPane.tabsOverlapBorder", true);
		// These starting bounds give way to the maximized state applied further down.
		this.setBounds(100, 100, 450, 300);
		// The content pane is an anonymous JPanel that paints a tiled texture behind its children.
		this.setContentPane(new JPanel()
		{
			@Override
			public void paintComponent(Graphics g)
			{

				// Opaque is forced on each paint, so super.paintComponent clears the background
				// before the texture is drawn.
				this.setOpaque(true);
				super.paintComponent(g); // doesn't paint children
				Graphics2D g2 = (Graphics2D) g;
				if (g2 == null)
				{
					System.out.println("error");
					return;
				}
				BufferedImage mImage;
				try
				{
					// read the texture image from the resources folder
					mImage = ImageIO.read(new File("resources" + File.separator + "images" + File.separator + "texture.png"));
					// The anchor rectangle is the image's own size at the origin, so the texture
					// tiles from the top-left corner; for example, a 64x64 image repeats every 64
					// pixels in both directions. The file is read again on every paint, and a read
					// failure leaves only the plain background.
					Rectangle2D.Double tr = new Rectangle2D.Double(0, 0, mImage.getWidth(), mImage.getHeight());
					TexturePaint tp = new TexturePaint(mImage, tr);
					// Set the texture
					g2.setPaint(tp);
					// Fill the background with the set texture
					Rectangle2D r = this.getBounds();
					g2.fill(r);
				}

				catch (IOException e)
				{
				}

			}
		});
		// dispose only on demand
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// add listeners
		addWindowListener(this);

		// Any single-argument add on this panel lands in CENTER. The panel is shared through
		// ResourceManager, so other code can drop a component into the centre of the toolbar
		// strip.
		JPanel panToolBar = new JPanel()
		{
			@Override
			public Component add(Component comp)
			{
				super.add(comp, BorderLayout.CENTER);
				return comp;
			}
		};
		panToolBar.setLayout(new BorderLayout());
		ResourceManager.setAppToolBarPanel(panToolBar);
		
		this.getContentPane().setLayout(new BorderLayout(0, 0));
		// All four views are created once here and reused; switching views only removes and
		// re-adds them.
		pan_devices = new TabbedPaneDevices();
		pan_devices.setOpaque(false);
		pan_dati = new PanData();
		pan_analysis_creator = new AnalysisCreator();
		pan_configurazione = new PanApplicationConfigure();

		JPanel panMenu = new JPanel();
		this.getContentPane().add(panMenu, BorderLayout.NORTH);
		panMenu.setLayout(new BorderLayout(0, 0));

		JMenuBar menuBar = new JMenuBar();
		panMenu.add(menuBar, BorderLayout.NORTH);

		JMenu mnuFile = new JMenu(LangTranslator.getString("MBS.button.label.35"));

		JMenu mnuHelp = new JMenu(LangTranslator.getString("MBS.button.label.51"));
		menuBar.add(mnuFile);
		menuBar.add(mnuHelp);

		JMenuItem mnuInfo = new JMenuItem(LangTranslator.getString("MBS.button.label.49"));
		// infoAction, exitAction and confAction are instance field initializers, which run before
		// the constructor body, so they are already set when initialize wires them.
		mnuInfo.addActionListener(this.infoAction);

		lock = new JMenuItem(LangTranslator.getString("MBS.gui.msg.22"));
		lock.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/lock_icon.png")));
		lock.addActionListener(this);
		mnuFile.add(lock);

		JMenuItem mnuExit = new JMenuItem(LangTranslator.getString("MBS.button.label.50"));
		mnuExit.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/quit_min.png")));
		mnuExit.addActionListener(this.exitAction);
		
		JMenuItem mnuConf = new JMenuItem(LangTranslator.getString("MBS.button.label.521"));		
		mnuConf.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/config.png")));
		mnuConf.addActionListener(this.confAction);	
		mnuFile.add(mnuConf);
		
		JMenuItem mnuDevices = new JMenuItem(LangTranslator.getString("MBS.button.label.52"));
		mnuDevices.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/devices_min.png")));
		// JToggleButton.setSelected does not fire an ActionEvent, so the handler calls
		// actionPerformed itself with the toggle as the source, which switches the view exactly as
		// a toolbar click would.
		mnuDevices.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				tglbtnDispositivi.setSelected(true);
				AppWindow.this.actionPerformed(new ActionEvent(tglbtnDispositivi, ActionEvent.ACTION_PERFORMED, null));
			}
		});
		
		JMenuItem mnuAddDevice = new JMenuItem(LangTranslator.getString("MBS.button.label.522"));							
		mnuAddDevice.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/addDevice_min.png")));
		mnuAddDevice.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent e)
			{					
				// Adds a device tab without switching to the devices view.
				ResourceManager.getTabbedPaneDevice().addNewTab();					
			}
		});
		
		JMenuItem mnuDatabase = new JMenuItem(LangTranslator.getString("MBS.button.label.520"));
		mnuDatabase.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/database_min.png")));
		mnuDatabase.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				tglbtnDati.setSelected(true);
				AppWindow.this.actionPerformed(new ActionEvent(tglbtnDati, ActionEvent.ACTION_PERFORMED, null));
			}
		});
		
		JSeparator separator = new JSeparator();
		mnuFile.add(separator);
		mnuFile.add(mnuDevices);
		mnuFile.add(mnuAddDevice);
		
		JSeparator separator_1 = new JSeparator();
		
		JMenuItem mnuToken = new JMenuItem(LangTranslator.getString("MBS.button.label.78"));
		mnuToken.setIcon(new ImageIcon(AppWindow.class.getResource("/resources/token.png")));
		mnuToken.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent arg0)
			{				
				// The source is the token string rather than a component, which sends dispatch to
				// the mobile-token branch.
				AppWindow.this.actionPerformed(new ActionEvent(mobileTokenAction, ActionEvent.ACTION_PERFORMED, null));
			}
		});
		
		JSeparator separator_3 = new JSeparator();
		// Items appear in the order they are added, so File reads: lock, configuration, separator,
		// devices, add device, separator, token, separator, database, separator, exit.
		mnuFile.add(separator_3);
		mnuFile.add(mnuToken);
		mnuFile.add(separator_1);
		mnuFile.add(mnuDatabase);		
		
		JSeparator separator_2 = new JSeparator();
		mnuFile.add(separator_2);		
		
		
		
	
		mnuFile.add(mnuExit);
		mnuHelp.add(mnuInfo);
		

		panMenu.add(panToolBar, BorderLayout.CENTER);

		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// The two-argument add bypasses the CENTER override, which puts the toolbar on the WEST
		// side.
		panToolBar.add(toolBar, BorderLayout.WEST);

		tglbtnDispositivi = new JToggleButton(new ImageIcon(ResourceManager.IMG_BTN_PAN_DEVICES));
		tglbtnDispositivi.addActionListener(this);
		tglbtnDispositivi.setToolTipText(LangTranslator.getString("MBS.button.label.70"));
		// All four toggles share one ButtonGroup, so selecting one deselects the rest.
		buttonGroup.add(tglbtnDispositivi);
		toolBar.add(tglbtnDispositivi);

		tglbtnDati = new JToggleButton(new ImageIcon(ResourceManager.IMG_BTN_PAN_DATA));
		tglbtnDati.addActionListener(this);
		tglbtnDati.setToolTipText(LangTranslator.getString("MBS.button.label.71"));
		buttonGroup.add(tglbtnDati);
		toolBar.add(tglbtnDati);

		tglBtnConfigurazione = new JToggleButton(new ImageIcon(AppWindow.class.getResource("/resources/config.png")));
		tglBtnConfigurazione.addActionListener(this);
		buttonGroup.add(tglBtnConfigurazione);
		toolBar.add(tglBtnConfigurazione);
		
		tglbtnAnalysisCreator = new JToggleButton(new ImageIcon(AppWindow.class.getResource("/resources/analysis_configure.png")));
		tglbtnAnalysisCreator.addActionListener(this);
		buttonGroup.add(tglbtnAnalysisCreator);
		toolBar.add(tglbtnAnalysisCreator);

		ResourceManager.initSysTray(this);
		ResourceManager.showSysTray();
		// full screen
		this.setExtendedState(this.getExtendedState() | javax.swing.JFrame.MAXIMIZED_BOTH);

		// glass pane
		panel_lock = new LockPanel();
		// The lock screen is the glass pane, shown or hidden with setVisible.
		this.setGlassPane(panel_lock);
		panel_lock.setOpaque(false);
		// The lock panel reports to this frame; its button events are recognised in
		// actionPerformed by the button's grandparent.
		panel_lock.addActionListener(this);
		
		try
		{
			// Force the execution for checking or switch the db proprierties
			DataAccess.checkDatabaseExtend();
			// The database checks run after the GUI is built. Any failure shows a message and ends
			// the process with status 1.
			DataAccess.checkAnalysisIntegrity();
		}
		catch (ClassNotFoundException | InterruptedException | SQLException e)
		{
			JOptionPane.showMessageDialog(null, "Error checking db version");
			e.printStackTrace();
			System.exit(1);
		}

	
		// The data panel starts only after both database checks have passed.
		pan_dati.start();
		initEmailSender();

	}

	private void initEmailSender()
	{
			ResourceManager.setMailSender(new MailSender());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{

		// first of all handle glass pane password
		if ((e.getSource() instanceof JButton) && (panel_lock.equals(( ((JButton) e.getSource()).getParent()).getParent())))
		{
			// A JButton whose grandparent is panel_lock is the unlock button. The error is cleared
			// first, then set again only if the entered value differs from key.
			panel_lock.showError(false);
			// check password
			if (key.equals(panel_lock.getKey()))
			{
				// A matching password hides the glass pane. The entered text is reset in both
				// outcomes.
				panel_lock.setVisible(false);
				panel_lock.showError(false);
			}
			else
			{
				panel_lock.showError(true);
			}
			panel_lock.resetKey();
		}
		else

			if (e.getSource().equals(lock))
			{

				key = "";
				// Cancelling the dialog returns null, so the lock panel stays hidden.
				key = JOptionPane.showInputDialog(LangTranslator.getString("MBS.util.msg.7"));
				if (key != null)
				{
					panel_lock.setVisible(true);
				}
			}
			else
			{
				// Whatever currently occupies CENTER, or null if nothing does; every view-switch
				// branch below works from this value.
				Component component = ( (BorderLayout) this.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);

				if (e.getSource().equals(tglbtnDispositivi))
				{
					// The old centre component is removed unless it is the same panel, then the
					// chosen panel is added to CENTER. The same pattern repeats in the next three
					// branches.
					if ((component != null) && (component != pan_devices))
					{
						this.getContentPane().remove(component);
					}// end if
					// The devices toolbar is visible only in the devices view; the other branches
					// hide it.
					pan_devices.getToolBar().setVisible(true);
					this.getContentPane().add(pan_devices, BorderLayout.CENTER);
					// validate lays the content pane out again after the swap.
					this.validate();
				}
				else

					if (e.getSource().equals(tglbtnDati))
					{
						if ((component != null) && (component != pan_dati))
						{
							this.getContentPane().remove(component);
						}// end if
						pan_devices.getToolBar().setVisible(false);
						this.getContentPane().add(pan_dati, BorderLayout.CENTER);
						this.validate();
					}
					else

						if (e.getSource().equals(tglBtnConfigurazione))
						{
							if ((component != null) && (component != pan_configurazione))
							{
								this.getContentPane().remove(component);
							}// end if
							pan_devices.getToolBar().setVisible(false);
							this.getContentPane().add(pan_configurazione, BorderLayout.CENTER);
							this.validate();
						}
						else if (e.getSource().equals(tglbtnAnalysisCreator))
						{
							if ((component != null) && (component != pan_analysis_creator))
							{
								this.getContentPane().remove(component);
							}// end if
							pan_devices.getToolBar().setVisible(false);
							this.getContentPane().add(pan_analysis_creator, BorderLayout.CENTER);
							this.validate();
						}else//handle the Mobile Action
						if(e.getSource().equals(mobileTokenAction)){
							//check if there is a connected readers
							List<Reader> readers =  ReaderAdapter.getReaders();
							if(!readers.isEmpty()){
								// Only the first reader in the list is used, and only for the name
								// shown in the prompt.
								Reader reader=readers.get(0);
								// With a custom options array, showOptionDialog returns the index
								// of the clicked button (0 for the first, 1 for the second) and
								// CLOSED_OPTION (-1) if the dialog is dismissed. Only the second
								// button continues.
								String [] buttons={LangTranslator.getString("MBS.button.label.16"), LangTranslator.getString("MBS.button.label.4")};
								//ask for mobile idToken and remove previus associtation and connect a new one									
								int returnValue = JOptionPane.showOptionDialog(null,LangTranslator.getString("MBS.mobile.label.3",reader.getNome()) , LangTranslator.getString("MBS.mobile.label.1"),JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE , null, buttons, buttons[0]);						
								 
								if(returnValue == JOptionPane.NO_OPTION){
									
									 String [] buttons2={LangTranslator.getString("MBS.commonstring.msg.4"),LangTranslator.getString("MBS.report.label.21")};
									 
									 returnValue = JOptionPane.showOptionDialog(null,LangTranslator.getString("MBS.mobile.label.5") , LangTranslator.getString("MBS.mobile.label.1"),JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE , null, buttons2, buttons2[0]);
									 // Only the second button of this confirmation goes on to
									 // remove all readers and start the asynchronous sync splash.
									 // Failures from these two calls are printed but not shown to
									 // the user.
									 if(returnValue== JOptionPane.NO_OPTION){
										 try
											{
												ReaderAdapter.removeAllReader();
												(new SplashSync()).splashASync(this);										
											}
											catch (MalformedURLException e1)
											{												
												e1.printStackTrace();
											}
											catch (SQLException e1)
											{
											
												e1.printStackTrace();
											}
								
									 }
								}
								
								
							}else{
								//there is no readers connected
								JOptionPane.showMessageDialog(null,LangTranslator.getString("MBS.mobile.label.2") , LangTranslator.getString("MBS.mobile.label.1"),JOptionPane.INFORMATION_MESSAGE);						
								
							}
						}

				// handle the tab colors
				if (tglbtnDispositivi.isSelected())
				{
					// This runs after every event that is not a lock event, including the token
					// branch. The devices view updates its own tab colour, and every other view
					// puts back the default captured at class load.
					pan_devices.updateTabColor();
				}
				else
				{
					UIManager.put("TabbedPane.contentAreaColor", default_tab_color);
				}

				// repaint
				this.getContentPane().repaint();

			} // end else

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowActivated(WindowEvent e)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosed(WindowEvent e)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		// The default close operation is DO_NOTHING_ON_CLOSE, so the close button reaches shutdown
		// only through this call.
		CloserService.closeApplication(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent
	 * )
	 */
	@Override
	public void windowDeactivated(WindowEvent e)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent
	 * )
	 */
	@Override
	public void windowDeiconified(WindowEvent e)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowIconified(WindowEvent e)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowOpened(WindowEvent e)
	{

	}

	/** info action **/
	ActionListener infoAction = new ActionListener()
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Appends the current version string between the two translated text parts.
			JOptionPane.showMessageDialog(null, LangTranslator.getString("MBS.version.help") + Version.getCurrent() + "\n" + LangTranslator.getString("MBS.util.msgC.1"), LangTranslator.getString("MBS.util.msgC.2"), JOptionPane.INFORMATION_MESSAGE);
		}
	};

	/** exit action **/
	ActionListener exitAction = new ActionListener()
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Finds the frame through the "AppWindow" key registered in the constructor.
			CloserService.closeApplication(FrameRegister.getFrame("AppWindow"));

		}
	};
	
	ActionListener confAction = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Each use opens a new, separate frame. DISPOSE_ON_CLOSE releases that frame without
			// ending the application.
			JFrame f = new JFrame();
			f.setIconImage(new ImageIcon(PanData.class.getResource("/resources/config.png")).getImage());
			PanConfig p = new PanConfig();			
			f.getContentPane().add(p);
			f.setResizable(false);
			// The frame size includes its decorations and is derived from the panel's preferred
			// size; for example, a 400x300 panel gives a 400x350 frame.
			f.setSize(p.getPreferredSize().width, p.getPreferredSize().height + 50);
			f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			CommonUtils.centerWindowOnScreen(f);

			f.setVisible(true);
		}
	};

	/** block application **/
	ActionListener blockAction = new ActionListener()
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	};

	public void closeApplication()
	{
		// Any connection whose controller status is not 0 stops the exit. The window is hidden to
		// the tray and no confirmation dialog is shown.
		Collection<MBSConnection> connections = ResourceManager.getMBSConnections().values();
		for (MBSConnection c : connections)
		{
			if (c.getController().getStatus() != 0)
			{
				// open sys tray
				JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.util.msg.5"), LangTranslator.getString("MBS.util.msg.6"), JOptionPane.INFORMATION_MESSAGE);
				ResourceManager.showSysTray();
				this.setVisible(false);
				return;
			}
		}
		int res = JOptionPane.showConfirmDialog(this, LangTranslator.getString("MBS.util.msg.3"), LangTranslator.getString("MBS.util.msg.4"), JOptionPane.YES_NO_CANCEL_OPTION);
		// Yes removes the tray icon and exits with status 0, No hides the window to the tray, and
		// Cancel or closing the dialog leaves everything as it was.
		switch (res)
		{
		case JOptionPane.YES_OPTION:
			ResourceManager.removeTrayIcon();
			System.exit(0);
			break;

		case JOptionPane.NO_OPTION:
			this.setVisible(false);
			ResourceManager.showSysTray();
			break;
		}
	}

}
