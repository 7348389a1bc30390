package tech.solnonia.boot.telegram.mail.constant;

/**
 * POP3 settings of one mail client; it holds none yet.
 */
public class _MailPop3Properties {
}
