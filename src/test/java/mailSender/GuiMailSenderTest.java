/*
 * Fills the mail settings panel, saves it through the password dialog that the save button opens,
 * then checks both the written mail.properties and a second panel built from that file. setUp
 * swaps in a known mail.properties and tearDown writes the saved bytes back, so the test folder's
 * copy is the same after each run.
 */
package mailSender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import security.Security;
import testsupport.Gui;

/**
 * The mail settings panel: choices saved with the first password are read back the same. Runs on the
 * copy of mail.properties in the test folder.
 */
public class GuiMailSenderTest {

	private byte[] savedProperties;

	@BeforeEach
	void setUp() throws Exception {
		// Kept so tearDown can put the file back byte for byte, whatever the test wrote.
		savedProperties = Files.readAllBytes(Paths.get("mail.properties"));
		// The starting values differ from the ones the test picks for STARTTLS and for sending, so
		// a pass shows those two were written rather than left as they were.
		String properties = "mail.smtp.host=127.0.0.1\nmail.smtp.port=3025\nmail.smtp.auth=false\nmail.smtp.ssl.trust=\n"
				+ "mail.smtp.starttls.enable=false\nmail.smtp.username=\nmail.smtp.password=\nmail.alwaysSend=never\n"
				+ "mail.from=mbs@localhost\nmail.to=laboratorio@localhost\n";
		// ISO 8859-1 is the encoding Properties.load uses when it reads a byte stream.
		Files.write(Paths.get("mail.properties"), properties.getBytes(StandardCharsets.ISO_8859_1));
	}

	@AfterEach
	void tearDown() throws Exception {
		Files.write(Paths.get("mail.properties"), savedProperties);
	}

	@Test
	void savedChoicesAreReadBackTheSame() throws Exception {
		GuiMailSender panel = Gui.get(GuiMailSender::new);
		List<JTextField> fields = Gui.all(panel, JTextField.class);
		List<JComboBox> combos = Gui.all(panel, JComboBox.class);
		List<JRadioButton> radios = Gui.all(panel, JRadioButton.class);
		Gui.edt(() -> {
			fields.get(0).setText("smtp.example.test");
			fields.get(1).setText("2525");
			fields.get(2).setText("lab");
			fields.get(3).setText("segreta");
			fields.get(4).setText("segreta");
			combos.get(0).setSelectedIndex(1); // security SSL/TLS
			combos.get(1).setSelectedIndex(0); // no authentication
			radios.get(1).setSelected(true); // confirm
		});
		// This picks the first button that is not a combo box's arrow button. It is clicked later
		// because it opens a modal window, which would block a waiting call on the event thread.
		Gui.clickLater(Gui.find(panel, JButton.class, b -> !(b.getParent() instanceof JComboBox)));
		// no password stored yet: any text is taken
		Window ask = Gui.window(JPasswordField.class);
		Gui.edt(() -> {
			Gui.find(ask, JPasswordField.class).setText("anything");
			Gui.find(ask, JButton.class).doClick();
		});
		// An empty task waits until the event thread has run the events queued before it, so what
		// the OK click started there is done before the file is read.
		Gui.edt(() -> { });

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream("mail.properties")) {
			saved.load(in);
		}
		// Security choice index 1 is stored as STARTTLS on, and authentication choice index 0 as
		// auth off.
		assertEquals("true", saved.getProperty("mail.smtp.starttls.enable"));
		assertEquals("false", saved.getProperty("mail.smtp.auth"));
		assertEquals("confirm", saved.getProperty("mail.alwaysSend"));
		assertEquals("segreta", Security.decrypt(saved.getProperty("mail.smtp.password")));

		GuiMailSender reloaded = Gui.get(GuiMailSender::new);
		List<JTextField> again = Gui.all(reloaded, JTextField.class);
		assertEquals("smtp.example.test", again.get(0).getText());
		assertEquals("2525", again.get(1).getText());
		assertEquals("lab", again.get(2).getText());
		// The fourth text field shows the typed password again, read back from the value that
		// Security.decrypt turned into plain text above.
		assertEquals("segreta", again.get(3).getText());
		assertEquals(1, Gui.all(reloaded, JComboBox.class).get(0).getSelectedIndex());
		assertEquals(0, Gui.all(reloaded, JComboBox.class).get(1).getSelectedIndex());
		List<JRadioButton> radiosAgain = Gui.all(reloaded, JRadioButton.class);
		assertTrue(!radiosAgain.get(0).isSelected() && radiosAgain.get(1).isSelected() && !radiosAgain.get(2).isSelected());
	}
}
