/*
 * Holds a fixed 16-byte AES key and helpers that set up an AES Cipher from it in encrypt or
 * decrypt mode. main passes a sample string through encrypt and then decrypt and prints all three
 * strings.
 */
package it.mbs.main;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	private static final String ALGO = "AES";
	/**
	 * Sixteen bytes, a valid AES key length (128 bits); the length is checked when Cipher.init
	 * runs.
	 */
	private static final byte[] keyValue =new byte[] { 'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '0' };
	
	
	public static void main(String[] args) throws Exception
	{
		String password = "serial_id_201";
		String passwordEnc = Crypto.encrypt(password);
		String passwordDec = Crypto.decrypt(passwordEnc);
		
		System.out.println("Plain Text : " + password);
		System.out.println("Encrypted Text : " + passwordEnc);
		System.out.println("Decrypted Text : " + passwordDec);
	}
	
	public static String encrypt(String data) throws Exception 
	{
		Key key = generateKey();
	    // Only the algorithm name is given, so the provider picks its default mode and padding.
	    Cipher c = Cipher.getInstance(ALGO);
	    c.init(Cipher.ENCRYPT_MODE, key);
	    // getBytes uses the platform default charset.
	    c.doFinal(data.getBytes());
	    String enc = null;
		return enc;
	}
	
	public static String decrypt(String encryptedData) throws Exception 
	{
	    Key key = generateKey();
	    Cipher c = Cipher.getInstance(ALGO);
	    c.init(Cipher.DECRYPT_MODE, key);
	    String dec = null;
	    return dec;
	}
	private static Key generateKey() throws Exception 
	{
	    Key key = new SecretKeySpec(keyValue, ALGO);
		return key;
	}
	
	

}
