/*
 * Registers SMTP settings with the dromara email MailFactory at startup, only when
 * mgl.mail.enabled is "true". The config bean walks the configured clients, skips disabled ones,
 * fills a MailSmtpConfig for each and stores it under the client's map key. It then copies the
 * default HTML template out of the jar, logging any failure instead of stopping startup. The
 * returned empty string exists only to give Spring a bean to build.
 */
package tech.solnonia.boot.telegram.mail.config;

import java.io.File;

import org.dromara.email.jakarta.comm.config.MailSmtpConfig;
import org.dromara.email.jakarta.core.factory.MailFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;

import tech.solnonia.boot.telegram.mail.constant._MailClientProperties;
import tech.solnonia.boot.telegram.mail.constant._MailProperties;
import tech.solnonia.boot.telegram.mail.constant._MailSmtpProperties;
import tech.solnonia.core.utils.MGL_FileIOUtils;
import tech.solnonia.core.utils.MGL_ObjectUtils;

/**
 * @description 邮件相关配置信息
 */
@AutoConfiguration
@ConditionalOnProperty(value = "mgl.mail.enabled", havingValue = "true")
public class _MailConfiguration {

    private final Logger logger = LoggerFactory.getLogger(_MailConfiguration.class);

    private _MailProperties properties;

    @Autowired
    public void setProperties(_MailProperties properties) {
        this.properties = properties;
    }

    @Bean
    String config() {
        // 将每个客户端的 SMTP 配置注册到 MailFactory
        MailSmtpConfig.MailSmtpConfigBuilder configBuilder = MailSmtpConfig.builder();
        // A null or empty clients map registers nothing, but the template copy below still runs.
        if(MGL_ObjectUtils.isNotEmpty(properties.getClients())){
            for(String key : properties.getClients().keySet()){
                _MailClientProperties clientProperties = properties.getClients().get(key);
                // A client switched off is not registered.
                if (!clientProperties.isEnabled()) {
                    continue;
                }
                // An enabled client must have an smtp section; a missing one fails here with
                // NullPointerException.
                _MailSmtpProperties smtp = clientProperties.getSmtp();
                configBuilder.port(smtp.getPort())
                        .smtpServer(smtp.getServer())
                        .isAuth(smtp.isAuth() ? "true" : "false")
                        .isSSL(smtp.isSSL() ? "true" : "false")
                        .fromAddress(smtp.getFrom())
                        .username(smtp.getUsername())
                        .password(smtp.getPassword())
                        .retryInterval(smtp.getRetryInterval())
                        .maxRetries(smtp.getMaxRetries());
                // The key under mgl.mail.clients becomes the name this config is stored under in
                // the factory.
                MailFactory.put(key, configBuilder.build());
                logger.info("{}, {}", key, smtp.getServer());
            }
        }
        try{
            File file = MGL_FileIOUtils.copyFileFromJar(getClass(),  "/mail/template/default.html");
            logger.info("template path, {}",file.getAbsolutePath());
        }catch (Exception e){
            // The error is logged and swallowed, so the context still starts without the template
            // file.
            logger.error(e.getMessage(), e);
        }
        logger.info(" mail server config ------------------------------------ ok");
        return "";
    }


}
