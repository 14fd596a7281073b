package security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Encodes the data that is stored (matrix parameters, mail password) as text and back: the object is
 * serialized and the bytes are Base64-encoded.
 */
public class Security {

	/**
	 * obj must be Serializable, else writeObject throws.
	 */
	public static String encrypt(Object obj) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is closed before toByteArray so its buffered bytes reach the array.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(obj);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static Object decrypt(String text) throws Exception {
		// The text must be the Base64 of a serialized object, and null throws. The result is a
		// copy, not the object that was encoded.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
			return in.readObject();
		}
	}
}
