/*
 * Watches a connected controller from a background thread that wakes every five seconds. It
 * reports an IO error when a serial device's port is no longer among the listed ports. Otherwise
 * it sends a recovery message and a status request when the controller has received nothing for
 * more than 30 seconds. The loop ends once stop clears the thread field or the controller has no
 * name or registered connection.
 */
package controller;

import controller.com.CommunicationDevice;
import controller.com.serialDevice.SerialManager;

import java.util.Date;

import jssc.SerialPortList;

import util.ResourceManager;

public class ConnectionChecker implements Runnable {
    private Thread thread;
    private AbstractController controller;
    private int occurrences;

    public ConnectionChecker(AbstractController controller) {
        thread = new Thread(this, "ConnectionChecker");
        this.controller = controller;
        thread.start();
    }

    public void run() {
        try {
            while (thread == Thread.currentThread()) {
                Thread.sleep(5000);
                String[] usbPorts = SerialPortList.getPortNames();
                if (controller.getCanonicalName() == null || ResourceManager.getMBSConnection(controller.getCanonicalName()) == null) {
                    thread = null;
                } else {
                    CommunicationDevice dev = ResourceManager.getMBSConnection(controller.getCanonicalName()).getDevice();
                    boolean contains = false;
                    if (dev instanceof SerialManager) {
                        for (int i = 0; i < usbPorts.length; i++)
                            contains |= usbPorts[i].equalsIgnoreCase(((SerialManager) dev).getPort());
                    }
                    // Only a serial device whose port is no longer listed reports an IO error.
                    if (dev instanceof SerialManager && !contains)
                        ((SerialManager) dev).fireIOError();
                    else {
                        long controllerTime = controller.getLastReceivedMessageDateTime().getTime();
                        long now = new Date().getTime();
                        // Whole seconds are compared after truncation, e.g. a last message at 10.9
                        // s and now at 41.5 s gives 41 - 10 = 31, which is over 30 and triggers
                        // recovery.
                        long elapsedTime = (now/1000)-(controllerTime/1000);
                        if(elapsedTime > 30){
                            controller.sendRecoveryMessage();
                            //sendo messaggio di status per controllare quello che sta succedendo sulla scheda
                            controller.checkStatus();
                        }
                    }
                }
            }
        } catch (InterruptedException e) {

        }

    }

    /**
     * The thread notices only after its current five-second sleep, since it is not interrupted.
     */
    public void stop() {
        thread = null;
    }


}
