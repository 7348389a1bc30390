/*
 * Sends a mail through the dromara email library. send picks a sender configuration name, builds a
 * MailMessage from the client's recipients, subject, body and files, and passes it to a mail
 * client created for that call. The only shared state is the injected _MailProperties. It is read
 * only when the client names no sender, so it must be set before such a call.
 */
package tech.solnonia.boot.telegram.mail.i.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.dromara.email.jakarta.api.MailClient;
import org.dromara.email.jakarta.comm.entity.MailMessage;
import org.dromara.email.jakarta.core.factory.MailFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;
import tech.solnonia.boot.telegram.mail.constant._MailProperties;
import tech.solnonia.boot.telegram.mail.i._MailStrategy;
import tech.solnonia.core.utils.MGL_JsonUtils;
import tech.solnonia.core.utils.MGL_ObjectUtils;
import tech.solnonia.core.utils.MGL_StringUtils;

@Component
public class _CommonMailStrategy implements _MailStrategy {
    private final Logger logger = LoggerFactory.getLogger(_CommonMailStrategy.class);

    private _MailProperties properties;

    @Autowired
    public void setProperties(_MailProperties properties) {
        this.properties = properties;
    }

    /**
     * Creates a new mail client on every call, from getSendBy(), or mgl.mail.default-by when the
     * client names none.
     */
    @Override
    public void send(MGL_MailClient client) {
        String sendBy = MGL_StringUtils.isNotBlank(client.getSendBy()) ? client.getSendBy() : properties.getDefaultBy();
        // Creating a MailClient
        MailClient mail = MailFactory.createMailClient(
                sendBy
        );

        // Take a look at its core information
        logger.info("send by : {}, {}", sendBy, MGL_JsonUtils.obj2JSONString(mail));

        // You can create a builder for MailMessage conveniently
        MailMessage.MailsBuilder builder = MailMessage.Builder();

        // Bcc and cc are set only when their arrays are non-empty. A null or zero-length array
        // leaves them unset on the builder.
        if (MGL_ObjectUtils.isNotEmpty(client.getBcc())) {
            builder.bcc(Arrays.stream(client.getBcc()).toList());
        }

        if (MGL_ObjectUtils.isNotEmpty(client.getCc())) {
            builder.cc(Arrays.stream(client.getCc()).toList());
        }

        builder.title(client.getSubject());

        // A null recipient array throws NullPointerException here, before anything is sent. An
        // empty array passes through as an empty list.
        builder.mailAddress(
                Arrays.stream(
                        Objects.requireNonNull(
                                client.getTo()
                        )
                ).toList()
        );

        // A null content type makes the switch throw NullPointerException. Any type other than
        // HTML or PLAINTEXT reaches the default branch and throws, so nothing is sent.
        switch (client.getType()) {
            case HTML -> {
                // This check runs only when assertions are enabled with -ea. Otherwise a null text
                // goes on to string2inputStream.
                assert client.getText() != null;
                builder.html(
                        MGL_StringUtils.string2inputStream(
                                client.getText()
                        )
                );
                // The HTML is passed as a stream, and the value map sets the ##body## key to an
                // empty string for the template.
                Map<String, String> map = new HashMap<>();
                map.put("##body##", "");
                builder.htmlValues(map);
            }
            case PLAINTEXT -> {
                builder.body(client.getText());
            }
            default -> {
                throw new RuntimeException("未知的邮件内容类型");
            }
        }

        // Files are attached only when the client's map is non-empty, so null and empty maps are
        // treated alike.
        if (MGL_ObjectUtils.isNotEmpty(client.getFiles())) {
            builder.files(client.getFiles());
        }

        // Start sending
        mail.send(
                builder.build()
        );
    }
}
