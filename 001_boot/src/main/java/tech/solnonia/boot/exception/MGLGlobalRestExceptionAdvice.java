/*
 * Turns exceptions raised during web request handling into response bodies. Framework and
 * GlobalException failures become ProblemDetail objects, whose status drives the HTTP status;
 * business, routing, binding and parsing failures become Response.failed bodies. Within this
 * advice Spring picks the handler whose declared type is closest to the thrown one. So a
 * BizException reaches handleBizException rather than handleGlobalException, and a
 * MethodArgumentNotValidException reaches its own handler rather than handleBindException. Several
 * handlers show e.getMessage() only when debug is on, while the routing and parsing handlers
 * return framework messages as they are.
 */
package tech.solnonia.boot.exception;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.net.URI;
import java.util.Collection;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.json.JsonParseException;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ProblemDetail;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingPathVariableException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.async.AsyncRequestTimeoutException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.servlet.NoHandlerFoundException;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.config.properties.MglApplicationProperties;
import tech.solnonia.exception.GlobalException;

/**
 * This order is one below the sibling advice at HIGHEST_PRECEDENCE + 101, so this advice is
 * consulted first. Its specific handlers must come before the sibling's catch-all Exception
 * handler, or they would never be reached.
 */
@Order(Ordered.HIGHEST_PRECEDENCE + 100)
@RestControllerAdvice
public class MGLGlobalRestExceptionAdvice {

    private static final Logger logger = LoggerFactory.getLogger(MGLGlobalRestExceptionAdvice.class);

    /**
     * Set once by Spring through the setter below; its isDebug flag decides whether raw exception
     * messages reach the client.
     */
    private MglApplicationProperties mglApplicationProperties;

    @Autowired
    public void setMglApplicationProperties(MglApplicationProperties mglApplicationProperties) {
        this.mglApplicationProperties = mglApplicationProperties;
    }

    /**
     * Generic client text used when debug is off, so the internal message is only logged.
     */
    private static final String DEFAULT_ERROR_MESSAGE = "系统错误,请联系技术支持";

    @ExceptionHandler(GlobalException.class)
    public ProblemDetail handleGlobalException(GlobalException e, HttpServletRequest request, HttpServletResponse response) {
        String friendlyMsg;
        // Either the exception's own debug flag or the global flag is enough to send the real
        // message to the client.
        if (e.isDebug() || this.mglApplicationProperties.isDebug()) {
            logger.error("GlobalException 内部错误: {} , {}", e.getClass().getName(), e.getMessage());
            friendlyMsg = e.getMessage();
        } else {
            logger.error("GlobalException: {} , {}", e.getClass(), e.getMessage());
            friendlyMsg = DEFAULT_ERROR_MESSAGE;
        }
        // The BAD_REQUEST given here is overwritten on the next line by the exception's code,
        // which then becomes the HTTP status of the response.
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, friendlyMsg);
        detail.setStatus(e.getCode());
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    @ExceptionHandler(BizException.class)
    public Response<Void> handleBizException(GlobalException e, HttpServletRequest request, HttpServletResponse response) {
        String friendlyMsg;
        if (e.isDebug() || this.mglApplicationProperties.isDebug()) {
            logger.error("handleBizException 内部错误: {} , {}", e.getClass().getName(), e.getMessage());
            friendlyMsg = e.getMessage();
        } else {
            logger.error("handleBizException: {} , {}", e.getClass(), e.getMessage());
            friendlyMsg = DEFAULT_ERROR_MESSAGE;
        }
        // Only the message goes into the failure Response; the exception's code is not passed on.
        return Response.failed(friendlyMsg);
    }

    /**
     * The annotation alone yields 503. The void return means no body is written, and the message
     * goes to standard output rather than the logger.
     */
    @ResponseStatus(HttpStatus.SERVICE_UNAVAILABLE)
    @ExceptionHandler(AsyncRequestTimeoutException.class)
    public void handleAsyncRequestTimeoutException(AsyncRequestTimeoutException e) {
        System.out.println(e.getMessage());
    }

    /**
     * Catches multipart failures other than MaxUploadSizeExceededException, which has its own more
     * specific handler below; the full stack trace is logged.
     */
    @ExceptionHandler(MultipartException.class)
    public ProblemDetail handleMultipartException(MultipartException e, HttpServletRequest request, HttpServletResponse response) {
        logger.error("MaxUploadException 内部错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * Always answers with a fixed size-limit message whatever the debug setting, and logs only a
     * warning with the request path.
     */
    @ExceptionHandler(MaxUploadSizeExceededException.class)
    public ProblemDetail handleMaxUploadSizeExceededException(MaxUploadSizeExceededException e, HttpServletRequest request, HttpServletResponse response) {
        logger.warn("文件上传失败: {}, 请求路径: {}", e.getMessage(), request.getRequestURI());
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, "上传文件大小超出最大限制，请检查文件大小");
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * Reached for NotFoundException wherever it is thrown, including the /error mapping. In
     * non-debug mode its text is replaced too, so only the 404 status tells the client what
     * happened.
     */
    @ExceptionHandler(NotFoundException.class)
    public ProblemDetail handleNotFoundException(NotFoundException e) {
        logger.error("NotFoundException 内部错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.NOT_FOUND, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }


    /**
     * 请求方式不支持
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public Response<Void> handleHttpRequestMethodNotSupported(HttpRequestMethodNotSupportedException e,
            HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        logger.error("请求地址'{}',不支持'{}'请求", requestURI, e.getMethod());
        // Returns the framework's message for the rejected method without any debug check.
        return Response.failed(e.getMessage());
    }

    @ExceptionHandler(MissingPathVariableException.class)
    public Response<Void> handleMissingPathVariableException(MissingPathVariableException e, HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        logger.error("请求路径中缺少必需的路径变量'{}',发生系统异常.", requestURI);
        // The log records the URI, while the client text names the missing variable, for example
        // "[id]" for a route variable called id.
        return Response.failed(String.format("请求路径中缺少必需的路径变量[%s]", e.getVariableName()));
    }

    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public Response<Void> handleMethodArgumentTypeMismatchException(MethodArgumentTypeMismatchException e, HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        logger.error("请求参数类型不匹配'{}',发生系统异常.", requestURI);
        // Example: a parameter id declared Long with request value "abc" yields
        // 参数[id]要求类型为：'java.lang.Long'，但输入值为：'abc'. When the required type is null, "unknown" is
        // printed instead.
        return Response.failed(String.format("请求参数类型不匹配，参数[%s]要求类型为：'%s'，但输入值为：'%s'", e.getName(), e.getRequiredType() != null ? e.getRequiredType().getName() : "unknown", e.getValue()));
    }

    /**
     * Joins the mapped strings with the delimiter. A null collection gives an empty string, and
     * elements that map to null are dropped, so the messages "a", null, "b" joined with ", "
     * become "a, b".
     */
    private <E> String join(Collection<E> collection, Function<E, String> function, CharSequence delimiter) {
        if (Objects.isNull(collection)) {
            return "";
        }
        return collection.stream().map(function).filter(Objects::nonNull).collect(Collectors.joining(delimiter));
    }

    /**
     * bindException.
     *
     * @param e BindException
     * @return Response
     */
    @ExceptionHandler(BindException.class)
    public Response<Void> handleBindException(BindException e) {
        logger.info("handleBindException {}: ", e.getMessage());
        // Collects the default message of every field and global error, not just the first.
        String message = join(e.getAllErrors(), DefaultMessageSourceResolvable::getDefaultMessage, ", ");
        return Response.failed(message);
    }

    /**
     * constraintViolationException.
     *
     * @param e ConstraintViolationException
     * @return Response
     */
    @ExceptionHandler(ConstraintViolationException.class)
    public Response<Void> handleConstraintViolationException(ConstraintViolationException e) {
        logger.info("constraintViolationException {}: ", e.getMessage());
        // Each violation contributes its interpolated message, in the iteration order of the
        // violation set.
        String message = join(e.getConstraintViolations(), ConstraintViolation::getMessage, ", ");
        return Response.failed(message);
    }

    /**
     * methodArgumentNotValidException.
     *
     * @param e MethodArgumentNotValidException
     * @return Response
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Response<Void> handleMethodArgumentNotValidException(MethodArgumentNotValidException e) {
        logger.info("handleMethodArgumentNotValidException {}: ", e.getMessage());
        // Unlike handleBindException, only the first field error is reported. When there are only
        // global errors, the fixed text "Validation failed" is sent.
        String message = e.getBindingResult().getFieldError() != null
                ? e.getBindingResult().getFieldError().getDefaultMessage()
                : "Validation failed";
        return Response.failed(message);
    }

    /**
     * 404 Not Found
     */
    @ExceptionHandler(NoHandlerFoundException.class)
    public Response<Void> handleNoHandlerFoundException(NoHandlerFoundException e, HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        logger.error("请求地址'{}'不存在.", requestURI);
        // The 404 goes into the Response through the code argument; nothing here sets the HTTP
        // status.
        return Response.failed(HttpStatus.NOT_FOUND.value(), e.getMessage());
    }


    /**
     * JSON 解析异常
     */
    @ExceptionHandler(JsonParseException.class)
    public Response<Void> handleJsonParseException(JsonParseException e, HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        logger.error("请求地址'{}' 发生 JSON 解析异常: {}", requestURI, e.getMessage());
        // The parser message is appended to the client text without any debug check.
        return Response.failed(HttpStatus.BAD_REQUEST.value(), "请求数据格式错误（JSON 解析失败）：" + e.getMessage());
    }

    /**
     * 请求参数解析异常
     */
    @ExceptionHandler(HttpMessageNotReadableException.class)
    public Response<Void> handleHttpMessageNotReadableException(HttpMessageNotReadableException e, HttpServletRequest request) {
        logger.error("请求地址'{}', 参数解析失败: {}", request.getRequestURI(), e.getMessage());
        // getMostSpecificCause unwraps to the deepest cause, so the client sees the underlying
        // parse error instead of Spring's wrapper text.
        return Response.failed(HttpStatus.BAD_REQUEST.value(), "请求参数格式错误：" + e.getMostSpecificCause().getMessage());
    }
}
