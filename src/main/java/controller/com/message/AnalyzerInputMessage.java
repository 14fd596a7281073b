/*
 * Packs an analyzer record into a 12-byte array and reads it back. Bytes 0-2 hold the DAC
 * channels, byte 3 the status, and bytes 4-6 a 24-bit big-endian seconds count. Bytes 7-9 hold the
 * RGB low bytes, while bytes 10-11 share bits among the RGB high bits, temperature, lid flag and
 * station id. The packed setters OR their bits in without clearing, so they expect those bits to
 * start at zero, as on a new message.
 */
package controller.com.message;

import led.DAC;
import led.RGB;

public class AnalyzerInputMessage {

	private byte[] data;

	public AnalyzerInputMessage() {
		
		data = new byte[12];
	}

	/**
	 * Keeps only the low 24 bits; for example, 3600 gives the bytes 0x00, 0x0E and 0x10, and
	 * values of 16777216 or more wrap.
	 */
	public void setSeconds(int seconds) {
		int tmp = 0;
		tmp = (seconds & 0x00FF0000);
		tmp = tmp >>> 16;
		data[4] = (byte) tmp;

		tmp = (seconds & 0x0000FF00);
		tmp = tmp >>> 8;
		data[5] = (byte) tmp;

		tmp = (seconds & 0x000000FF);
		data[6] = (byte) tmp;
	}

	public double getHours() {
		return getSeconds() / 60.0 / 60.0;
	}

	public void setHours(double hours) {
		// The int cast drops fractions of a second; 1.5 hours stores 5400 seconds.
		setSeconds((int)(hours * 60 * 60));
	}
	
	public int getSeconds() {
		int seconds = 0;
		int tmp = 0;
		tmp |= 0x000000FF & data[4];
		seconds |= tmp << 16;

		tmp = 0;
		tmp = 0x000000FF & data[5];
		tmp <<= 8;
		seconds |= tmp;

		tmp = 0;
		tmp = 0x000000FF & data[6];
		seconds |= tmp;

		return seconds;
	}

	public void setDAC(int r, int g, int b) {
		data[0] = (byte) r;
		data[1] = (byte) g;
		data[2] = (byte) b;
	}
	
	public DAC getDAC() {
		int r = 0xFF & data[0];
		int g = 0xFF & data[1];
		int b = 0xFF & data[2];
		
		return new DAC(r, g, b);
	}

	public void setStatus(byte status) {
		data[3] = status;
	}

	/**
	 * Bits 8-9 of each channel go to byte 10: red to bits 6-7, green to 4-5 and blue to 2-3, so
	 * each channel spans 10 bits (0-1023).
	 */
	public void setRGB(int r, int g, int b) {
		int tmp = 0;
		data[7] = (byte) r;
		data[8] = (byte) g;
		data[9] = (byte) b;
		
		tmp = (0x00000300 & r);
		data[10] |= (byte) (tmp >>> 2); 
		
		tmp = (0x00000300 & g);
		data[10] |= (byte) (tmp >>> 4);
		
		tmp = (0x00000300 & b);
		data[10] |= (byte) (tmp >>> 6);
		
	}
	
	public RGB getRGB() {
		int r = 0xFF & data[7];
		int g = 0xFF & data[8];
		int b = 0xFF & data[9];
		int tmp = data[10] & 0xC0;
		r |= tmp << 2;
		tmp = data[10] & 0x30;
		g |= tmp << 4;
		tmp = data[10] & 0x0C;
		b |= tmp << 6;
		return new RGB(r, g, b);
	}

	/**
	 * Temperature is 6 bits: its bits 4-5 land in bits 0-1 of byte 10 and its bits 0-3 in the high
	 * nibble of byte 11.
	 */
	public void setTemp(int temp) {
		int tmp = (0x00000030 & temp) >>> 4;
		data[10] |= tmp;

		tmp = (0x0000000F & temp) << 4;
		data[11] |= tmp;
	}

	public int getTemp() {
		int tmp = 0;

		tmp |= (data[10] & 0x03) << 4;
		tmp |= (data[11] & 0xF0) >> 4;

		return tmp;
	}
	public byte getStatus() {
		return data[3];
	}

	/**
	 * Stores the id minus one in bits 0-2, so only ids 1-8 round-trip through getId.
	 */
	public void setId(int id) {
		id--;
		data[11] |= (id & 0x07);
	}

	public int getId() {
		int id = data[11] & 0x07;
		id++;
		return id;
	}

	public void setLidOpen(boolean isOpen) {
		data[11] |= (isOpen ? 1 : 0) << 3;
	}

	public boolean getLidOpen() {
		int isOpen = data[11] & 0x08;
		if (isOpen > 0)
			return true;
		else
			return false;
	}

	public static void main(String[] args) {

		AnalyzerInputMessage msg = new AnalyzerInputMessage();

		msg.setLidOpen(false);
	}

	/**
	 * Returns the internal array itself, and setBytes stores the given array without copying, so
	 * edits on either side are shared.
	 */
	public byte[] getBytes() {
		return data;
	}

	public void setBytes(byte[] record) {

		data = record;
	}

	@Override
	public String toString() {

		return "" + getLidOpen();
	}

}
