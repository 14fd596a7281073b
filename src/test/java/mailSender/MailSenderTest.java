/*
 * Sends a mail for a finished analysis through MailSender to a GreenMail SMTP server on a free
 * local port, then checks what arrives and what stays in the mail queue. setUp writes a
 * mail.properties that points at that port with sending set to always and deletes the queue file.
 * tearDown restores the file and unsets the sender in ResourceManager. The first test reaches the
 * sender through Analysis.save; the second calls checkForMailSend directly and stops and restarts
 * the server in between.
 */
package mailSender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import analyzer.IAnalysis;
import datatypes.Analysis;
import datatypes.Bacteria;
import datatypes.Campione;
import datatypes.Matrice;
import datatypes.Prodotto;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import testsupport.TestDatabase;
import util.ResourceManager;

/**
 * Mail about a finished analysis, sent by MailSender over GreenMail on a free local port. The tests
 * write their own mail.properties in the test working folder and put the copy back afterwards.
 */
public class MailSenderTest {

	private byte[] savedProperties;
	private int port;

	@BeforeEach
	void setUp() throws Exception {
		savedProperties = Files.readAllBytes(Paths.get("mail.properties"));
		// Port 0 lets the system pick a free port; the socket is closed at once so GreenMail can
		// bind that port later.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// No authentication and no STARTTLS, because the local GreenMail server speaks plain SMTP;
		// alwaysSend=always is the setting under which these tests expect a mail for each finished
		// analysis.
		String properties = "mail.smtp.host=127.0.0.1\nmail.smtp.port=" + port + "\nmail.smtp.auth=false\nmail.smtp.ssl.trust=\n"
				+ "mail.smtp.starttls.enable=false\nmail.smtp.username=\nmail.smtp.password=\nmail.alwaysSend=always\n"
				+ "mail.from=mbs@localhost\nmail.to=laboratorio@localhost\n";
		Files.write(Paths.get("mail.properties"), properties.getBytes(StandardCharsets.ISO_8859_1));
		// Starts each test without a persistence/mails.dat left by an earlier run.
		Files.deleteIfExists(Paths.get("persistence", "mails.dat"));
	}

	@AfterEach
	void tearDown() throws Exception {
		// Keeps the sender registered by the first test from being used by later tests.
		ResourceManager.setMailSender(null);
		Files.write(Paths.get("mail.properties"), savedProperties);
	}

	/**
	 * Binds the port chosen in setUp, so a server started again later in the same test listens
	 * where mail.properties points.
	 */
	private GreenMail startServer() {
		GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		return greenMail;
	}

	/** A finished analysis whose output folder holds one track file. */
	static Analysis finishedAnalysis() throws Exception {
		File folder = new File("my_mbs", "mail_test");
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "track.trk"))) {
			out.write("0;120;80;40\n".getBytes(StandardCharsets.US_ASCII));
		}
		Bacteria bacteria = new Bacteria();
		bacteria.setDenominazione("Escherichia coli");
		Prodotto prodotto = new Prodotto();
		prodotto.setNome("Latte crudo");
		Matrice matrice = new Matrice();
		matrice.setReferenceBacteria(bacteria);
		matrice.setReferenceProdotto(prodotto);
		Analysis analysis = new Analysis();
		analysis.setMatrice(matrice);
		analysis.setSource("3@MR01");
		analysis.setPath(folder.getPath());
		analysis.setCurrentCFU("1200");
		analysis.setStatus("OK");
		return analysis;
	}

	/**
	 * A new queue filled by load() shows the state the sender left behind, not the sender's own
	 * instance.
	 */
	private static int queuedMails() {
		MyLinkedBlockingQueue queue = new MyLinkedBlockingQueue();
		queue.load();
		return queue.size();
	}

	@Test
	void finishedAnalysisArrivesWithHtmlBodyAndAttachment() throws Exception {
		GreenMail greenMail = startServer();
		try {
			File db = TestDatabase.create();
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement s = c.createStatement()) {
				// Row id 1 is what the matrice's id_bacterium is set to below.
				s.execute("INSERT INTO bacteria (id_bacterium, codice, denominazione) VALUES (1, 'EC', 'Escherichia coli')");
			}
			ResourceManager.setMailSender(new MailSender());
			Analysis analysis = finishedAnalysis();
			analysis.getMatrice().setId_bacterium(1);
			analysis.setMatrice(analysis.getMatrice());
			Campione campione = new Campione();
			campione.setQuantita("25");
			campione.setUnita_misura("g");
			analysis.setCampione(campione);
			analysis.setDescription("finished");
			analysis.setCriterio("Quantitativo");
			// Nothing is handed to the sender directly: the mail has to come from this save,
			// through the sender registered in ResourceManager.
			analysis.save(IAnalysis.UPDATE_ON_FINISH);

			assertTrue(greenMail.waitForIncomingEmail(5000, 1));
			MimeMessage message = greenMail.getReceivedMessages()[0];
			assertEquals("laboratorio@localhost", message.getAllRecipients()[0].toString());
			MimeMultipart parts = (MimeMultipart) message.getContent();
			assertEquals(2, parts.getCount());
			assertTrue(parts.getBodyPart(0).getContentType().startsWith("text/html"));
			String body = parts.getBodyPart(0).getContent().toString();
			// The HTML body must name the bacterium, the product and the CFU count set in
			// finishedAnalysis.
			assertTrue(body.contains("Escherichia coli") && body.contains("Latte crudo") && body.contains("1200"), body);
			// The second part is the track file from the analysis folder, attached under its own
			// name.
			assertEquals("track.trk", parts.getBodyPart(1).getFileName());
			assertEquals(0, queuedMails());

			// the station saves the finish a second time: no second mail
			analysis.save(IAnalysis.UPDATE_ON_FINISH);
			// A mail that should not come cannot be awaited, so the test gives it half a second
			// before counting.
			Thread.sleep(500);
			assertEquals(1, greenMail.getReceivedMessages().length);
		} finally {
			greenMail.stop();
		}
	}

	@Test
	void mailStaysQueuedWhileServerIsDownAndGoesWhenItIsBack() throws Exception {
		GreenMail greenMail = startServer();
		MailSender sender = new MailSender();
		sender.checkForMailSend(finishedAnalysis());
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		// the server stores the mail before it answers: give the sender time to read the answer
		Thread.sleep(500);
		greenMail.stop();

		// With the server stopped the send fails, and the mail must be kept in the queue.
		sender.checkForMailSend(finishedAnalysis());
		Thread.sleep(500);
		assertEquals(1, queuedMails());

		greenMail = startServer();
		try {
			// No further call is made: the queued mail has to go out on its own within 6 s once
			// the server listens again.
			assertTrue(greenMail.waitForIncomingEmail(6000, 1));
			assertEquals(0, queuedMails());
		} finally {
			greenMail.stop();
		}
	}
}
