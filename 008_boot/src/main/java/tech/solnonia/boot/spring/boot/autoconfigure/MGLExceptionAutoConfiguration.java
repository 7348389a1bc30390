/*
 * Turns on component scanning of the exception package, which holds the global REST exception
 * advice classes, whenever this auto-configuration applies.
 */
package tech.solnonia.boot.spring.boot.autoconfigure;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.ComponentScan;

import tech.solnonia.boot.exception.MGLGlobalRestExceptionAdvice;
import tech.solnonia.boot.exception.MGLJavaGlobalRestExceptionAdvice;
import tech.solnonia.exception.GlobalException;

@AutoConfiguration
@ComponentScan(basePackages = {"tech.solnonia.boot.exception"})
@ConditionalOnClass({GlobalException.class, MGLGlobalRestExceptionAdvice.class, MGLJavaGlobalRestExceptionAdvice.class})
public class MGLExceptionAutoConfiguration {

}
