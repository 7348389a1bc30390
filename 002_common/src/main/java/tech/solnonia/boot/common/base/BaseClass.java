/*
 * Gives each subclass an SLF4J logger named after its runtime class, which hides the static logger
 * inherited from MGLClass.
 */
package tech.solnonia.boot.common.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全框架类统一父类，使子类具有日志功能，
 * 不再需要加@Slf4j注解注入log
 */
public abstract class BaseClass extends MGLClass {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

}
