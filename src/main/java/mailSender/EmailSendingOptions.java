/*
 * Choices for sending mail: automatically, after asking, or never.
 */
package mailSender;

public enum EmailSendingOptions {AUTO, ASK, NEVER}
