package controller;

public interface ControllerStatusListener {
    /**
     * Not called by AbstractController as shown.
     */
    void controllerStationsStatusChanged(byte newStatus);
}
