package it.mbs.http;

/**
 * Holds the one MBSHttpService of the application.
 */
public class MBSHttpServiceSingleton {

	private static MBSHttpService instance;

	/**
	 * Synchronized so two threads starting together still get the same instance.
	 */
	public static synchronized MBSHttpService getInstance() {
		if (instance == null) {
			instance = new MBSHttpService();
		}
		return instance;
	}
}
