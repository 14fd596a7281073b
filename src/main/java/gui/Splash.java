package gui;

import java.net.MalformedURLException;

import javax.swing.JFrame;

/**
 * Last start-up step: shows the main window, then syncs with the server the way File > Mobile
 * token does (this is the only start-up path that registers the reader).
 */
public class Splash {

	public void initUI(JFrame app, String[] args) throws MalformedURLException {
		// The window is shown before the sync, which receives it as an argument.
		app.setVisible(true);
		new SplashSync().splashASync(app);
	}
}
