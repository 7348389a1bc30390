/*
 * Body formats a message can take; each new Builder starts as PLAINTEXT.
 */
package tech.solnonia.boot.telegram.mail.constant;

public enum _MailType{
	HTML, PLAINTEXT
}
