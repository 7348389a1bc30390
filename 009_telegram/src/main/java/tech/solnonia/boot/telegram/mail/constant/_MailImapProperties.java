package tech.solnonia.boot.telegram.mail.constant;

/**
 * IMAP settings of one mail client; it holds none yet.
 */
public class _MailImapProperties {
}
