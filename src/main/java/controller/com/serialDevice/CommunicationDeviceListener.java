package controller.com.serialDevice;

import controller.com.message.MessageReadyEvent;

/**
 * Interfaccia che deve essere implementata da tutti coloro che vogliono
 * mettersi in ascolto dei messaggi in arrivo al dispositivo di comunicazione.
 * 
 * 
 */
public interface CommunicationDeviceListener {
	/**
	 * Fornisce un evento di tipo {@link MessageReadyEvent} che indica la
	 * presenza di un messaggio.
	 */
	public void messageReady(MessageReadyEvent evt);
}
