package it.mbs.systray;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The program's icon in the system tray: a click on it brings the window back. Does nothing where
 * the platform has no tray.
 */
public class SysTray {

	private final Window window;
	private TrayIcon trayIcon;

	public SysTray(Window w)
	{
		this.window = w;
	}

	public void setTrayImageAndName(String imagePath, String name)
	{
		// Without a tray, trayIcon stays null, so show and hide do nothing.
		if (!SystemTray.isSupported())
			return;
		// getImage loads lazily and does not throw on a missing file; the icon is then just blank.
		Image image = Toolkit.getDefaultToolkit().getImage(imagePath);
		trayIcon = new TrayIcon(image, name);
		trayIcon.setImageAutoSize(true);
		trayIcon.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				restore();
			}
		});
		// A double click can trigger both listeners and restore twice, which has no further
		// effect.
		trayIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				restore();
			}
		});
	}

	/** Shows the window again, in front and not iconified. */
	public void restore()
	{
		window.setVisible(true);
		// setVisible alone leaves an iconified frame minimized. Only a Frame has a state to reset.
		if (window instanceof Frame)
			((Frame) window).setState(Frame.NORMAL);
		window.toFront();
	}

	/** Adds the icon to the tray; a second call while it is there does nothing. */
	public void show()
	{
		if (trayIcon == null || !SystemTray.isSupported())
			return;
		SystemTray tray = SystemTray.getSystemTray();
		// The tray rejects an icon it already holds, hence this check.
		for (TrayIcon t : tray.getTrayIcons())
			if (t == trayIcon)
				return;
		try {
			tray.add(trayIcon);
		} catch (AWTException e) {
			// If the tray cannot take the icon now, the program goes on without it.
			e.printStackTrace();
		}
	}

	public void hide()
	{
		if (trayIcon != null && SystemTray.isSupported())
			SystemTray.getSystemTray().remove(trayIcon);
	}

	/** Removes the icon before the program ends. */
	public void close()
	{
		hide();
	}
}
