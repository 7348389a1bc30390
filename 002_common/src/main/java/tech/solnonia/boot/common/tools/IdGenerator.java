/*
 * Supplies Hibernate entity keys by returning MGL_IDUtils.generateStringId() from generate,
 * ignoring the session and entity; configure only logs.
 */
package tech.solnonia.boot.common.tools;

import java.io.Serializable;
import java.util.Properties;

import one.mgl.core.utils.MGL_IDUtils;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用 MGL_IDUtils 生成字符串 ID
 */
public class IdGenerator implements IdentifierGenerator {

    private final Logger logger = LoggerFactory.getLogger(IdGenerator.class);


    /**
     * Type, parameters and registry are ignored, so generator options in the mapping change
     * nothing.
     */
    public void configure(Type type, Properties parameters, ServiceRegistry serviceRegistry) throws MappingException {
        logger.info("IdGenerator configure----------------------------");
    }

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
        // Logs at info level, so every key generated adds one log line.
        logger.info("generate ID fro ----------------------------");
        return MGL_IDUtils.generateStringId();
    }
}
