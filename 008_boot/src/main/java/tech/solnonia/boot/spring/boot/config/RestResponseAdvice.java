/*
 * Wraps controller return values in a Response envelope before Spring writes the body, when the
 * application property enables it. Spring asks supports about each declared return type first and
 * calls beforeBodyWrite only when it answers true. beforeBodyWrite puts lists in the rows field
 * and any other value in the data field. For the string converter it turns the envelope into JSON
 * text with the injected ObjectMapper.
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
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.config.properties.MglApplicationProperties;

@RestControllerAdvice
@Order(value = 1)
public class RestResponseAdvice implements ResponseBodyAdvice<Object> {
    private final Logger logger = LoggerFactory.getLogger(RestResponseAdvice.class);

    /**
     * Used only when the string converter is selected, to turn the envelope into text.
     */
    @Resource
    private ObjectMapper objectMapper;

    /**
     * Supplies the switch that decides whether any return type other than R or TableDataInfo is
     * wrapped.
     */
    @Resource
    private MglApplicationProperties appProperties;

    /**
     * 这里可以判断响应到客户端之前是否需要处理
     *
     * @param returnType
     *            返回类型
     * @param converterType
     *            选择的转换器类型
     * @return true=支持处理,false=不支持处理
     */
    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        String typeName = returnType.getParameterType().getSimpleName();
        logger.info("typeName: {} ", typeName);
        // Only the simple class name is compared, so a class named R in any package also matches.
        if ("R".equals(typeName) || "TableDataInfo".equals(typeName)) {
            System.out.println("跳过");
            return false; // 已经封装为R或TableDataInfo对象不在封装
        } else {
            // When the property is false, no response passes through beforeBodyWrite.
            return appProperties.isEnabledReturnUnique();
        }

    }

    /**
     * 这里是按照上面的封装类 进行返回时的统一包装
     *
     * @param body
     *            响应体内容
     * @param returnType
     *            返回类型
     * @param selectedContentType
     *            选择的内容类型
     * @param selectedConverterType
     *            选择的转换器类型
     * @param request
     *            请求对象
     * @param response
     *            响应对象
     * @return 包装后的响应体
     */
    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request,
                                  ServerHttpResponse response) {
        if (null != body) {
            String simpleName = body.getClass().getSimpleName();
            // Checks the runtime class as well, since supports saw only the declared type: a
            // method declared as Object that returns an R instance gets here and is returned
            // unchanged.
            if ("R".equals(simpleName) || "TableDataInfo".equals(simpleName)) {
                return body; // 已经封装为R或TableDataInfo对象不在封装
            } else {
                Response<Object> r = new Response<Object>();
                // An ArrayList body goes to rows, while a Set or an array is not a List and goes
                // to data.
                if (body instanceof List<?>) {
                    r.setR_rows(body);
                } else {
                    r.setR_data(body);
                }
                // The string converter takes only text, so there the wrapper goes out as JSON text.
                if (StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType)) {
                    try {
                        return objectMapper.writeValueAsString(r);
                    } catch (JsonProcessingException e) {
                        // Rethrown unchecked because beforeBodyWrite cannot declare the checked
                        // exception.
                        throw new RuntimeException(e);
                    }
                }
                return r;
            }
        }
        // A null body is returned as null without an envelope.
        return null;
    }

}
