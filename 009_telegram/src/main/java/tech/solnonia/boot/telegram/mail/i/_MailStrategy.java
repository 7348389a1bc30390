/*
 * Defines the single operation for sending one mail described by an MGL_MailClient.
 */
package tech.solnonia.boot.telegram.mail.i;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;

public interface _MailStrategy {
    public void send(MGL_MailClient client);
}
