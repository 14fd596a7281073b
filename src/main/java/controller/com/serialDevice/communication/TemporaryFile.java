/*
 * One node of the linked list used by BufferOnFile, backed by a temporary file opened twice, once
 * for writing and once for reading. write_offset counts bytes written and read_offset counts bytes
 * already handed out, so the unread bytes are the range between them. Status goes from EMPTY to
 * WRITING on the first byte; FULL is set by the owner, and CLOSED once reads reach MAX_CHUNK_SIZE.
 */
package controller.com.serialDevice.communication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class TemporaryFile {
	private TemporaryFile next;
	public static final int EMPTY = 0;
	public static final int FULL = 1;
	public static final int WRITING  = 2;
	public static final int CLOSED = 3;

	private RandomAccessFile currentFileForRead;
	private RandomAccessFile currentFileForWrite;
	private int status;
	private int read_offset = 0;
	private int write_offset = 0;
	
	/**
	 * Walks next links from the given node, so its cost grows with the length of the list.
	 */
	public static TemporaryFile getTail(TemporaryFile head) {
		TemporaryFile temp =  head;
		while(temp.hasNext()) temp = temp.getNext();
		return temp;
	}
	
	/**
	 * Returns the unread range and advances read_offset: with 24 written and 6 read, it seeks to 6
	 * and returns 18 bytes, leaving read_offset at 24.
	 */
	public  byte[] getDataReadyBuffer() {
		try {
			byte[] buffer = new byte[this.write_offset - this.read_offset];
			currentFileForRead.seek(this.read_offset);
			int num_bytes = this.currentFileForRead.read(buffer);
			this.read_offset += num_bytes;
			if (this.read_offset == BufferOnFile.MAX_CHUNK_SIZE) this.status = CLOSED;
			return buffer;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
	}

	/**
	 * @return the next
	 */
	public TemporaryFile getNext() {
		return next;
	}

	/**
	 * @param next the next to set
	 */
	public void setNext(TemporaryFile next) {
		this.next = next;
	}
	
	public boolean hasNext() {
		if(this.next!=null) return true;
		else return false;
	}
	
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}



	public  TemporaryFile() {
		// allocate a temporary file
		try {
			// The file goes in the default temporary directory; if it cannot be created the
			// handles stay null and later calls throw NullPointerException.
			File tmp = File.createTempFile("trunk", ".tmp");
			this.currentFileForRead = new RandomAccessFile(tmp.getAbsolutePath(), "r");
			this.currentFileForWrite = new RandomAccessFile(tmp.getAbsolutePath(), "rw");
			this.status = EMPTY;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The write handle keeps its own file position, separate from the read handle, which seeks
	 * explicitly.
	 */
	public void writeByte(byte b) {
		try {
			this.currentFileForWrite.write(b);
			write_offset++;
			if (this.status == EMPTY) this.status = WRITING;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getCurrentFileSize() {
		return write_offset;
	}
	
	public void close() {
		try {
			this.currentFileForWrite.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
