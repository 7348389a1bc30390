package tech.solnonia.boot.spring.boot.autoconfigure;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.boot.mvc.base.controller.AbsController;
import tech.solnonia.boot.mvc.base.controller.BaseController;

@AutoConfiguration
@ComponentScan(basePackages = {"tech.solnonia.boot.mvc"})
@ConditionalOnClass({AbsController.class, BaseController.class, RestController.class})
public class MglBootMvcAutoConfiguration {



}
