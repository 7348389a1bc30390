/*
 * Sends a mail through Spring's JavaMailSender, and is registered only when that class is on the
 * classpath. send first fills a SimpleMailMessage from the client, and that message goes out for
 * plain text without attachments. For HTML or attached files it builds a multipart MimeMessage
 * instead. Its header fields come from copyAttribute rather than from the simple message. The
 * optionally injected sender serves both paths.
 */
package tech.solnonia.boot.telegram.mail.i.impl;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;
import tech.solnonia.boot.telegram.mail.constant._MailType;
import tech.solnonia.boot.telegram.mail.i._MailStrategy;
import tech.solnonia.core.utils.MGL_BeanUtils;
import tech.solnonia.core.utils.MGL_ObjectUtils;

@Component
@ConditionalOnClass(JavaMailSender.class)
public class _SpringMailStrategy implements _MailStrategy {
    private final Logger logger = LoggerFactory.getLogger(_SpringMailStrategy.class);

    private JavaMailSender sender;

    @Autowired(required = false)
    public void setSender(JavaMailSender sender) {
        this.sender = sender;
    }

    @Override
    public void send(MGL_MailClient client) {
        SimpleMailMessage message = new SimpleMailMessage();

        message.setSubject(client.getSubject());
        // A null recipient array throws NullPointerException here, before either path runs.
        message.setTo(Objects.requireNonNull(client.getTo()));
        message.setText(client.getText());
        message.setCc(client.getCc());
        message.setBcc(client.getBcc());
        message.setSentDate(client.getSentDate());
        message.setFrom(client.getFrom());
        message.setReplyTo(client.getReplyTo());

        // Plain text without attachments goes out as this message; HTML or attachments need the
        // MIME message below. Failures while sending propagate.
        if (client.getType() != _MailType.HTML && !MGL_ObjectUtils.isNotEmpty(client.getFiles())) {
            this.sender.send(message);
            return;
        }
        try {
            MimeMessage mimeMessage = sender.createMimeMessage();

            // Passing true makes the helper multipart, which addAttachment needs.
            MimeMessageHelper mimeMessageHelper = new MimeMessageHelper(mimeMessage, true);

            MGL_BeanUtils.copyAttribute(mimeMessageHelper, client);
            // The HTML flag is true only for the HTML type, so a plain-text mail with attachments
            // keeps its body as plain text.
            mimeMessageHelper.setText(client.getText(), client.getType() == _MailType.HTML);
            // Each entry is a file name and the path of the file to attach under it.
            if (MGL_ObjectUtils.isNotEmpty(client.getFiles())) {
                for (Map.Entry<String, String> file : client.getFiles().entrySet()) {
                    // Each path is wrapped as a FileSystemResource, so attachments are read from
                    // the local file system.
                    mimeMessageHelper.addAttachment(file.getKey(), new FileSystemResource(file.getValue()));
                }
            }
            this.sender.send(mimeMessage);
        } catch (MessagingException e) {
            // Errors from building the MIME message are logged, and the mail is not sent.
            logger.error("send mail error {}:", e.getMessage());
            // The checked exception is rethrown as Spring's unchecked MailPreparationException, so
            // callers still see the failure.
            throw new MailPreparationException(e);
        }
    }
}
