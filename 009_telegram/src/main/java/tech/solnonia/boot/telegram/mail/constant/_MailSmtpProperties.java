/*
 * Plain holder for one client's SMTP settings: server and port, whether to authenticate and use
 * SSL, the sender address, the login, and the retry count and interval. Each field has only a
 * getter and a setter, with no validation or defaults beyond the Java ones.
 */
package tech.solnonia.boot.telegram.mail.constant;

/**
 * SMTP settings of one mail client under mgl.mail.clients.&lt;key&gt;.smtp.
 */
public class _MailSmtpProperties {

    private String server;
    /**
     * The port is held as text rather than a number, so no range check happens when it is bound.
     */
    private String port;
    private boolean auth;
    /**
     * Because the field is named SSL, its accessors are isSSL and setSSL.
     */
    private boolean SSL;
    private String from;
    private String username;
    private String password;
    /**
     * Both int settings, this one and maxRetries, are 0 when never set, and auth and SSL are
     * false.
     */
    private int retryInterval;
    private int maxRetries;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean isSSL() {
        return SSL;
    }

    public void setSSL(boolean SSL) {
        this.SSL = SSL;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
