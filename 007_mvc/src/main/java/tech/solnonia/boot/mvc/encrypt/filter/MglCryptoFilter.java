/*
 * Servlet filter that decrypts JSON PUT and POST bodies and can encrypt their responses. For such
 * requests it looks up the MGLApiEncrypt annotation on the controller method. A non-blank
 * configured header wraps the request in MGLDecryptRequestBodyWrapper, while an annotated method
 * without that header is rejected with 403. When the annotation asks for response encryption, the
 * chain writes into MGLEncryptResponseBodyWrapper, and afterwards the filter overwrites the real
 * response with the encrypted content. Other requests pass through unchanged.
 */
package tech.solnonia.boot.mvc.encrypt.filter;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import tech.solnonia.annotation.encrypt.MGLApiEncrypt;
import tech.solnonia.boot.config.properties.MglApiDecryptProperties;
import tech.solnonia.core.utils.MGL_ObjectUtils;
import tech.solnonia.core.utils.MGL_StringUtils;
import tech.solnonia.exception.GlobalException;
import tech.solnonia.expand.MGL_SpringUtils;

public class MglCryptoFilter implements Filter {
    private final MglApiDecryptProperties properties;

    private final Logger logger = LoggerFactory.getLogger(MglCryptoFilter.class);

    public MglCryptoFilter(MglApiDecryptProperties properties) {
        this.properties = properties;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest servletRequest = (HttpServletRequest) request;
        HttpServletResponse servletResponse = (HttpServletResponse) response;
        boolean responseFlag = false;
        MGLDecryptRequestBodyWrapper wrapper = null;
        MGLEncryptResponseBodyWrapper responseWrapper = null;
        // 仅处理 JSON 格式的 PUT/POST 请求
        if (MGL_StringUtils.startsWithIgnoreCase(request.getContentType(), MediaType.APPLICATION_JSON_VALUE) &&
                (HttpMethod.PUT.matches(servletRequest.getMethod()) || HttpMethod.POST.matches(servletRequest.getMethod()))) {
            String headerValue = servletRequest.getHeader(properties.getHeaderKey());
            MGLApiEncrypt apiEncrypt = getApiEncryptAnnotation(servletRequest);
            // Only the annotation decides response encryption, whether or not the header was sent.
            responseFlag = apiEncrypt != null && apiEncrypt.response();
            // A blank header on an unannotated endpoint falls through unwrapped, so the plain body
            // is accepted.
            if (MGL_StringUtils.isNotBlank(headerValue)) {
                wrapper = new MGLDecryptRequestBodyWrapper(servletRequest, properties.getPrivateKey(), properties.getHeaderKey(), properties.getAlgorithm());
            } else if (MGL_ObjectUtils.isNotNull(apiEncrypt)) {
                logger.error("没有访问权限 {}", apiEncrypt);
                throw new GlobalException("没有访问权限，请联系管理员授权", HttpStatus.FORBIDDEN.value());
            }
            if (responseFlag) {
                responseWrapper = new MGLEncryptResponseBodyWrapper(servletResponse);
            }
        }
        // The last two logged values are true when the matching wrapper was not created.
        logger.info("responseFlag: {}, requestWrapper {} , responseWrapper {}",
                responseFlag, wrapper == null, responseWrapper == null);
        // Each wrapper stands in for the original only when it was created.
        chain.doFilter(wrapper != null ? wrapper : request, responseWrapper != null ? responseWrapper : response);
        if (responseFlag) {
            // reset clears the status, headers and buffer written so far. responseFlag is true
            // only when responseWrapper was set in the same branch, so it is non-null here.
            servletResponse.reset();
            String encryptContent = responseWrapper.getEncryptContent(servletResponse, properties.getPublicKey(), properties.getHeaderKey());
            servletResponse.getWriter().write(encryptContent);
        }
    }

    /**
     * Resolves the request's handler through the requestMappingHandlerMapping bean. It returns
     * null when no handler matches or the handler is not a controller method, and wraps any lookup
     * exception in a RuntimeException.
     */
    private MGLApiEncrypt getApiEncryptAnnotation(HttpServletRequest servletRequest) {
        // 获取处理方法上的自定义注解
        RequestMappingHandlerMapping handlerMapping = MGL_SpringUtils.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
        try {
            HandlerExecutionChain mappingHandler = handlerMapping.getHandler(servletRequest);
            if (MGL_ObjectUtils.isNotNull(mappingHandler)) {
                Object handler = mappingHandler.getHandler();
                if (MGL_ObjectUtils.isNotNull(handler) && handler instanceof HandlerMethod handlerMethod) {
                    return handlerMethod.getMethodAnnotation(MGLApiEncrypt.class);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;

    }

    @Override
    public void destroy() {
    }
}
