package mailSender;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;

/**
 * Watches the mail server set in "mail.properties" on its own thread: while the server can be
 * reached the sender runs, while it cannot the sender is paused and the server is probed again
 * every few seconds. After a send has failed the sender calls resumeThread, which pauses the
 * sender and wakes this checker.
 */
public class InternetConnectionChecker implements Runnable {

	private static final int CHECK_INTERVAL = 2000;
	/**
	 * woken keeps a notify that comes before the wait from being lost, and absorbs spurious
	 * wakeups.
	 */
	private final Object MONITOR = new Object();
	private boolean woken = false;
	private MailSender mailSender;

	public InternetConnectionChecker(MailSender mailSender) throws MalformedURLException
	{
		this.mailSender = mailSender;
		Thread thread = new Thread(this, "mail checker");
		// A daemon thread, so it never keeps the program alive.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Read at every probe, so a server saved in the settings panel is used at once.
	 */
	private URL getMailServerUrl() throws MalformedURLException
	{
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream("mail.properties")) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The port defaults to 25. A port that is not a number throws, and isReachable reports
		// that as unreachable.
		return new URL("http", properties.getProperty("mail.smtp.host"), Integer.parseInt(properties.getProperty("mail.smtp.port", "25").trim()), "/");
	}

	private boolean isReachable()
	{
		try (Socket socket = new Socket()) {
			URL url = getMailServerUrl();
			// The connect timeout equals the probe interval, 2000 ms.
			socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), CHECK_INTERVAL);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	@Override
	public void run()
	{
		while (true) {
			try {
				// Once the sender runs, this thread blocks until resumeThread is called, then
				// sleeps and probes again.
				if (isReachable()) {
					mailSender.resumeThread();
					synchronized (MONITOR) {
						while (!woken)
							MONITOR.wait();
						woken = false;
					}
				}
				else
					mailSender.pauseThread();
				// An unreachable server is probed every 2 s, plus up to 2 s of connect timeout.
				Thread.sleep(CHECK_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void resumeThread()
	{
		try {
			// Pausing first keeps the sender stopped until the next probe finds the server.
			mailSender.pauseThread();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (MONITOR) {
			// Set under the lock, so a call made before the checker waits still wakes it.
			woken = true;
			MONITOR.notify();
		}
	}
}
