/*
 * Queues analysis e-mails and sends them from one background thread named mail, keeping unsent
 * ones on disk. The constructor turns mail.properties into the send mode and proxy settings,
 * restores the persisted queue, creates the connection checker and starts the thread.
 * checkForMailSend decides for each analysis whether to enqueue a mail, and run takes each mail
 * and sends it through SendHTMLEmail. The thread starts paused and takes mails only after
 * resumeThread clears the flag. A failed send puts the mail back and calls the checker's
 * resumeThread.
 */
package mailSender;

import datatypes.Analysis;

import it.mbs.analyzer.util.LangTranslator;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.swing.JOptionPane;

import util.ResourceManager;

public class MailSender implements Runnable{

	private final Object PAUSE_MONITOR = new Object();
	/**
	 * Starts true, so the worker blocks in checkForPaused until resumeThread is first called.
	 */
	private boolean pauseThreadFlag = true;
	private MyLinkedBlockingQueue mails;
	private InternetConnectionChecker icc;
	private Properties properties = new Properties();
	private EmailSendingOptions mailSendOptions;


	public static void main(String[] args) throws AddressException, MessagingException, InterruptedException {

		Thread.sleep(10000);
	}

	public MailSender(){

		try {
			properties.load(new FileInputStream("mail.properties"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		initMailSendOptions();
		mails = new MyLinkedBlockingQueue();
		mails.load();
		try {
			icc = new InternetConnectionChecker(this);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Started last, so the queue is built and loaded before run can take from it.
		new Thread(this, "mail").start();
	}

	private void initMailSendOptions() {
		// A mail.properties that lacks mail.alwaysSend or failed to load, or any value other than
		// always or confirm, means NEVER.
		if ("always".equalsIgnoreCase(properties.getProperty("mail.alwaysSend"))){
			mailSendOptions = EmailSendingOptions.AUTO;
		}
		else if ("confirm".equalsIgnoreCase(properties.getProperty("mail.alwaysSend"))){
			mailSendOptions = EmailSendingOptions.ASK;
		}
		else{
			mailSendOptions = EmailSendingOptions.NEVER;
		}
		// Copies any http.proxy entries present into JVM system properties, where the JDK's HTTP
		// URL connections read http.proxyHost and http.proxyPort.
		if (properties.containsKey("http.proxyHost")) System.getProperties().put("http.proxyHost", properties.getProperty("http.proxyHost"));
		if (properties.containsKey("http.proxyPort")) System.getProperties().put("http.proxyPort", properties.getProperty("http.proxyPort"));
		if (properties.containsKey("http.proxyUser")) System.getProperties().put("http.proxyUser", properties.getProperty("http.proxyUser"));
		if (properties.containsKey("http.proxyPassword")) System.getProperties().put("http.proxyPassword", properties.getProperty("http.proxyPassword"));
	}

	public void put(Email c){
		mails.offer(c);
	}
	@Override
	public void run() {
		while(true){
			checkForPaused();
			Email email = null;
			try {
				// Blocks until a mail is available; take also rewrites the persisted queue without
				// this mail.
				email = mails.take();
				try {
					sendEmail(email);
					System.out.println("send");
				} catch (Exception e) {
					// sending failed: requeue and let the connection checker wait for the network
					mails.offer(email);
					icc.resumeThread();
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

		}
	}

	private void sendEmail(Email email) throws Exception {
		// Failures are printed and passed on, so run() requeues the mail.
		try {
			SendHTMLEmail.sendEmailWithAttachments(email.getSubject(), email.getMessage(), email.getAttachedFiles());
		} catch (Exception e) {
			System.err.println("Errore di comunicazione accessoria");
			throw e;
		}	
	}

	private void checkForPaused() {
		synchronized(PAUSE_MONITOR) {
			// The loop checks the flag again, so a spurious wakeup cannot let the thread run while
			// paused.
			while(pauseThreadFlag) {
				try {
					PAUSE_MONITOR.wait();
				} catch (Exception e) {}
			}
		}
	}

	public void pauseThread() throws InterruptedException {
		pauseThreadFlag = true;
	}

	public void resumeThread() {
		synchronized(PAUSE_MONITOR) {
			pauseThreadFlag = false;
			// notify wakes a single waiter, which is enough because checkForPaused is private and
			// called only from run.
			PAUSE_MONITOR.notify();
		}
	}

	public void checkForMailSend(Analysis analysis) {
		// Read again, so a choice saved in the settings panel applies without a restart.
		try (FileInputStream in = new FileInputStream("mail.properties")) {
			// Properties.load adds or replaces entries, so a key deleted from the file keeps its
			// earlier value.
			properties.load(in);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		initMailSendOptions();
		Email email = null;
		switch (mailSendOptions) {
		case AUTO:
			email = new Email(analysis);
			put(email);
			break;
		case ASK:
			// The question names the bacteria, the product, the station, the controller and the
			// controller's alias taken from ResourceManager.
			int opt = JOptionPane.showConfirmDialog(ResourceManager.getAppWindow(), LangTranslator.getString("MBS.mailsender.msgC.1", analysis.getMatrice().getReferenceBacteria().getDenominazione(),
					analysis.getMatrice().getReferenceProdotto().getNome(), analysis.getStationId(), analysis.getControllerId(), ResourceManager.getAliasesMap().get(analysis.getControllerId()))  , 
					LangTranslator.getString("MBS.mailsender.msg.1") , JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// 0 is JOptionPane.YES_OPTION; answering No or closing the dialog enqueues nothing.
			if (opt == 0){
				email = new Email(analysis);
				put(email);
			}
			break;
		case NEVER:
			break;
		default:
			break;
		}
	}
}
