/*
 * Settings for one named mail client under mgl.mail.clients, holding SMTP, POP3 and IMAP groups
 * plus a master and an enabled flag.
 */
package tech.solnonia.boot.telegram.mail.constant;

public class _MailClientProperties {

    /** smtp config info */
    private _MailSmtpProperties smtp;

    private _MailPop3Properties pop3;

    private _MailImapProperties imap;

    private boolean master = false;
    /**
     * Defaults to true, so a client listed without an enabled entry is registered; false makes
     * _MailConfiguration skip it.
     */
    private boolean enabled = true;

    public _MailSmtpProperties getSmtp() {
        return smtp;
    }

    public void setSmtp(_MailSmtpProperties smtp) {
        this.smtp = smtp;
    }

    public _MailPop3Properties getPop3() {
        return pop3;
    }

    public void setPop3(_MailPop3Properties pop3) {
        this.pop3 = pop3;
    }

    public _MailImapProperties getImap() {
        return imap;
    }

    public void setImap(_MailImapProperties imap) {
        this.imap = imap;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
