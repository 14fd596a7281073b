package mailSender;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import security.Security;

/**
 * Sends one HTML mail with files attached, over the SMTP server set in "mail.properties" (read at
 * every send, so saved settings apply at once). The mail.smtp.* keys go to the javax.mail session
 * as they are; mail.smtp.username and the encrypted mail.smtp.password feed the authenticator when
 * mail.smtp.auth is true; the sender is mail.from and the recipient mail.to.
 */
public class SendHTMLEmail {

	public static void sendEmailWithAttachments(String subject, String htmlBody, Object[] absoluteFilePaths) throws Exception
	{
		final Properties properties = new Properties();
		// A missing settings file throws to the caller and nothing is sent.
		try (FileInputStream in = new FileInputStream("mail.properties")) {
			properties.load(in);
		}
		Authenticator authenticator = null;
		if ("true".equals(properties.getProperty("mail.smtp.auth")))
		{
			// With auth on, mail.smtp.password must be present and readable by Security.decrypt,
			// or the send fails here.
			final String password = Security.decrypt(properties.getProperty("mail.smtp.password")).toString();
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(properties.getProperty("mail.smtp.username"), password);
				}
			};
		}
		// A new session on every call, so changed settings take effect on the next send.
		Session session = Session.getInstance(properties, authenticator);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(properties.getProperty("mail.from")));
		// mail.to may hold several addresses separated by commas.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(properties.getProperty("mail.to")));
		message.setSubject(subject, "UTF-8");

		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart body = new MimeBodyPart();
		body.setContent(htmlBody, "text/html; charset=UTF-8");
		multipart.addBodyPart(body);
		// The HTML body is always the first part. Attachments follow in array order, and a path
		// that names no readable file makes the whole send fail.
		for (Object path : absoluteFilePaths)
		{
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.attachFile(path.toString());
			multipart.addBodyPart(attachment);
		}
		message.setContent(multipart);
		Transport.send(message);
	}
}
