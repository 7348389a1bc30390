/*
 * Logs thrown exceptions and answers each with the text of a ProblemDetail (status 417,
 * EXPECTATION_FAILED). Generic runtime and checked exceptions get one fixed message with their
 * stack trace under "data". GlobalException passes its own message and data through.
 */
package tech.solnonia.boot.exception

import org.slf4j.LoggerFactory
import org.springframework.http.HttpStatus
import org.springframework.http.ProblemDetail
import org.springframework.web.bind.annotation.ExceptionHandler
import tech.solnonia.exception.GlobalException

class GlobalExceptionAdvice {
    private val logger = LoggerFactory.getLogger(this::class.java)
    /**
     * Shared by the first two handlers. It reads "system error, please contact technical support".
     */
    private val msg ="系统错误,请联系技术支持"

    @ExceptionHandler(value = [RuntimeException::class])
    fun handleRunTimeException(runtimeException: RuntimeException): String {
        logger.error("handleRunTimeException", runtimeException)
        // The stack trace array becomes the "data" property.
        return ProblemDetail.forStatusAndDetail(HttpStatus.EXPECTATION_FAILED, msg)
            .apply { setProperty("data",runtimeException.stackTrace) }.toString()
    }

    @ExceptionHandler(value = [Exception::class])
    fun handlerException(exception: Exception): String {
        logger.error("handlerException", exception)
        return ProblemDetail.forStatusAndDetail(HttpStatus.EXPECTATION_FAILED, msg)
            .apply { setProperty("data",exception.stackTrace) }.toString()
    }

    @ExceptionHandler(value = [GlobalException::class])
    fun handleGlobalException(globalException: GlobalException): String {
        // Only the message is logged, so no stack trace appears.
        logger.error("handleGlobalException: ${globalException.message}")
        // A null message becomes the text "null".
        return ProblemDetail.forStatusAndDetail(HttpStatus.EXPECTATION_FAILED, globalException.message.toString())
            .apply {
                setProperty("data",globalException.data)
            }.toString()
    }
}
