/*
 * Wraps controller return values in a common Response envelope before Spring MVC writes them, when
 * an application property turns this on. supports gates the advice on that flag alone, and
 * beforeBodyWrite then builds the envelope. If the selected converter is a string converter, the
 * envelope is serialized to JSON text with the injected ObjectMapper.
 */
package tech.solnonia.boot.spring.boot.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.annotation.Resource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.Order;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.config.properties.MglApplicationProperties;

@ControllerAdvice
@Order(1)
public class ResponseAdvice implements ResponseBodyAdvice<Object> {
    private final Logger logger = LoggerFactory.getLogger(RestResponseAdvice.class);
    @Resource
    private ObjectMapper objectMapper;

    @Resource
    private MglApplicationProperties appProperties;

    @Override
    public boolean supports(MethodParameter returnType,Class<? extends HttpMessageConverter<?>> converterType) {
        // The return type and converter are ignored, so the flag switches wrapping on or off for
        // every handler at once.
        return appProperties.isEnabledReturnUnique();
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType,
                                  MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        if (null == body) {
            return null;
        }else{
            // 如果接口返回的类型本身就是R或TableDataInfo，直接返回
            String simpleName = body.getClass().getSimpleName();
            // Matching uses only the simple class name, so any class named R or TableDataInfo
            // passes through unwrapped, whatever its package.
            if ("R".equals(simpleName) || "TableDataInfo".equals(simpleName)) {
                return body;
            }else{
                try {
                    Response<Object> r = new Response<>();
                    // Any List, empty ones included, goes into rows; arrays, sets and all other
                    // objects go into data.
                    if(body instanceof List){
                        r.setR_rows(body);
                    }else{
                        r.setR_data(body);
                    }
                    // A JSON converter writes the wrapper itself; only the string converter needs
                    // it as text.
                    if(!StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType)){
                        return r;
                    }
                    // 将数据包装在R里后，再转换为json字符串响应给前端
                    String s = objectMapper.writeValueAsString(r);
                    logger.info("Custom V is {}",s);
                    return s;
                } catch (JsonProcessingException e) {
                    // beforeBodyWrite cannot declare checked exceptions, so a serialization
                    // failure is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
