package controller.com.serialDevice;

import connection.Connection;

import controller.Controller;
import controller.com.CommunicationDevice;
import controller.com.message.Message;
import controller.com.message.send.InitializeMessage;
import controller.com.message.send.ResetMessage;
import controller.com.message.send.StatusMessage;
import controller.com.message.send.StopMessage;
import controller.com.serialDevice.communication.ReceivedMessageBuilder;
import controller.com.serialDevice.communication.SerialReader;
import controller.com.serialDevice.communication.SerialWriter;

import it.mbs.messages.DataMessage;
import it.mbs.messages.analyzer.CharAnalyzer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Scanner;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

import util.Buffer;

/**
 * Classe utilizzata per gestire la porta seriale. Si occupa di (dis)connettere
 * il firmware via seriale e di gestire la comuniazione in entrata (Inbox) e in
 * uscita (Outbox).
 * <p>
 * 
 * 
 * 
 * 
 */
public class SerialManager implements CommunicationDevice {

	/***************************************************************************
	 * 
	 * Attributi
	 * 
	 **************************************************************************/
	private Buffer<Message> transferBuffer = new Buffer<Message>();
	private SerialWriter writer;
	private SerialReader reader;

	/**
	 * Built once with the manager and reused across connects, so stopping it in disconnect affects
	 * later connections too.
	 */
	private ReceivedMessageBuilder messageBuilder = new ReceivedMessageBuilder(this);
	private SerialPort serialPort;
	private CommunicationDeviceListener listener;
	private Connection connection;
	
	/***************************************************************************
	 * 
	 * Costruttore
	 * 
	 **************************************************************************/
	public SerialManager() {
		super();
		
		messageBuilder.setEnabledBytePrinting(false);
	}
	
	/***************************************************************************
	 * 
	 * Metodi
	 * 
	 **************************************************************************/
	/**
	 * Viene chiusa la comunicazione tramite la libreria JSSC.
	 * 
	 */
	public void disconnect() {

		//Vengono chiusi i thread per il receiving, l'assemblaggio e l'invio
		if (serialPort != null){
			// Threads stop before the port closes so they do not touch a closed port.
			try {
				if (writer != null) writer.stop();
				if (reader != null) reader.stop();
				if (messageBuilder != null) messageBuilder.stop();
				if(serialPort.isOpened()) serialPort.closePort();
			} catch (SerialPortException e) {
				// A failure to close is reported like any IO error, which also purges and closes
				// the port again.
				fireIOError();
			}
		}
	}

	/**
	 * Viene restituita la porta di connessione della seriale.
	 * 
	 * @return La porta di connessione della seriale
	 * 
	 */
	public String getPort() {
		// Throws NullPointerException if no connect has created a port yet.
		return serialPort.getPortName();
	}
	/**
	 * Viene avviata la comunicazione tramite la libreria JSSC,
	 * ma non viene avviato il thread per il processamento dei dati.
	 * 
	 * @param portName
	 *            La porta di comunicazione con il firmware
	 */
	public void connect(String portName) {
		//Viene controllato che ci sia una porta connessa
		if (portName != null) {
			try {
				//Viene istanziato l'oggetto seriale
				serialPort = new SerialPort(portName);
				//Viene aperta la porta
				serialPort.openPort();
				//Vengono settati i parametri comunicazione
				serialPort.setParams(SerialPort.BAUDRATE_19200,
						SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
						SerialPort.PARITY_NONE);
				
				// The builder is told the port before the reader feeds it bytes.
				messageBuilder.setPort(portName);
				
				//Vengono istanziati i thread
				reader = new SerialReader(serialPort, portName, this);
				reader.setMessageBuilder(messageBuilder);
				writer = new SerialWriter(serialPort, transferBuffer, this);
				
				//Vengono avviati builder, receiver e sender
				startCommunication();

			} catch (Exception e) {
				// A port that failed to open stays assigned to serialPort, so getPort still
				// returns its name.
				exceptionsHandler(e,this);
				
			}

		}
	}	
	
	/**
	 * Avvia i thread di comunicazione con il firmware.
	 * 
	 */
	private void startCommunication() {
		
		try {
			// The builder starts first so it is ready before the reader delivers data.
			messageBuilder.start();
			reader.start();
			writer.start();

		} catch (Exception e) {
			exceptionsHandler(e,this);
		}
	}
	
	/**
	 * Same setup as connect, but received data is only printed to the console by MessageProcesser
	 * instead of being assembled by the builder.
	 */
	public void connectForConsole(String portName) {
		//Viene controllato che ci sia una porta connessa
		if (portName != null) {
			try {
				//Viene istanziato l'oggetto seriale
				serialPort = new SerialPort(portName);
				//Viene aperta la porta
				serialPort.openPort();
				//Vengono settati i parametri comunicazione
				serialPort.setParams(SerialPort.BAUDRATE_19200,
						SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
						SerialPort.PARITY_NONE);
				
				messageBuilder.setPort(portName);
				
				//Vengono istanziati i thread
				reader = new SerialReader(serialPort, portName, this);
				reader.setMessageBuilder(messageBuilder);
				writer = new SerialWriter(serialPort, transferBuffer, this);
				
				//Vengono avviati receiver e sender
				startConsoleCommunication();

			} catch (Exception e) {
				exceptionsHandler(e,this);
				
			}

		}
	}	
	
	/**
	 * Avvia i thread di comunicazione con il firmware.
	 * 
	 */
	private void startConsoleCommunication() {
		
		try {
			reader.start();
			writer.start();
			// The printing thread is never stopped by disconnect and loops forever.
			Thread t = new Thread(new MessageProcesser());
			t.start();
		} catch (Exception e) {
			exceptionsHandler(e,this);
		}
	}
	
	/**
	 * Viene restituita una lista delle porte connesse al PC
	 * 
	 * @return Una variabile HashSet contenente tutte le porte disponibili
	 */
	public static HashSet<String> listPorts() {

		HashSet<String> setOfPortNames = new HashSet<String>();
		String[] portNames = SerialPortList.getPortNames();
		
		// A set drops duplicate names; an empty array gives an empty set.
		for (int i = 0; i < portNames.length; i++) {
			setOfPortNames.add(portNames[i]);
		}

		return setOfPortNames;
	}
	
	public void incomingMessage(Message message) {
		
		// Messages put here are taken and sent by the writer built over the same buffer.
		transferBuffer.put(message);

	}

	/**
	 * Viene gestita l'eccezione di IOerror dando una comunicazione di errore
	 * alla connessione.
	 */
	public void fireIOError() {

		exceptionsHandler(new IOException("Errore di comunicazione", null),this);
	}
	
	/**
	 * Vengono gestite le eccezioni avute dal controller.
	 * 
	 * @param e
	 *            Viene preso in input l'eccezione verificatasi
	 * @param object
	 *            Vengono presi in input l'oggetto da cui ha incominciato il
	 *            thread errori
	 */
	
	public void exceptionsHandler(Exception e, Object object) {
			// Port errors are dispatched by the JSSC exception type text; a type not listed here
			// is ignored, and without a connection nothing is reported.
			if (e instanceof SerialPortException && connection != null) {
				SerialPortException ex = (SerialPortException) e;
				if (ex.getExceptionType().equals("Incorrect serial port"))
					connection.serialPortIncorrectPort(ex.getPortName(),
							ex.getCause(), ex.getMessage(), object);
				else if (ex.getExceptionType().equals("Permission denied"))
					connection.serialPortPermissionDenied(ex.getPortName(),
							ex.getCause(), ex.getMessage(), object);
				else if (ex.getExceptionType().equals("Port already opened"))
					connection.serialPortAlreadyOpened(ex.getPortName(),
							ex.getCause(), ex.getMessage(), object);
				else if (ex.getExceptionType().equals("Port busy"))
					connection.serialPortBusy(ex.getPortName(), ex.getCause(),
							ex.getMessage(), object);
				else if (ex.getExceptionType().equals("Port not found"))
					connection.serialPortNotFound(ex.getPortName(),
							ex.getCause(), ex.getMessage(), object);
				else if (ex.getExceptionType().equals("Port not opened"))
					connection.serialPortNotOpened(ex.getPortName(),
							ex.getCause(), ex.getMessage(), object);
			} else {
				
				//If che controlla se l'eccezione è dovuta a problemi I/O
				if (e instanceof IOException) {
					// Reads serialPort.getPortName, so this throws if no port was ever created.
					if(connection!= null)
						connection.serialPortIOError(serialPort.getPortName(),
								e.getCause(), e.getMessage(), object);
					
				} else if (connection != null)
					connection.serialPortUnknownError(serialPort.getPortName(),
							e.getCause(), e.getMessage(), object);

				
				// Any non-port error ends the link: pending transfers are aborted and the port
				// closed, with close failures ignored.
				try {
					//Vengono interrotte le operazioni in corso e viene chiusa la porta
					serialPort.purgePort(SerialPort.PURGE_TXABORT
							| SerialPort.PURGE_RXABORT);
					serialPort.closePort();
				} catch (SerialPortException e1) {
					// NOP
				}
			}
		
	}
	
	/***************************************************************************
	 * 
	 * GetterSetter
	 * 
	 **************************************************************************/
	/**
	 * Viene aggiunto un listener alla comunicazione
	 */
	public void addReceivedMessageListener(CommunicationDeviceListener listener) {
		// Only one listener is kept here, and a new one replaces the stored reference.
		this.listener = listener;
		messageBuilder.addListener(listener);

	}
	/**
	 * Viene rimosso il listener dalla comunicazione
	 */
	public void removeReceivedMessageListener(
			CommunicationDeviceListener listener) {
		// Stores the argument instead of clearing it, while the builder drops its listener.
		this.listener = listener;
		messageBuilder.removeListener();
	}
	/**
	 * Viene rimossa la connessione dalla comunicazione
	 */
	public void removeConnection() {
		this.connection = null;

	}
	/**
	 * Viene aggiunta una nuova connessione
	 */
	public void addConnection(Connection connection) {
		this.connection = connection;

	}
	/**
	 * Viene restituita la connessione
	 * 
	 */
	public Connection getConnection() {
		return this.connection;
	}

	public void InitAckReceived() {
		
		//Reset, stop di tutte le stazioni e richiesta di stato al firmware
		if(writer != null) {
			try {
				writer.transfer(new ResetMessage(),true);
				// Stations are numbered 1 to 8, so stop commands go to ids 1 through 8 after the
				// reset.
				for(int i=0;i<Controller.STATIONS_NUMBER;i++){
					writer.transfer(new StopMessage(i+1,null),true);
				}
				// Enabled before the status request so its reply is handled as active
				// communication.
				messageBuilder.setCommunicationActive(true);
				writer.transfer(new StatusMessage(null),true);
			} catch (Exception e) {
				// NOP
			}
		}
		
	}
	
	class MessageProcesser implements Runnable {

		@Override
		public void run() {
			System.out.println("MessageProcesser started");
			while (true) {
				byte[] buff = null;
				String toPrint = "";
				try {
					// Waits one second before each take, so buffers are printed at most once a
					// second.
					Thread.sleep(1000);
					buff = DataMessage.getDataList().take();
					for (byte b: buff) {
						char byteToCharEncoding = CharAnalyzer.byteToCharEncoding(b);
						toPrint += byteToCharEncoding;
						// Prints the whole accumulated string on every byte, so earlier characters
						// repeat until the 64-character reset.
						System.out.print(toPrint);
						if (toPrint.length() >= 64) {
							System.out.println("");
							toPrint = "";
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				
			}
		}
	}
	
	public SerialWriter getWriter() {
		return writer;
	}
	
	public static void main(String[] args) {
		SerialManager sm = new SerialManager();
		HashSet<String> listPorts = SerialManager.listPorts();
		System.out.println("Ports:");
		System.out.println(listPorts.toString());
		System.out.println("Select port...");
		Scanner scan = new Scanner(System.in);
		String port = scan.next();
		
		
		// The console tool uses connectForConsole, so replies are only printed, never passed to listeners.
		sm.connectForConsole(port);
		if (sm.getWriter() == null) {
			System.out.println("Port not opened");
			return;
		}
		
		while (true) {
			try {
				String command = scan.next();
				if(command.equals("I")) {
					Message m = new InitializeMessage();
					sm.getWriter().transfer(m);
				}
				if(command.equals("S")) {
					Message m = new StatusMessage(null);
					sm.getWriter().transfer(m);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (SerialPortException e) {
				e.printStackTrace();
			}
		}
	}

}
