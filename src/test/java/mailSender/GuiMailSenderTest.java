package mailSender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import security.Security;

/**
 * The mail settings panel: choices saved with the first password are read back the same, and the
 * sender reads the saved send choice. Runs on the copy of mail.properties in the test folder.
 */
public class GuiMailSenderTest {

	private byte[] savedProperties;

	@BeforeEach
	void setUp() throws Exception {
		savedProperties = Files.readAllBytes(Paths.get("mail.properties"));
		String properties = "mail.smtp.host=127.0.0.1\nmail.smtp.port=3025\nmail.smtp.auth=false\nmail.smtp.ssl.trust=\n"
				+ "mail.smtp.starttls.enable=false\nmail.smtp.username=\nmail.smtp.password=\nmail.alwaysSend=never\n"
				+ "mail.from=mbs@localhost\nmail.to=laboratorio@localhost\n";
		Files.write(Paths.get("mail.properties"), properties.getBytes(StandardCharsets.ISO_8859_1));
	}

	@AfterEach
	void tearDown() throws Exception {
		Files.write(Paths.get("mail.properties"), savedProperties);
	}

	private static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	private static GuiMailSender newPanel() throws Exception {
		GuiMailSender[] panel = new GuiMailSender[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new GuiMailSender());
		return panel[0];
	}

	/** Answers the password question with the given text and the first (OK) option. */
	private static void answerPasswordDialog(String password) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !find((Container) w, JPasswordField.class).isEmpty()) {
					SwingUtilities.invokeAndWait(() -> {
						find((Container) w, JPasswordField.class).get(0).setText(password);
						find((Container) w, JButton.class).get(0).doClick();
					});
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no password dialog");
	}

	@Test
	void savedChoicesAreReadBackTheSame() throws Exception {
		GuiMailSender panel = newPanel();
		List<JTextField> fields = find(panel, JTextField.class);
		List<JComboBox> combos = find(panel, JComboBox.class);
		List<JRadioButton> radios = find(panel, JRadioButton.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("smtp.example.test");
			fields.get(1).setText("2525");
			fields.get(2).setText("lab");
			fields.get(3).setText("segreta");
			fields.get(4).setText("segreta");
			combos.get(0).setSelectedIndex(1); // security SSL/TLS
			combos.get(1).setSelectedIndex(0); // no authentication
			radios.get(1).setSelected(true); // confirm
		});
		JButton save = find(panel, JButton.class).stream().filter(b -> !(b.getParent() instanceof JComboBox)).findFirst().get();
		SwingUtilities.invokeLater(save::doClick);
		answerPasswordDialog("anything"); // no password stored yet
		SwingUtilities.invokeAndWait(() -> { });

		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream("mail.properties")) {
			saved.load(in);
		}
		assertEquals("true", saved.getProperty("mail.smtp.starttls.enable"));
		assertEquals("false", saved.getProperty("mail.smtp.auth"));
		assertEquals("confirm", saved.getProperty("mail.alwaysSend"));
		assertEquals("segreta", Security.decrypt(saved.getProperty("mail.smtp.password")));

		GuiMailSender reloaded = newPanel();
		List<JTextField> again = find(reloaded, JTextField.class);
		assertEquals("smtp.example.test", again.get(0).getText());
		assertEquals("2525", again.get(1).getText());
		assertEquals("lab", again.get(2).getText());
		assertEquals("segreta", again.get(3).getText());
		assertEquals(1, find(reloaded, JComboBox.class).get(0).getSelectedIndex());
		assertEquals(0, find(reloaded, JComboBox.class).get(1).getSelectedIndex());
		List<JRadioButton> radiosAgain = find(reloaded, JRadioButton.class);
		assertTrue(!radiosAgain.get(0).isSelected() && radiosAgain.get(1).isSelected() && !radiosAgain.get(2).isSelected());
	}
}
