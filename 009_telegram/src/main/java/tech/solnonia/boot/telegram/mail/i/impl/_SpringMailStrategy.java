package tech.solnonia.boot.telegram.mail.i.impl;

import jakarta.mail.internet.MimeMessage;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;
import tech.solnonia.boot.telegram.mail.i._MailStrategy;
import tech.solnonia.core.utils.MGL_BeanUtils;

/**
 * Registered only when JavaMailSender is on the classpath.
 */
@Component
@ConditionalOnClass(JavaMailSender.class)
public class _SpringMailStrategy implements _MailStrategy {
    private final Logger logger = LoggerFactory.getLogger(_SpringMailStrategy.class);

    private JavaMailSender sender;

    /**
     * Injection is optional; without a JavaMailSender bean, sender stays null and send throws
     * NullPointerException.
     */
    @Autowired(required = false)
    public void setSender(JavaMailSender sender) {
        this.sender = sender;
    }

    @Override
    public void send(MGL_MailClient client) {
        SimpleMailMessage message = new SimpleMailMessage();

        message.setSubject(client.getSubject());
        // A null recipient array throws here before any message goes out.
        message.setTo(Objects.requireNonNull(client.getTo()));
        message.setText(client.getText());
        message.setCc(client.getCc());
        message.setBcc(client.getBcc());
        message.setSentDate(client.getSentDate());
        message.setFrom(client.getFrom());
        message.setReplyTo(client.getReplyTo());

        // Failures while sending the plain message propagate; the catch below does not cover them.
        this.sender.send(message);
        try {
            MimeMessage mimeMessage = sender.createMimeMessage();

            // true selects multipart mode, which attachments require.
            MimeMessageHelper mimeMessageHelper = new MimeMessageHelper(mimeMessage, true);

            MGL_BeanUtils.copyAttribute(mimeMessageHelper, client);
        } catch (Exception e) {
            // Errors from building the MIME message are only logged, not rethrown.
            logger.error("send mail error {}:", e.getMessage());
        }
    }
}
