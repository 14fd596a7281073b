/*
 * Drives one connection attempt over a serial or Ethernet port and reports its outcome. negotiate
 * starts a worker thread that creates the device, attaches the routing buffer, connects, then
 * waits with a progress countdown. The device answers through the Connection callbacks, which
 * clear the blinker field to end the wait. Success registers the pid and marks the controller
 * connected. Failures and timeout call close, which detaches the device and resets controller
 * status. Outcomes reach registered ConnectionListeners through fireConnectionEvent, and
 * connectionConfigured needs setController to have been called first.
 */
package connection;

import connection.event.ConnectionEvent;
import connection.event.ConnectionLostEvent;
import connection.event.ConnectionPerformedEvent;
import connection.event.ConnectionRefusedEvent;
import connection.event.ConnectionReleasedEvent;

import controller.Controller;
import controller.com.CommunicationDevice;
import controller.com.ConnectionPort;
import controller.com.ethernetDevice.EthernetDevice;
import controller.com.serialDevice.SerialManager;

import gui.PanConnection;

import it.mbs.analyzer.util.LangTranslator;

import java.util.EventObject;
import java.util.HashSet;

import javax.swing.JOptionPane;

import util.IndeterminateProgressBar;
import util.ResourceManager;

public class MBSConnection implements Runnable, Connection {
	private String pid;
	private Controller controller;
	private CommunicationDevice device;
	/**
	 * Thread running the wait loop, used as a token. Callbacks set it to null so the loop exits
	 * and run skips its own timeout close. It is volatile so a change made on another thread is
	 * seen by the loop.
	 */
	private volatile Thread blinker;
	private ConnectionPort port;
	/**
	 * Timeout in seconds, which is also the maximum number of one-second loop iterations.
	 */
	private int seconds;
	/**
	 * A HashSet, so adding an equal listener twice has no effect and the notification order is
	 * unspecified.
	 */
	private HashSet<ConnectionListener> listeners = new HashSet<ConnectionListener>();
	private IndeterminateProgressBar progressBar;

	// GUI elements
	private PanConnection panConnection;

	public MBSConnection(ConnectionPort port) {
		// Any failure, whether a missing property or a non-numeric value, falls back to 45
		// seconds.
		try {
			this.seconds = Integer.parseInt(ResourceManager.getProperty("Connection.timeout"));
		} catch (Exception ex) {
			this.seconds = 45;
		}
		this.port = port;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	private void instantiateSerialDevice() {
		this.device = new SerialManager();
		this.device.addConnection(this);
	}

	private void instantiateEthernetDevice() {
		this.device = new EthernetDevice();
		this.device.addConnection(this);
	}

	/**
	 * Any device type other than USB_DEVICE gets an Ethernet device.
	 */
	private void instantiateDevice() {
		// device type 0 is the serial device
		if (this.port.getDeviceType() == CommunicationDevice.USB_DEVICE)
			instantiateSerialDevice();
		else
			instantiateEthernetDevice();
	}

	/**
	 * Waits the response of {@link Controller} before close the connection.
	 * If no {@link ReceivedMessageEvent} received waits the {@code Thread} stops
	 * the connection calling the {@link MBSConnection#close()} method.
	 */
	public void negotiate() {
		// Running on its own thread lets the caller return at once, and this thread object becomes
		// the blinker token checked by the loop.
		blinker = new Thread(this, "MBSConnection");
		blinker.start();
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		// connect...
		instantiateDevice();
		// The routing buffer is attached before connect, so replies arriving right after
		// connecting reach it. close detaches it again.
		this.device.addReceivedMessageListener(ResourceManager.getRoutingBuffer());
		this.device.connect(this.port.toString());

		progressBar = new IndeterminateProgressBar();

		// The loop ends after seconds iterations or once a callback clears blinker; with 45
		// seconds it waits up to about 45 seconds.
		for (int i = 0; (thisThread == blinker) && (i < this.seconds); i++) {
			try {
				Thread.sleep(1000);
				// The countdown shown is three less than the remaining seconds; with 45 seconds
				// the first tick shows 42.
				progressBar.setTimeout(LangTranslator.getString("MBS.connection.msg.10", (this.seconds - (i + 3))));
			} catch (InterruptedException e) {
			}
			// The bar is started after the first sleep, not before, and again whenever it has been
			// hidden.
			if (!progressBar.isVisible())
				progressBar.start(LangTranslator.getString("MBS.connection.msg.27"), LangTranslator.getString("MBS.connection.msg.28"));
			// With 45 seconds this holds at i = 42. Interrupting this thread makes the next sleep
			// throw at once, and the empty catch swallows that.
			if (this.seconds - (i + 3) == 0) {
				progressBar.setVisible(false);
				thisThread.interrupt();
			}
		}
		progressBar.dispose();
		
		// Still set only when no callback answered within the timeout; callbacks do their own
		// close and event firing.
		if (blinker != null) {
			close();
			fireConnectionEvent(new ConnectionRefusedEvent(this));
		}

	}

	/**
	 * Each failure handler works in this order: stop the loop, release the device, show a modal
	 * dialog that blocks until it is dismissed, and only then fire the event.
	 */
	@Override
	public void serialPortIncorrectPort(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// warning message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.9", port),
				LangTranslator.getString("MBS.connection.msg.13"), JOptionPane.WARNING_MESSAGE);
		fireConnectionEvent(new ConnectionRefusedEvent(this));
	}

	@Override
	public void serialPortPermissionDenied(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// warning message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.8", port),
				LangTranslator.getString("MBS.connection.msg.13"), JOptionPane.WARNING_MESSAGE);
		fireConnectionEvent(new ConnectionRefusedEvent(this));
	}

	@Override
	public void serialPortAlreadyOpened(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// warning message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.7", port),
				LangTranslator.getString("MBS.connection.msg.13"), JOptionPane.WARNING_MESSAGE);
		fireConnectionEvent(new ConnectionRefusedEvent(this));
	}

	/**
	 * Unlike the other failure handlers, this one fires no connection event.
	 */
	@Override
	public void serialPortBusy(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// warning message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.6", port),
				LangTranslator.getString("MBS.connection.msg.13"), JOptionPane.WARNING_MESSAGE);
	}

	@Override
	public void serialPortNotFound(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// warning message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.5", port),
				LangTranslator.getString("MBS.connection.msg.13"), JOptionPane.WARNING_MESSAGE);
		fireConnectionEvent(new ConnectionRefusedEvent(this));
	}

	@Override
	public void serialPortNotOpened(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// warning message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.4", port),
				LangTranslator.getString("MBS.connection.msg.13"), JOptionPane.WARNING_MESSAGE);
		fireConnectionEvent(new ConnectionRefusedEvent(this));
	}

	@Override
	public void serialPortUnknownError(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// error message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.3", port, message),
				LangTranslator.getString("MBS.connection.msg.12"), JOptionPane.ERROR_MESSAGE);
		fireConnectionEvent(new ConnectionRefusedEvent(this));
	}

	/**
	 * Fires a released event rather than a refused one.
	 */
	@Override
	public void serialPortIOError(String port, Throwable cause, String message, Object value) {
		blinker = null; // stop the waiting loop
		// disconnect ...
		close();
		// error message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.2", port, message),
				LangTranslator.getString("MBS.connection.msg.12"), JOptionPane.ERROR_MESSAGE);
		fireConnectionEvent(new ConnectionReleasedEvent(this));
	}

	/**
	 * controller is used without a null check. Registering under the pid also means a later close
	 * unregisters it and fires a released event.
	 */
	@Override
	public void connectionConfigured(String port, String pid) {
		blinker = null; // stop the waiting loop
		
		this.pid = pid;
		ResourceManager.addMBSConnection(pid, this);
		this.controller.setConnectionStatus(Controller.CONNECTED, pid); // set the connection status online

		// information message ...
		JOptionPane.showMessageDialog(panConnection, LangTranslator.getString("MBS.connection.msg.1", port, pid),
				LangTranslator.getString("MBS.connection.msg.11"), JOptionPane.INFORMATION_MESSAGE);

		fireConnectionEvent(new ConnectionPerformedEvent(this));
	}

	/**
	 * Does not close the device or reset the controller; it only stops the wait and notifies
	 * listeners.
	 */
	@Override
	public void unreachableDevice(EventObject e) {
		blinker = null; // stop the waiting loop
		fireConnectionEvent(new ConnectionReleasedEvent(this));
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public Controller getController() {
		return controller;
	}

	@Override
	public CommunicationDevice getDevice() {
		return device;
	}

	// Event listener -------------------------

	public void addListener(ConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ConnectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Routes by runtime type to the matching listener method. A base ConnectionEvent and the
	 * added, removed and request events reach no method. Changing the listener set during dispatch
	 * would break the HashSet iteration.
	 */
	public void fireConnectionEvent(ConnectionEvent e) {
		for (ConnectionListener l : listeners) {
			if (e instanceof ConnectionLostEvent) {
				l.connectionLost(e);
			} else if (e instanceof ConnectionPerformedEvent) {
				l.connectionPerformed(e);
			} else if (e instanceof ConnectionRefusedEvent) {
				l.connectionRefused(e);
			} else if (e instanceof ConnectionReleasedEvent)
				l.connectionReleased(e);
		}
	}

	@Override
	public ConnectionPort getPort() {
		return port;
	}

	/**
	 * Each step is guarded and nulls its field, so the device and controller are released at most
	 * once.
	 */
	@Override
	public void close() {
		if (device != null) {
			device.removeReceivedMessageListener(ResourceManager.getRoutingBuffer());
			device.removeConnection();
			device.disconnect();
			device = null;
		}

		if (controller != null) {
			controller.setConnectionStatus(Controller.DISCONNECTED, null); // set the connection status offline
			controller = null;
		}

		// Only a connection that reached connectionConfigured has a pid, so only such a connection
		// is unregistered and announced as released here.
		if (pid != null) {
			ResourceManager.removeMBSConnection(pid);
			fireConnectionEvent(new ConnectionReleasedEvent(this));
		}
	}

	/**
	 * Parent for all dialogs. If it is never set, JOptionPane places them on a default frame.
	 */
	public void setGuiParentElement(PanConnection panConnection) {
		this.panConnection = panConnection;
	}

}
