package it.mbs.messages;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Data message distributor, incoming data is put in a shared blocking queue
 * from which consumers can take it
 *
 */
public class DataMessage {

    /**
     * One queue shared by every instance and caller; it is unbounded, so append never waits for
     * room.
     */
    private static LinkedBlockingQueue<byte[]> dataList = new LinkedBlockingQueue<byte[]>();

    public DataMessage(){}

    /**
     * Returns data list queue
     *
     * @return dataList LinkedBlockingQueue
     */
    public static synchronized LinkedBlockingQueue<byte[]> getDataList() {
        return dataList;
    }

    /**
     * Appends data to eventual existing list
     *
     * @param buf byte array to append
     */
    public static synchronized void append(byte[] buf){
        // If the putting thread is interrupted the buffer is dropped and only a stack trace is
        // printed.
        try {
            dataList.put(buf);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
