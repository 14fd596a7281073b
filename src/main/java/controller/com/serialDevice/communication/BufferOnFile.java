/*
 * Queues bytes through a linked list of temporary files, each holding up to MAX_CHUNK_SIZE bytes.
 * insertData writes at the write pointer and moves on once a file is full, always keeping one
 * spare file after it. getData walks from the read pointer, returning unread bytes from full files
 * and from the file still being written, then remembers where it stopped.
 */
package controller.com.serialDevice.communication;

import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * FIFO byte buffer kept in a linked list of temporary files, each holding at most MAX_CHUNK_SIZE
 * bytes.
 */
public class BufferOnFile {
	
	final static int MAX_CHUNK_SIZE = 64;
	
	/**
	 * Demo: the first dialog shows "Tester". After three more inserts the head file holds 24
	 * bytes, getData returns only the 18 unread ones, and the text becomes four copies.
	 */
	public static void main(String[] args) throws InterruptedException {
		BufferOnFile bof = new BufferOnFile();
		String text = "";
		// get the byte
		byte[] prova = new String("Tester").getBytes();
		bof.insertData(prova);
		
		ArrayList<byte[]> chunks = bof.getData();
		for (byte[] buf : chunks) {
			text += new String(buf);
		}
	
		JOptionPane.showConfirmDialog(null, text);
		Thread.sleep(1000);
		bof.insertData(prova);
		bof.insertData(prova);
		bof.insertData(prova);
		chunks = bof.getData();
		for (byte[] buf : chunks) {
			text += new String(buf);
		}
		JOptionPane.showConfirmDialog(null, text);
	}
	
	private final TemporaryFile tempFilesHead;
	private InputStream inputStream;
	private TemporaryFile currentWriteFilePointer;
	private TemporaryFile currentReadingFile;
	
	public BufferOnFile() {
		tempFilesHead = new TemporaryFile();
		addTemporaryFile();
		this.currentWriteFilePointer = this.tempFilesHead;
		this.currentReadingFile = this.tempFilesHead;
	}
	
	public void insertData(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			// check if the current temp file is full
			if(currentWriteFilePointer.getCurrentFileSize() == MAX_CHUNK_SIZE) {
				currentWriteFilePointer.setStatus(TemporaryFile.FULL);
				moveToNextToWrite();
			}
			if(currentWriteFilePointer.getCurrentFileSize() < MAX_CHUNK_SIZE) currentWriteFilePointer.writeByte(bytes[i]);
			
		}
	}
	
	public void addTemporaryFile() {
		TemporaryFile.getTail(tempFilesHead).setNext(new TemporaryFile());
	}
	
	public void moveToNextToWrite() {
		this.currentWriteFilePointer = TemporaryFile.getTail(currentWriteFilePointer);
		addTemporaryFile();
	}
	
	public ArrayList<byte[]> getData() {
		// copio il puntatore al preseunto in lettura file corrente
		TemporaryFile tmp = this.currentReadingFile;
		ArrayList<byte[]> bufferList = new ArrayList<>(); 
		while(tmp.hasNext()) {
			if(tmp.getStatus() == TemporaryFile.FULL) {
				bufferList.add(tmp.getDataReadyBuffer());
				tmp = tmp.getNext();
			}else if(tmp.getStatus() == TemporaryFile.WRITING) {
				bufferList.add(tmp.getDataReadyBuffer());
				break;
			}else break;
		}
 
		currentReadingFile = tmp;
		return bufferList;
		
	}
}
