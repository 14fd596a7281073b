/*
 * Holds one time and value pair that no method changes after construction; toString puts a tab
 * between them.
 */
package point;

import controller.com.message.IDataRcvMessage;

/**
 * Punto (tempo in secondi, valore).
 */
public class DataPoint {

    private double time;
    private double value;

    public DataPoint(double time, double value) {
        this.time = time;
        this.value = value;
    }

    /**
     * The time comes from the message and the value is its reading at value_index.
     */
    public DataPoint(IDataRcvMessage message, int value_index) {
        this(message.getTime(), message.getDataValue(value_index));
    }

    public double getTime() {
        return time;
    }

    public double getValue() {
        return value;
    }

    public String toString() {
        return time + "\t" + value;
    }
}
