/*
 * Callback given the new connection status and the controller's pid.
 */
package controller;

public interface ControllerConnectionListener {
    void controllerConnectionStatusChanged(int connectionStatus, String pid);
}
