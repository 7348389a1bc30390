/*
 * Enables mail and points both sending strategies at a GreenMail SMTP server on loopback port
 * 3025. The SPRING strategy uses spring.mail.*, and the client named gm uses
 * mgl.mail.clients.gm.*; gm is also the default. Each test sends through MGL_MailSender and
 * inspects what GreenMail received. Received messages start empty in each test, which the
 * recipient-less test relies on. GreenMail keeps one message per recipient, so a mail with to and
 * cc yields two. The last tests check that startup registers gm, that the template is copied to
 * the temp directory, and that a mail without recipients fails before reaching the server.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.dromara.email.jakarta.core.factory.MailFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.TestPropertySource;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;
import tech.solnonia.boot.telegram.mail.client.MGL_MailSender;
import tech.solnonia.boot.telegram.mail.constant._MailType;

/**
 * Mail sent through both strategies reaches GreenMail on loopback.
 */
@SpringBootTest
@TestPropertySource(properties = {
        "mgl.mail.enabled=true",
        "spring.mail.host=127.0.0.1",
        "spring.mail.port=3025",
        "mgl.mail.default-by=gm",
        "mgl.mail.clients.gm.smtp.server=127.0.0.1",
        "mgl.mail.clients.gm.smtp.port=3025",
        "mgl.mail.clients.gm.smtp.from=sender@example.com",
        "mgl.mail.clients.gm.smtp.username=sender",
        "mgl.mail.clients.gm.smtp.password=secret",
        "mgl.mail.clients.gm.smtp.retry-interval=1",
        "mgl.mail.clients.gm.smtp.max-retries=1"})
class MailTest {

    // Runs on ServerSetupTest.SMTP, the same port, 3025, that the properties above name.
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @Autowired
    MGL_MailSender sender;

    // Builds a base message with one to and one cc recipient. Tests add the type, files, sender
    // and strategy before build().
    static MGL_MailClient.Builder mail(String subject, String text) {
        return MGL_MailClient.builder().setTo("to@example.com").setCc("cc@example.com").setSubject(subject).setText(text);
    }

    // Renders the recipients of one type as a bracketed list, so an exact string can be compared.
    static String recipients(MimeMessage message, Message.RecipientType type) throws Exception {
        return Arrays.toString(message.getRecipients(type));
    }

    @Test
    void springStrategyDeliversThroughJavaMailSender() throws Exception {
        // setSendBy("SPRING") selects the spring.mail strategy. The messages are read right after
        // send with no wait, unlike the gm tests.
        sender.send(mail("spring subject", "spring text").setFrom("app@example.com").setSendBy("SPRING").build());

        MimeMessage[] received = greenMail.getReceivedMessages();
        // Two messages arrive: one copy for the to address and one for cc.
        assertThat(received).hasSize(2);
        assertThat(received[0].getSubject()).isEqualTo("spring subject");
        assertThat(GreenMailUtil.getBody(received[0])).isEqualTo("spring text");
        assertThat(recipients(received[0], Message.RecipientType.TO)).isEqualTo("[to@example.com]");
        assertThat(recipients(received[0], Message.RecipientType.CC)).isEqualTo("[cc@example.com]");
    }

    @Test
    void springStrategySendsHtmlAndAttachmentsAsOneMimeMessage(@TempDir Path dir) throws Exception {
        Path note = Files.writeString(dir.resolve("note.txt"), "attached text");
        // HTML type plus a map from attachment name to file path must produce one message holding
        // both the HTML body and the attached file text.
        sender.send(mail("mime subject", "<b>bold</b>").setType(_MailType.HTML).setFiles(Map.of("note.txt", note.toString()))
                .setSendBy("SPRING").build());

        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(2);
        assertThat(received[0].getSubject()).isEqualTo("mime subject");
        assertThat(recipients(received[0], Message.RecipientType.CC)).isEqualTo("[cc@example.com]");
        assertThat(GreenMailUtil.getWholeMessage(received[0])).contains("text/html").contains("<b>bold</b>")
                .contains("filename=note.txt").contains("attached text");
    }

    @Test
    void sms4jClientDeliversPlainTextAndHtml() throws Exception {
        // gm delivery is awaited below with waitForIncomingEmail instead of being read at once.
        sender.send(mail("plain subject", "plain text").setBcc("bcc@example.com").setSendBy("gm").build());
        sender.send(mail("html subject", "<b>bold</b>").setType(_MailType.HTML).setSendBy("gm").build());

        // Waits up to 5000 ms for five messages: three copies of the plain mail (to, cc and bcc)
        // and two of the HTML mail (to and cc).
        assertThat(greenMail.waitForIncomingEmail(5000, 5)).isTrue();
        // Joins the full text of every received message so that subjects can be counted across
        // copies. split with limit -1 below keeps trailing pieces, so n matches give n+1 pieces.
        String all = String.join("\n", Arrays.stream(greenMail.getReceivedMessages()).map(GreenMailUtil::getWholeMessage).toList());
        // three copies: to, cc and bcc
        assertThat(all.split("Subject: plain subject", -1)).hasSize(4);
        assertThat(all).contains("Cc: cc@example.com").contains("plain text")
                .contains("Subject: html subject").contains("text/html").contains("<b>bold</b>");
    }

    @Test
    void clientNamingNoKeyGoesThroughTheDefaultKey() throws Exception {
        // No setSendBy is called, so the mail goes through the client named by
        // mgl.mail.default-by, gm, and carries its configured from address.
        sender.send(mail("default subject", "default text").build());

        // Two copies arrive, to and cc.
        assertThat(greenMail.waitForIncomingEmail(5000, 2)).isTrue();
        assertThat(greenMail.getReceivedMessages()[0].getFrom()[0].toString()).contains("sender@example.com");
    }

    @Test
    void startupRegistersClientsAndCopiesTheTemplate() {
        assertThat(MailFactory.createMailClient("gm")).isNotNull();
        // Startup must have copied a default template to mail/template/default.html under
        // java.io.tmpdir.
        assertThat(new File(System.getProperty("java.io.tmpdir"), "mail/template/default.html")).exists();
    }

    @Test
    void mailWithoutRecipientsFailsBeforeSending() {
        // Both strategies, SPRING and the default, throw NullPointerException for a mail with no
        // recipients, and nothing reaches GreenMail.
        assertThatThrownBy(() -> sender.send(MGL_MailClient.builder().setSubject("nobody").setSendBy("SPRING").build()))
                .isInstanceOf(NullPointerException.class);
        assertThatThrownBy(() -> sender.send(MGL_MailClient.builder().setSubject("nobody").build()))
                .isInstanceOf(NullPointerException.class);
        assertThat(greenMail.getReceivedMessages()).isEmpty();
    }
}
