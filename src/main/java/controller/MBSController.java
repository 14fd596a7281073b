/*
 * Concrete controller that creates stations 1 to 8 when constructed and sends each data message to
 * the station named by its STATION_ID field. It keeps userPerformedStatus in step with the user's
 * start and stop commands, using bit id-1 for station id. Loss and release of the connection are
 * forwarded to every station.
 */
package controller;

import controller.com.message.receive.DataRcvMessage;
import controller.com.message.receive.ReceivedMessage;
import controller.com.message.receive.StartACK;
import controller.com.message.receive.StatusACK;
import controller.com.message.receive.StopACK;

import java.util.HashMap;

import util.CommonUtils;

public class MBSController extends AbstractController {

    public MBSController() {
        super();

        Station stat;
        // inizializza tutte le stazioni
        for (int i = 1; i <= Controller.STATIONS_NUMBER; i++) {
            stat = new Station(i, this);
            stations.put(i, stat);
        }
    }


    public HashMap<Integer, Station> getStations() {
        return stations;
    }

    public void commit(ReceivedMessage rcvMessage) {
        DataRcvMessage m = (DataRcvMessage) rcvMessage;
        // prendo la stazione a cui appartiene il messaggio
        Station s = stations.get(m.getDataValue(DataRcvMessage.STATION_ID));
        s.consumeDataMessage(m);
    }

    public void startACK(StartACK sa) {
    }


    public void checkStatus() {
      super.checkStatus();
    }
    
    public void start(int id, int temp) {
        super.start(id, temp);
        // Station id maps to bit id-1, e.g. starting station 3 sets bit 2.
        userPerformedStatus = CommonUtils.setBitOn(userPerformedStatus, id-1);
    }

    public void stopStation(int idStation) {
        super.stopStation(idStation);
        userPerformedStatus = CommonUtils.setBitOff(userPerformedStatus, idStation-1);
    }

    public void stopACK(StopACK sa) {
        super.stopACK(sa);
    }

    public void statusACK(StatusACK s) {
        super.statusACK(s);
    }

    public void connectionLost() {
        for (int i = 1; i <= Controller.STATIONS_NUMBER; i++) {
            stations.get(i).connectionLost();
        }
    }

    public void connectionReleased() {
        for (int i = 1; i <= Controller.STATIONS_NUMBER; i++) {
            stations.get(i).connectionReleased();
        }
    }

    /**
     * Sends the same start and status request as start but leaves userPerformedStatus unchanged.
     */
    public void startStation(int id, int temp, int derivative) {

        super.start(id, temp);
    }
}
