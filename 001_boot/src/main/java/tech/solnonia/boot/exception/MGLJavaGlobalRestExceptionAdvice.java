/*
 * Fallback handlers for exceptions that MGLGlobalRestExceptionAdvice does not map, chosen by the
 * closest declared type. A NullPointerException goes to its own handler, any other
 * RuntimeException without a nearer match goes to handleRuntimeException, and checked exceptions
 * without a nearer match go to handleException. Most handlers build a ProblemDetail whose status
 * becomes the HTTP status and whose detail is the raw message only in debug mode.
 * handleServletException returns a Response body instead, and handleIoException writes no body.
 */
package tech.solnonia.boot.exception;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URI;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ProblemDetail;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.config.properties.MglApplicationProperties;

/**
 * This order is HIGHEST_PRECEDENCE + 101, one after MGLGlobalRestExceptionAdvice. As a result,
 * these handlers, including the Exception catch-all, only see exceptions that the other advice has
 * no handler for.
 */
@Order(Ordered.HIGHEST_PRECEDENCE + 101)
@RestControllerAdvice
public class MGLJavaGlobalRestExceptionAdvice {

    private static final Logger logger = LoggerFactory.getLogger(MGLJavaGlobalRestExceptionAdvice.class);

    /**
     * Read by the ProblemDetail handlers to choose between the raw message and a generic one.
     */
    private MglApplicationProperties mglApplicationProperties;

    @Autowired
    public void setMglApplicationProperties(MglApplicationProperties mglApplicationProperties) {
        this.mglApplicationProperties = mglApplicationProperties;
    }

    private static final String DEFAULT_ERROR_MESSAGE = "系统错误,请联系技术支持";

    /**
     * 通用异常（仅在调试模式返回详细信息）
     */
    @ExceptionHandler(value = Exception.class)
    public ProblemDetail handleException(Exception e, HttpServletRequest request, HttpServletResponse response) {
        // Only the message is logged, without the class name or stack trace.
        logger.error("handleException: {}", e.getMessage());
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * 处理运行时异常
     */
    @ExceptionHandler(RuntimeException.class)
    public ProblemDetail handleRuntimeException(RuntimeException e, HttpServletRequest request, HttpServletResponse response) {
        // The stack trace is logged as the extra last argument, after the two placeholders are
        // filled.
        logger.error("RuntimeException 内部错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * ServletException subtypes mapped in the other advice are handled there. This method covers
     * the rest and returns the raw message without a debug check.
     */
    @ExceptionHandler(ServletException.class)
    public Response<Void> handleServletException(ServletException e, HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        logger.error("请求地址'{}',发生未知异常.", requestURI, e);
        return Response.failed(e.getMessage());
    }

    /**
     * IO异常
     */
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler(IOException.class)
    public void handleIoException(IOException e, HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        // Requests whose URI contains "sse" anywhere, for example /api/sse/stream, skip logging.
        // The 500 status from the annotation still applies, and no body is written.
        if (requestURI.contains("sse")) {
            return;
        }
        logger.error("请求地址'{}',连接中断", requestURI, e);
    }

    /**
     * 处理数据库异常
     */
    @ExceptionHandler(SQLException.class)
    public ProblemDetail handleSqlException(SQLException e, HttpServletRequest request, HttpServletResponse response) {
        logger.error("SQLException 数据库错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        // Database failures answer 500, unlike the 400 of the generic handlers.
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.INTERNAL_SERVER_ERROR, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * 处理超时异常
     */
    @ExceptionHandler(TimeoutException.class)
    public ProblemDetail handleTimeoutException(TimeoutException e, HttpServletRequest request, HttpServletResponse response) {
        logger.error("TimeoutException 超时错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : "请求超时，请稍后重试";
        // Answers 408 with its own retry hint instead of the default message.
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.REQUEST_TIMEOUT, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * 处理参数异常
     */
    @ExceptionHandler(IllegalArgumentException.class)
    public ProblemDetail handleIllegalArgumentException(IllegalArgumentException e, HttpServletRequest request, HttpServletResponse response) {
        // A thrown NumberFormatException also lands here, since IllegalArgumentException is its
        // closest mapped type in this advice.
        logger.error("IllegalArgumentException 参数错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : "参数错误";
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * 处理状态异常
     */
    @ExceptionHandler(IllegalStateException.class)
    public ProblemDetail handleIllegalStateException(IllegalStateException e, HttpServletRequest request, HttpServletResponse response) {
        logger.error("IllegalStateException 状态错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        // Treated as a server-side fault, so the status is 500 rather than 400.
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.INTERNAL_SERVER_ERROR, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

    /**
     * 处理空指针异常
     */
    @ExceptionHandler(NullPointerException.class)
    public ProblemDetail handleNullPointerException(NullPointerException e, HttpServletRequest request, HttpServletResponse response) {
        logger.error("NullPointerException 空指针错误: {} , {}", e.getClass().getName(), e.getMessage(), e);
        String tempMsg = this.mglApplicationProperties.isDebug()
                ? "空指针异常: " + e.getMessage()
                : DEFAULT_ERROR_MESSAGE;
        ProblemDetail detail = ProblemDetail.forStatusAndDetail(HttpStatus.INTERNAL_SERVER_ERROR, tempMsg);
        detail.setType(URI.create("https://docs.example/promlems/types"));
        return detail;
    }

}
