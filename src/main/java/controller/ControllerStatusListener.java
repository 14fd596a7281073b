/*
 * Callback given the device status byte, one bit per station.
 */
package controller;

public interface ControllerStatusListener {
    void controllerStationsStatusChanged(byte newStatus);
}
