/*
 * Wraps controller return values in a Response envelope before Spring MVC writes the body.
 * supports decides per handler method, from the declared return type's simple name and a property
 * flag, whether beforeBodyWrite runs. beforeBodyWrite then passes through bodies that are already
 * wrappers or plain strings, puts lists in rows and puts anything else in data.
 */
package tech.solnonia.boot.mvc.base.config;

import jakarta.annotation.Resource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.config.properties.MglApplicationProperties;

/**
 * 全局响应统一封装. An earlier version of MGLRestResponseAdvice, kept unregistered.
 */
public class RestResponseAdvice implements ResponseBodyAdvice<Object> {

    private final Logger logger = LoggerFactory.getLogger(RestResponseAdvice.class);

    @Resource
    private MglApplicationProperties appConfigProperties;

    @Override
    public boolean supports(MethodParameter methodParameter, Class<? extends HttpMessageConverter<?>> aClass) {
        // Only the simple name is compared, so a class named R or TableDataInfo in any package is
        // skipped.
        String typeName = methodParameter.getParameterType().getSimpleName();
        logger.info("typeName: {} ", typeName);

        //如果返回的类型是String、R或TableDataInfo,跳过包装，直接返回
        if (typeName.equals("String") || "R".equals(typeName) || "TableDataInfo".equals(typeName)) {
            System.out.println("跳过");
            return false;
        }
        // Other return types are wrapped only when the injected property flag is on.
        return appConfigProperties.isEnabledReturnUnique();
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter methodParameter, MediaType mediaType, Class<? extends HttpMessageConverter<?>> aClass, ServerHttpRequest serverHttpRequest, ServerHttpResponse serverHttpResponse) {
        if (null != body) {
            String simpleName = body.getClass().getSimpleName();
            // Checked again on the runtime class, since a method declared as Object can still
            // return a Response or a String.
            if (body instanceof Response || body instanceof String || "R".equals(simpleName) || "TableDataInfo".equals(simpleName)) {
                return body;
            } else {
                Response<Object> r = new Response<>();
                //List 放入 rows，其他类型放入 data
                if (body instanceof List) {
                    r.setR_rows(body);
                } else {
                    r.setR_data(body);
                }
                return r;
            }
        }
        // A null body stays null rather than becoming an empty envelope.
        return null;
    }
}
