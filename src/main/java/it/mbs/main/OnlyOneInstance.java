package it.mbs.main;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Single-instance guard: an exclusive lock on the file "<name>.lock" in the working directory,
 * held until the JVM ends.
 */
public class OnlyOneInstance {

	// Kept static: an unreachable file would be closed and its lock released.
	private static RandomAccessFile file;
	private static FileLock lock;

	private final String lockName;

	public OnlyOneInstance(String lockName)
	{
		this.lockName = lockName;
	}

	/**
	 * True when another running copy holds the lock; otherwise takes it for the whole run.
	 */
	public boolean isAppActive()
	{
		// A second call in the same JVM finds its own lock and reports no other copy.
		if (lock != null && lock.isValid())
			return false;
		try {
			RandomAccessFile f = new RandomAccessFile(new File(lockName + ".lock"), "rw");
			FileChannel channel = f.getChannel();
			FileLock l;
			try {
				l = channel.tryLock();
			} catch (OverlappingFileLockException e) {
				l = null;
			}
			if (l == null) {
				f.close();
				return true;
			}
			file = f;
			lock = l;
			return false;
		} catch (IOException e) {
			// An I/O failure counts as no other copy, so the application still starts.
			e.printStackTrace();
			return false;
		}
	}
}
