/*
 * Before the application context starts, this hook switches off the Elasticsearch health indicator
 * by writing a JVM-wide system property and logging the result; the returned order makes it run
 * ahead of other ordered post-processors.
 */
package tech.solnonia.boot.elasticsearch.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.EnvironmentPostProcessor;
import org.springframework.core.Ordered;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * 关闭 Elasticsearch 健康检查
 **/
public class ActuatorEnvironmentPostProcessor implements EnvironmentPostProcessor, Ordered {

    /**
     * logger
     */
    private final Logger logger = LoggerFactory.getLogger(ActuatorEnvironmentPostProcessor.class);

    /**
     * 设置管理健康元素
     */
    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {

        // A system property is used rather than the passed environment, so the setting holds for
        // the whole process.
        System.setProperty("management.health.elasticsearch.enabled", "false");

        logger.info("management.health.elasticsearch.enabled: {}", System.getProperty("management.health.elasticsearch.enabled"));
    }

    /**
     * 获取排序
     */
    @Override
    public int getOrder() {
        // HIGHEST_PRECEDENCE is Integer.MIN_VALUE, the earliest possible position.
        return HIGHEST_PRECEDENCE;
    }
}
