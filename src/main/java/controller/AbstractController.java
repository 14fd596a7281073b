/*
 * Common base for a device controller: it keeps the stations keyed by id and routes each incoming
 * message by type, to the ack handlers or to commit. Outgoing messages are stamped with the
 * canonical name and handed to every sent-message listener. The device status byte holds one bit
 * per station, and statusACK compares each new byte with the previous one to tell stations they
 * started or stopped. A change of connection status starts or stops a ConnectionChecker, and a
 * disconnect also stops running analyses and resets the status bytes.
 */
package controller;

import analyzer.IAnalysis;
import analyzer.IController;

import connection.Connection;

import controller.com.ConnectionPort;
import controller.com.message.Message;
import controller.com.message.MessageReadyEvent;
import controller.com.message.receive.AcknowledgementResponse;
import controller.com.message.receive.DataRcvMessage;
import controller.com.message.receive.InitializeACK;
import controller.com.message.receive.ReceivedMessage;
import controller.com.message.receive.StartACK;
import controller.com.message.receive.StatusACK;
import controller.com.message.receive.StopACK;
import controller.com.message.send.CalibrationMessage;
import controller.com.message.send.RecoveryMessage;
import controller.com.message.send.SentMessageListener;
import controller.com.message.send.StartMessage;
import controller.com.message.send.StatusMessage;
import controller.com.message.send.StopMessage;

import datatypes.Analysis;

import it.mbs.analyzer.util.LangTranslator;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JOptionPane;

import led.LedCalibrator;

import util.CommonUtils;
import util.ResourceManager;

public abstract class AbstractController implements Controller, IController {
    private String canonicalName;
    private String aliasName;
    private ConnectionPort port;
    /**
     * Last status byte reported by the device, starting at 0 so that every bit set in the first
     * StatusACK counts as a start; it is compared by value with each new byte.
     */
    private Byte previousDeviceStatus = 0;
    // questa variabile deve essere gestita manualmente dalla classe
    // che eredita questa, mettendo e levando bit tutte le volte che si
    // fa lo start di una analisi.
    protected byte userPerformedStatus = 0;
    /**
     * Stations keyed from 1 to STATIONS_NUMBER; this class only reads the map, so a subclass must
     * put every key before a StatusACK arrives, since statusACK looks up each one.
     */
    protected HashMap<Integer, Station> stations;
    private HashSet<ControllerListener> listeners;
    private HashSet<SentMessageListener> messageListener;
    private HashSet<ControllerStatusListener> controllerStatusListeners;
    private HashSet<ControllerConnectionListener> controllerConnectionListeners;
    private CalibratorHandler calibratorHandler;
    private int connectionStatus;
    /**
     * Time of the last incoming message of any kind; ConnectionChecker measures silence from it.
     */
    private Date lastReceivedMessageDate;
    private ConnectionChecker connectionChecker;

    public void addControllerStatusListener(ControllerStatusListener controllerStatusListener) {
        controllerStatusListeners.add(controllerStatusListener);
    }

    public void removeControllerStatusListener(ControllerStatusListener controllerStatusListener) {
        controllerStatusListeners.remove(controllerStatusListener);
    }

    private void fireControllerStatus() {
        for (ControllerStatusListener listener : controllerStatusListeners) {
            listener.controllerStationsStatusChanged(previousDeviceStatus);
        }
    }

    private void fireControllerAliasChanged() {
        for (ControllerListener listener : listeners) {
            listener.setAliasName(getAliasName());
        }
    }

    public void addControllerConnectionListener(ControllerConnectionListener listener) {
        controllerConnectionListeners.add(listener);
    }

    public void removeControllerConnectionListener(ControllerConnectionListener listener) {
        controllerConnectionListeners.remove(listener);
    }

    /**
     * Listeners are notified first, then the new status is acted on: connecting starts a new
     * checker thread, and disconnecting stops it and stops running analyses.
     */
    private void fireControllerConnection() {
        for (ControllerConnectionListener listener : controllerConnectionListeners) {
            listener.controllerConnectionStatusChanged(connectionStatus,canonicalName);
        }
        if(connectionStatus == CONNECTED){
            enableConnectionChecker();
        }
        else if(connectionStatus == Controller.DISCONNECTED){
            disableConnectionChecker();
            updateAnalysisStopStatus();
        }
    }

    /**
     * Each analysis still described as running (case ignored) is saved with the disconnect update
     * mode, cleared from its station and listed as "id @ stationId, ", e.g. analysis 12 on station
     * 3 gives "12 @ 3, ". An exception on one analysis, such as a null description, skips only
     * that one, and it is not counted.
     */
    private void updateAnalysisStopStatus() {
        int stoppedCount = 0;
        String stoppedAnalyses = "";
        for (Station s: stations.values( )){
            Analysis analysis  = s.getAnalysis( );
            if( analysis != null ){
                try { if( analysis.getDescription().equalsIgnoreCase("running") ) {
                    analysis.setDescription( "stopped because of disconnection" );
                    analysis.save( IAnalysis.UPDATE_ON_DISCONNECT );
                    stoppedAnalyses += analysis.getIdAnalisi( ) + " @ " + s.getId() + ", ";
                    s.setAnalysis( null );
                    stoppedCount++; }
                } catch (Exception e) { } } }
        // When something was stopped, one error dialog lists all the stopped analyses and both
        // status bytes go back to 0. The repeated connection notification runs this method a
        // second time; that pass finds no running analysis, because each was cleared, so it ends
        // there.
        if( stoppedCount > 0 ) {
            stoppedAnalyses = stoppedAnalyses.replaceAll("@", LangTranslator.getString("MBS.alert.label.100"));
            JOptionPane.showMessageDialog(ResourceManager.getAppWindow(), LangTranslator.getString("MBS.alert.label.101", new Object[]{stoppedAnalyses}),
                    LangTranslator.getString("MBS.alert.label.102"), JOptionPane.ERROR_MESSAGE);
            previousDeviceStatus = 0;
            userPerformedStatus = 0;
            checkDataTransmission(null);
            fireControllerStatus( );
            fireControllerConnection( ); } }

    private void enableConnectionChecker(){
        connectionChecker = new ConnectionChecker(this);
    }

    private void disableConnectionChecker(){
        if(connectionChecker != null){
            connectionChecker.stop();
            connectionChecker = null;
        }
    }

    public int getConnectionStatus(){
        return connectionStatus;
    }

    public synchronized byte getStatus() {
        return previousDeviceStatus;
    }

    public AbstractController() {
        stations = new HashMap<Integer, Station>();
        listeners = new HashSet<ControllerListener>();
        messageListener = new HashSet<SentMessageListener>();

        controllerStatusListeners = new HashSet<ControllerStatusListener>();
        controllerConnectionListeners = new HashSet<ControllerConnectionListener>();
        connectionStatus = DISCONNECTED;

        calibratorHandler = new CalibratorHandler(this);
    }

    public synchronized String getCanonicalName() {
        return canonicalName;
    }

    /**
     * The alias falls back to the pid when the map has no entry for it, and the change is always
     * broadcast to controller listeners.
     */
    public synchronized void setCanonicalName(String pid) {
        String alias = ResourceManager.getAliasesMap().get(pid);
        this.canonicalName = pid;
        setAliasName(alias != null ? alias : pid);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
        fireControllerAliasChanged();
    }

    /**
     * The timestamp comes first, so any message, ack or data, resets the silence timer read by
     * ConnectionChecker; InitializeACK and other message types are only timestamped.
     */
    public void incomingMessage(Message message) {
        lastReceivedMessageDate = new Date();
        checkDataTransmission(message);
        if (message instanceof AcknowledgementResponse) { // se le istanze sono dei ACK
            if (message instanceof StartACK)
                startACK((StartACK) message);
            else if (message instanceof StopACK)
                stopACK((StopACK) message);
            else if (message instanceof StatusACK)
                statusACK((StatusACK) message);
            else if (message instanceof InitializeACK) {
                // nessuna azione per InitializeACK
            }
        } else if (message instanceof DataRcvMessage) {
            commit((ReceivedMessage) message);
        }
    }

    private void checkDataTransmission(Message rcvMessage) {
    }

    public abstract void commit(ReceivedMessage rm);

    public abstract void startACK(StartACK sa);

    public void stopACK(StopACK sa) {
    }

    /**
     * qui devo analizzare il byte restituito per capire cosa e' cambiato.
     * Ad esempio: da 01100000 che c'era prima
     */

    public void statusACK(StatusACK sa) {
        byte currDeviceStatus = sa.getStatus();
        if (previousDeviceStatus == null) {
            previousDeviceStatus = currDeviceStatus;
            return;
        }
        System.out.println("previous device Status:" + previousDeviceStatus);
        System.out.println("current device Status:" + currDeviceStatus);
        System.out.println("user performed status:" + userPerformedStatus);
        // Bit i belongs to station i+1. A bit that goes from set to clear calls stopAcked, and one
        // that goes from clear to set calls startAcked; e.g. if bit 0 clears and bit 2 sets,
        // station 1 is told it stopped and station 3 that it started. Status listeners are
        // notified only when the byte differs.
        if( previousDeviceStatus != currDeviceStatus ) {
            for (int i = 0; i < STATIONS_NUMBER; i++) {
                boolean prevStat = CommonUtils.getBitValueAt(previousDeviceStatus, i);
                boolean currStat = CommonUtils.getBitValueAt(currDeviceStatus, i);
                if (prevStat && !currStat) {
                    stations.get(i + 1).stopAcked();
                }
                else if (!prevStat && currStat) {
                    stations.get(i + 1).startAcked();
                }
            }
            previousDeviceStatus = currDeviceStatus;
            fireControllerStatus();
        }
    }

    public void setCalibrator(LedCalibrator cal, int id_station) {
    }
    
    protected void calibrate(int id, char color, int newDac) {

    }

    public void sendCalibration(CalibrationMessage m) {
        send(m);
    }

    /**
     * The status request after the start makes the device report its byte, and statusACK turns the
     * newly set bit into startAcked for the station.
     */
    public void start(int id, int temp) {
        send(new StartMessage(id, temp, this));
        checkStatus();
    }
    
    protected void checkStatus() {
    	send(new StatusMessage(this));
    }

    /**
     * Exceptions while sending are swallowed, so the periodic ConnectionChecker loop keeps
     * running.
     */
    public void sendRecoveryMessage() {
        try {
            send(new RecoveryMessage(this));
        } catch (Exception e) {
        }
    }

    /**
     * The following status request leads to a reply whose cleared bit makes statusACK call
     * stopAcked.
     */
    protected void stopStation(int idStation) {
        StopMessage m = new StopMessage(idStation, this);
        send(m);
        checkStatus();
    }

    public ConnectionPort getPort() {
        return port;
    }

    public void setPort(ConnectionPort port) {
        this.port = port;
    }

    /**
     * Each listener gets its own event; with no listeners registered the message goes nowhere.
     */
    public void send(Message m) {
        m.setProcessId(canonicalName);
        for (SentMessageListener l : messageListener) {
            l.messageReady(new MessageReadyEvent(this, m));
        }
    }

    public void addControllerListener(ControllerListener l) {
        listeners.add(l);
    }

    public void removeControllerListener(Controller l) {
        listeners.remove(l);
    }

    public void addSentMessageListener(SentMessageListener l) {
        messageListener.add(l);
    }

    public void removeSentMessageListener(SentMessageListener l) {
        messageListener.remove(l);
    }

    /**
     * The name, and with it the alias, is updated on every call before the status check, so the
     * connection listeners fired below already see the new pid; an unchanged status fires nothing.
     */
    public void setConnectionStatus(int status, String pid) {
        setCanonicalName(pid);
        if( connectionStatus != status ) {
            connectionStatus = status;
            fireControllerConnection();
        }
    }

    /**
     * Unlike setCanonicalName there is no fallback to the pid, so a missing map entry sets the
     * alias to null.
     */
    public void aliasChanged(Connection connection) {
        String alias = ResourceManager.getAliasesMap().get(connection.getPid());
        setAliasName(alias);
    }

    public CalibratorHandler getCalibrationHandler() {
        return calibratorHandler;
    }

    /**
     * Before the first message this returns the current time, so ConnectionChecker sees zero
     * elapsed seconds.
     */
    public synchronized Date getLastReceivedMessageDateTime(){
        return lastReceivedMessageDate == null ? new Date() : lastReceivedMessageDate;
    }
}
