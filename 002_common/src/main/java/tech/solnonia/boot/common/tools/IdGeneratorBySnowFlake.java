/*
 * Supplies Hibernate entity keys by returning the next value from the
 * MGL_SnowflakeIdGeneratorInstance singleton, ignoring the session and entity; configure only
 * logs.
 */
package tech.solnonia.boot.common.tools;

import java.io.Serializable;
import java.util.Properties;

import one.mgl.core.utils.id.MGL_SnowflakeIdGeneratorInstance;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用雪花算法生成 ID
 */
public class IdGeneratorBySnowFlake implements IdentifierGenerator {

    private final Logger logger = LoggerFactory.getLogger(IdGeneratorBySnowFlake.class);


    /**
     * Mapping parameters are ignored, so any settings for the sequence come from the library
     * instance.
     */
    public void configure(Type type, Properties parameters, ServiceRegistry serviceRegistry) throws MappingException {
        logger.info("IdGenerator configure----------------------------");
    }

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
       // Fetches the instance on every call rather than caching it, and passes true unchanged.
       return MGL_SnowflakeIdGeneratorInstance.getInstance().nextId(true);
    }
}
