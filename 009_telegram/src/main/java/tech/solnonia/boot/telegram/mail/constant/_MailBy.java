/*
 * Names of send strategies; MGL_MailSender compares sendBy against SPRING's name.
 */
package tech.solnonia.boot.telegram.mail.constant;

public enum _MailBy {

    SPRING,;

}
