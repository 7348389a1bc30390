package tech.solnonia.boot.common.base;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全框架类统一父类，提供静态日志对象，
 * 不再需要加@Slf4j注解注入log
 */
public abstract class MGLClass implements Serializable {

    /**
     * 同一个runtime只实例化一次
     */
    protected static final Logger logger = LoggerFactory.getLogger(MGLClass.class);

}
