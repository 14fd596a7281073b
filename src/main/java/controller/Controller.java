/*
 * Contract for a device controller with eight stations, whose status byte carries one bit per
 * station, and two connection states, DISCONNECTED (0) and CONNECTED (1). It covers naming, the
 * port, sending through sent-message listeners, and the handling of incoming messages and acks.
 */
package controller;

import connection.Connection;

import controller.com.ConnectionPort;
import controller.com.message.Message;
import controller.com.message.receive.ReceivedMessage;
import controller.com.message.receive.StartACK;
import controller.com.message.receive.StatusACK;
import controller.com.message.receive.StopACK;
import controller.com.message.send.SentMessageListener;

public interface Controller {
    /**
     * Also the number of status bits checked, with bit i mapping to station i+1.
     */
    public static final int STATIONS_NUMBER = 8;
    public static final int DISCONNECTED = 0, CONNECTED = 1;

    public String getCanonicalName();

    void setCanonicalName(String pid);
    

    String getAliasName();

    void setAliasName(String aliasName);

    void commit(ReceivedMessage rm);

    void startACK(StartACK sa);

    void stopACK(StopACK sa);

    void statusACK(StatusACK s);

    ConnectionPort getPort();

    void setPort(ConnectionPort port);

    void addSentMessageListener(SentMessageListener l);

    void removeSentMessageListener(SentMessageListener l);

    void incomingMessage(Message rcvMessage);

    void setConnectionStatus(int status, String pid);

    byte getStatus();

    void aliasChanged(Connection connection);
}
