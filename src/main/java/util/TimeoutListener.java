/*
 * The callback that Timeout invokes on each registered listener once its delay ends.
 */
package util;

public interface TimeoutListener {
	void expiredTimeout(TimeoutEvent e);
}
