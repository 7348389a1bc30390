/*
 * Starts the application without mgl.mail.enabled and checks that MGL_MailSender refuses a send
 * with a GlobalException carrying a fixed message.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;
import tech.solnonia.boot.telegram.mail.client.MGL_MailSender;
import tech.solnonia.exception.GlobalException;

/**
 * Without mgl.mail.enabled nothing is sent.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MailDisabledTest {

    @Autowired
    MGL_MailSender sender;

    @Test
    void sendingIsRefused() {
        // A recipient is set so the failure comes from the disabled check, not from the
        // NullPointerException that a mail without recipients gives in MailTest.
        assertThatThrownBy(() -> sender.send(MGL_MailClient.builder().setTo("to@example.com").build()))
                .isInstanceOf(GlobalException.class).hasMessage("current system disabled mail feature");
    }
}
