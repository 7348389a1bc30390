/*
 * Sends a built mail through a strategy bean taken from the Spring context. The message's own
 * sendBy wins when it is not blank; otherwise the configured defaultBy applies. Sending throws
 * GlobalException while the mail feature is switched off.
 */
package tech.solnonia.boot.telegram.mail.client;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tech.solnonia.boot.telegram.mail.builder.MGL_MailClient;
import tech.solnonia.boot.telegram.mail.constant._MailBy;
import tech.solnonia.boot.telegram.mail.constant._MailProperties;
import tech.solnonia.boot.telegram.mail.i._MailStrategy;
import tech.solnonia.boot.telegram.mail.i.impl._CommonMailStrategy;
import tech.solnonia.boot.telegram.mail.i.impl._SpringMailStrategy;
import tech.solnonia.core.utils.MGL_ObjectUtils;
import tech.solnonia.core.utils.MGL_StringUtils;
import tech.solnonia.exception.GlobalException;
import tech.solnonia.expand.MGL_SpringUtils;

@Component
public class MGL_MailSender {

    private _MailProperties properties;

    @Autowired
    public void setProperties(_MailProperties properties) {
        this.properties = properties;
    }

    public void send(MGL_MailClient client){
        // Properties arrive by setter injection, so send relies on the bean having been wired by
        // Spring.
        if(!properties.isEnabled())
            throw new GlobalException("current system disabled mail feature");
        _MailStrategy mailStrategy;
        String defaultBy = properties.getDefaultBy();
        // For example, with defaultBy "SPRING" and sendBy "X", the key becomes "X" and the common
        // strategy is chosen. The comparison is case-sensitive, so "spring" also goes to the
        // common strategy.
        if (MGL_ObjectUtils.isNotEmpty(client) && MGL_StringUtils.isNotBlank(client.getSendBy())) {
            defaultBy = client.getSendBy();
        }
        // Any value other than "SPRING" selects the common strategy. The strategy is the bean
        // that Spring built, so its injections are in place.
        if (defaultBy.equals(_MailBy.SPRING.name())) {
            mailStrategy = MGL_SpringUtils.getBean(_SpringMailStrategy.class);
        } else {
            mailStrategy = MGL_SpringUtils.getBean(_CommonMailStrategy.class);
        }
        mailStrategy.send(client);
    }

}
