/*
 * Pairs an integer temperature with a timeout and orders instances by timeout alone, so sorting a
 * list yields ascending timeouts while the temperature plays no part in comparison.
 */
package analysis;

public class TimedTemperature implements Comparable {

    private int temp;
    private double timeout;

    public int getTemp() {
        return temp;
    }

    public double getTimeout() {
        return timeout;
    }

    public TimedTemperature(int temp, double timeout) {
        this.temp = temp;
        this.timeout = timeout;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    @Override
    public int compareTo(Object o) {
        // Any other argument type fails here with ClassCastException; equal timeouts compare as 0.
        TimedTemperature tt2 = (TimedTemperature) o;
        if (this.timeout < tt2.getTimeout())
        	return -1;
        if (this.timeout > tt2.getTimeout())
        	return 1;
        return 0;
    }

}
