package controller.com.message.send;

/**
 * Interfaccia che garantisce che il messaggio che la implementa possa
 * essere inviato.
 *
 */
public interface SentMessage {
}
