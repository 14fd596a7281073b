/*
 * Keeps application-wide state in static fields: images, aliases, properties, the repository,
 * device connections keyed by pid, the routing buffer and references to UI parts.
 * createResourceManager builds the single instance once. Its constructor fills the properties,
 * repository, aliases and image map, so getProperty, getImage, getMatrix and the alias methods
 * depend on it having run. The tray, toolbar panel, window and tabbed pane are stored by their own
 * setters or init calls and stay null until those calls run.
 */
package util;

import commons.AbstractTab;

import connection.MBSConnection;

import controller.com.message.Message;
import controller.interpreter.RoutingBuffer;

import it.mbs.analyzer.util.LangTranslator;
import it.mbs.main.TabbedPaneDevices;
import it.mbs.systray.SysTray;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import mailSender.MailSender;

public class ResourceManager implements ResourceManagerConstants {

	/**
	 * Keyed by the IMG_ constant, which also serves as the file path. A value is null when that
	 * image could not be read.
	 */
	private static HashMap<String, BufferedImage> images;
	private static ResourceManager resourceManager;
	private static HashMap<String, String> aliases;
	private static Repository repository;
	/**
	 * A concurrent map, so connections can be added, removed and looked up from different threads.
	 */
	private static ConcurrentHashMap<String, MBSConnection> mbsConnections;
	private static RoutingBuffer routingBuffer;
	private static Window currentConnectionPanel;
	private static SysTray systemTray;
	private static JPanel panToolBar;
	private static Properties p;
	private static MailSender mailSender;
	private static Component appWindow;
	private static HashMap<String, AbstractTab> setOfDataTables;
	private static TabbedPaneDevices tabbedPaneDevices;


	public static MailSender getMailSender()
	{
		return mailSender;
	}

	// Loads properties, aliases and images once for the whole application
	private ResourceManager()
	{
		// Runs first and does nothing if a buffer already exists, so a buffer from an earlier
		// initRoutingBuffer call is kept.
		initRoutingBuffer();
		mbsConnections = new ConcurrentHashMap<String, MBSConnection>();
		images = new HashMap<String, BufferedImage>();
		p = new Properties();
		try {
			// Read relative to the working directory. If the read fails, the table stays empty and
			// getProperty returns null for every key.
			p.load(new FileInputStream("application.properties"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			repository = new Repository();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		loadTitoli();
		File f = new File("resources" + File.separator + "aliases.dat");
		// A file that exists but cannot be read leaves an empty map.
		if(f.exists())
		{
			try{
				loadAliases();
			}
			catch(Exception e) {}
		}
		// Covers both a missing file and a failed read that left aliases unset, so after
		// construction the map is not null.
		if(aliases == null) aliases = new HashMap<String, String>();

		// Each image is read at once by imageLoader. A failure shows an error dialog and stores
		// null under that key, and construction carries on.
		images.put(IMG_UPDATE, imageLoader(IMG_UPDATE));
		images.put(IMG_ADD, imageLoader(IMG_ADD));

		images.put(IMG_ICON_ANALISYS_NOT_CONFIGURED, imageLoader(IMG_ICON_ANALISYS_NOT_CONFIGURED));
		images.put(IMG_ICON_ANALISYS_CONFIGURED, imageLoader(IMG_ICON_ANALISYS_CONFIGURED));
		images.put(IMG_ICON_ANALISYS_RUNNING, imageLoader(IMG_ICON_ANALISYS_RUNNING));
		images.put(IMG_ICON_ANALISYS_RUNNING_LIGHTER, imageLoader(IMG_ICON_ANALISYS_RUNNING_LIGHTER));
		images.put(IMG_ICON_ANALISYS_FINISHED, imageLoader(IMG_ICON_ANALISYS_FINISHED));
		images.put(IMG_ICON_ANALISYS_FINISHED_LIGHTER, imageLoader(IMG_ICON_ANALISYS_FINISHED_LIGHTER));

		images.put(IMG_GRAPH, imageLoader(IMG_GRAPH));

		images.put(IMG_BTN_PAN_DEVICES, imageLoader(IMG_BTN_PAN_DEVICES));
		images.put(IMG_BTN_PAN_DATA, imageLoader(IMG_BTN_PAN_DATA));

		images.put(IMG_BTN_ADD_DEVICE, imageLoader(IMG_BTN_ADD_DEVICE));
		images.put(IMG_BTN_OPERATORE, imageLoader(IMG_BTN_OPERATORE));
		images.put(IMG_BTN_PROVETTE, imageLoader(IMG_BTN_PROVETTE));
		images.put(IMG_BTN_CLIENTI, imageLoader(IMG_BTN_CLIENTI));

		images.put(IMG_BTN_MINIMIZE, imageLoader(IMG_BTN_MINIMIZE));
		images.put(IMG_BTN_MAXIMIZE, imageLoader(IMG_BTN_MAXIMIZE));
		images.put(IMG_BTN_CLOSE, imageLoader(IMG_BTN_CLOSE));

		images.put(IMG_BTN_DISCONNECTED, imageLoader(IMG_BTN_DISCONNECTED));

		images.put(IMG_ETHERNET, imageLoader(IMG_ETHERNET));
		images.put(IMG_USB, imageLoader(IMG_USB));

		images.put(IMG_INFO, imageLoader(IMG_INFO));
		images.put(IMG_CONFIGURE_DEVICE, imageLoader(IMG_CONFIGURE_DEVICE));

		// If the constructor throws before this line, the field stays null and the next
		// createResourceManager call builds the instance again.
		resourceManager = this;
	}

	/**
	 * Must run before showSysTray, hideSysTray or removeTrayIcon, because they call systemTray
	 * without a null check.
	 */
	public static void initSysTray(Window w)
	{
		systemTray = new SysTray(w);
		systemTray.setTrayImageAndName("resources" + File.separator + "images" + File.separator + "mbsicon.gif", "mbs");
	}

	public static void showSysTray()
	{
		systemTray.show();
	}

	public static void hideSysTray()
	{
		systemTray.hide();
	}

	public static void setCurrentConnectionPanel(Window w)
	{
		currentConnectionPanel = w;
	}

	public static Window getCurrentConnectionPanel()
	{
		return currentConnectionPanel;
	}

	/**
	 * Creates and starts a RoutingBuffer over a new Buffer of messages only when none exists, so
	 * repeated calls share one buffer.
	 */
	public static void initRoutingBuffer()
	{
		if (routingBuffer == null ){
			Buffer<Message> buffer = new Buffer<Message>();
			routingBuffer = new RoutingBuffer(buffer);
			routingBuffer.start();
		}
	}

	/**
	 * Stops the buffer but keeps the reference, so getRoutingBuffer still returns it and a later
	 * initRoutingBuffer does not start a new one.
	 */
	public static void destroyRoutingBuffer()
	{
		if(routingBuffer != null) {
			routingBuffer.stop();
		}
	}

	public static RoutingBuffer getRoutingBuffer()
	{
		return routingBuffer;
	}

	private static void loadTitoli() {
	}

	/**
	 * Static, unlike the three accessors below, which are instance methods. All four return the
	 * repository's own collections.
	 */
	public static HashSet<MatrixRow> getMatrix() {
		return repository.getMatrix();
	}

	public HashMap<Integer, String[]> getStuff() {
		return repository.getStuff();
	}

	public HashMap<Integer, String[]> getStuff2() {
		return repository.getStuff2();
	}

	public HashMap<Integer, String[]> getBacteria() {
		return repository.getBacteria();
	}

	/**
	 * Writes the whole aliases map to resources/aliases.dat with Java object serialization,
	 * replacing the file's contents, and loadAliases reads the same format back. IOExceptions are
	 * printed, not thrown.
	 */
	public static void saveAliases()
	{
		FileOutputStream f_out = null;
		try {
			f_out = new FileOutputStream("resources" + File.separator + "aliases.dat");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		ObjectOutputStream obj_out = null;
		try {
			obj_out = new ObjectOutputStream(f_out);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			obj_out.writeObject(aliases);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			f_out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces aliases with the map read from resources/aliases.dat. A missing file throws
	 * FileNotFoundException to the caller. If the object stream cannot be opened, obj_in stays
	 * null and readObject throws NullPointerException. A class or read error is printed and leaves
	 * aliases unchanged.
	 */
	public static void loadAliases() throws FileNotFoundException, NullPointerException{
		FileInputStream f_in = null;
		f_in = new FileInputStream("resources" + File.separator + "aliases.dat");

		ObjectInputStream obj_in = null;
		try {
			obj_in = new ObjectInputStream(f_in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// The cast is unchecked, so a map holding other types fails only when its entries are
			// used.
			aliases = (HashMap<String, String>) obj_in.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			f_in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static HashMap<String, String> getAliasesMap()
	{
		return aliases;
	}

	/**
	 * Builds the singleton. Once the constructor has finished, further calls do nothing.
	 */
	public static void createResourceManager()
	{
		if(resourceManager == null) {
			new ResourceManager();
		}
	}

	/**
	 * Reads the file at path with ImageIO. On IOException it shows a translated error dialog
	 * naming the path and returns null. ImageIO.read also returns null when no reader supports the
	 * file.
	 */
	public static BufferedImage imageLoader(String path){
		BufferedImage img = null;
		try {
			img = ImageIO.read(new File(path));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, LangTranslator.getString("MBS.fattorediluizione.msg.1", new Object[]{path}), LangTranslator.getString("MBS.fattorediluizione.error.1"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return img;
	}

	public static BufferedImage getImage(String imgUpdate) {
		return images.get(imgUpdate);
	}

	/**
	 * Fixes the button at 24 by 24 pixels with no margin, using the icon stored under image in the
	 * images map.
	 */
	public static void btnFormat(AbstractButton btn_graph, String image) {

		btn_graph.setIcon(new ImageIcon(ResourceManager.getImage(image)));
		btn_graph.setMargin(new Insets(0, 0, 0, 0));

		btn_graph.setMaximumSize(new Dimension(24, 24));
		btn_graph.setMinimumSize(new Dimension(24, 24));
		btn_graph.setPreferredSize(new Dimension(24, 24));
		btn_graph.setBackground(null);
		btn_graph.setFocusTraversalKeysEnabled(false);
		btn_graph.setFocusPainted(false);
		btn_graph.setBorderPainted(true);
		btn_graph.setContentAreaFilled(true);
	}

	/**
	 * Works like the 24 by 24 form, but uses size d and the given content-area fill, and leaves
	 * border and background unchanged.
	 */
	public static void btnFormat(AbstractButton btn, String image, Dimension d, boolean filled) {
		btn.setIcon(new ImageIcon(ResourceManager.getImage(image)));
		btn.setMargin(new Insets(0, 0, 0, 0));

		btn.setMaximumSize(d);
		btn.setMinimumSize(d);
		btn.setFocusTraversalKeysEnabled(false);
		btn.setFocusPainted(false);
		btn.setFocusTraversalKeysEnabled(false);
		btn.setPreferredSize(d);
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setContentAreaFilled(filled);
	}

	public static void addMBSConnection(String pid, MBSConnection mbsConnection) {
		mbsConnections.put(pid, mbsConnection);
	}

	public static void removeMBSConnection(String pid)
	{
		mbsConnections.remove(pid);
	}

	public static MBSConnection getMBSConnection(String pid)
	{
		// A null pid is answered here because ConcurrentHashMap.get throws NullPointerException
		// for a null key.
		if(pid == null)
			return null;
		else
			return mbsConnections.get(pid);
	}

	public static ConcurrentHashMap<String, MBSConnection> getMBSConnections() {
		return mbsConnections;
	}

	public static void setAppToolBarPanel(JPanel panToolBar)
	{
		ResourceManager.panToolBar = panToolBar;
	}

	public static JPanel getAppToolBarPanel()
	{
		return panToolBar;
	}

	public static void removeTrayIcon()
	{
		systemTray.close();
	}

	/**
	 * Requires createResourceManager to have run, since p is set only in the constructor.
	 */
	public static String getProperty(String key)
	{
		return p.getProperty(key);
	}

	public static void setMailSender(MailSender mailSender)
	{
		ResourceManager.mailSender = mailSender;
	}

	public static Component getAppWindow()
	{
		return appWindow;
	}

	public static void setAppWindow(Container appWindow)
	{
		ResourceManager.appWindow = appWindow;
	}

	public static void setDataTables(HashMap<String, AbstractTab> setOfDataTables)
	{
		ResourceManager.setOfDataTables = setOfDataTables;
	}

	public static void setTabbedPaneDevice(TabbedPaneDevices tabbedPaneDevices)
	{
		ResourceManager.tabbedPaneDevices = tabbedPaneDevices;
	}

	public static TabbedPaneDevices getTabbedPaneDevice()
	{
		return tabbedPaneDevices;
	}



}
