/*
 * Turns exceptions raised while handling web requests into error responses: some handlers build a
 * ProblemDetail with a fixed type URI, and others return the Response.failed envelope. Several
 * handlers pick between the exception's own message and the fixed generic text in msg, based on
 * the debug flag of the field-injected MglApplicationProperties, which must be set before any
 * handler runs. The validation handlers flatten their error lists into one string through join.
 * Spring picks the closest matching handler by exception type, so the Exception and
 * RuntimeException handlers see only what no narrower handler takes.
 */
package tech.solnonia.boot.exception

import jakarta.servlet.ServletException
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import jakarta.validation.ConstraintViolation
import jakarta.validation.ConstraintViolationException

import java.io.IOException
import java.net.URI
import java.util.Objects
import java.util.stream.Collectors

import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.support.DefaultMessageSourceResolvable
import org.springframework.http.HttpStatus
import org.springframework.http.ProblemDetail
import org.springframework.validation.BindException
import org.springframework.web.HttpRequestMethodNotSupportedException
import org.springframework.web.bind.MethodArgumentNotValidException
import org.springframework.web.bind.MissingPathVariableException
import org.springframework.web.bind.annotation.ExceptionHandler
import org.springframework.web.bind.annotation.ResponseStatus
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException
import org.springframework.web.multipart.MaxUploadSizeExceededException
import org.springframework.web.multipart.MultipartException
import org.springframework.web.servlet.NoHandlerFoundException

import tech.solnonia.boot.common.base.Response
import tech.solnonia.boot.config.properties.MglApplicationProperties
import tech.solnonia.exception.GlobalException

/**
 * An earlier version of MGLGlobalRestExceptionAdvice, kept unregistered: its Exception and
 * RuntimeException handlers would shadow those of MGLJavaGlobalRestExceptionAdvice.
 */
class GlobalRestExceptionAdvice {
    /**
     * Field-injected; reading it before injection throws UninitializedPropertyAccessException, so
     * any handler called on an instance built outside Spring fails there.
     */
    @Autowired
    private lateinit var mglApplicationProperties: MglApplicationProperties
    /**
     * Generic text sent to clients whenever the debug flag hides the real message.
     */
    private val msg = "系统错误,请联系技术支持"
    private val logger = LoggerFactory.getLogger(GlobalRestExceptionAdvice::class.java)

    /**
     * Status is always 400, whatever the exception; in debug mode the detail is e.message, which
     * may be null and then leaves the detail empty.
     */
    @ExceptionHandler(Exception::class)
    fun handleException(e: Exception, request: HttpServletRequest, response: HttpServletResponse): ProblemDetail {
        logger.error("handleException: {}", e.message)
        val tempMsg = if (mglApplicationProperties.isDebug) e.message else msg
        val problem = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg)
        problem.type = URI("https://vendor.example/promlems/types")
        return problem
    }


    /**
     * Two flags decide the message: it is hidden only when both the exception's isDebug and the
     * application's isDebug are false. For example, exception flag false and application flag true
     * sends the real message. Because e.message.toString() is used, a null message becomes the
     * text "null".
     */
    @ExceptionHandler(GlobalException::class)
    fun handleGlobalException(e: GlobalException, request: HttpServletRequest, response: HttpServletResponse): ProblemDetail {
        val friendlyMsg: String?
        if (!e.isDebug) {
            if (!mglApplicationProperties.isDebug) {
                logger.error(
                    "GlobalException: {} , {}, {}",
                    e.javaClass,
                    e.message.toString(),
                    e.printStackTrace()
                )
                friendlyMsg = msg
            } else {
                logger.error("GlobalException 内部错误: {} , {}", e.javaClass.name, e.message.toString())
                friendlyMsg = e.message.toString()
            }
        } else {
            logger.error("GlobalException 内部错误: {} , {}", e.javaClass.name, e.message.toString())
            friendlyMsg = e.message.toString()
        }
        val problem = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, friendlyMsg)
        // Replaces the 400 given above with the exception's own code, so code 403 yields status
        // 403.
        problem.status = e.code
        problem.type = URI("https://vendor.example/promlems/types")
        return problem
    }

    /**
     * Same decision table as handleGlobalException, but the chosen text is wrapped in
     * Response.failed instead of a ProblemDetail.
     */
    @ExceptionHandler(BizException::class)
    fun handleBizException(
        e: GlobalException,
        request: HttpServletRequest,
        response: HttpServletResponse
    ): Response<Void?> {
        val friendlyMsg: String?
        if (!e.isDebug) {
            if (!mglApplicationProperties.isDebug) {
                logger.error(
                    "handleBizException: {} , {}, {}",
                    e.javaClass,
                    e.message.toString(),
                    e.printStackTrace()
                )
                friendlyMsg = msg
            } else {
                logger.error("handleBizException 内部错误: {} , {}", e.javaClass.name, e.message.toString())
                friendlyMsg = e.message.toString()
            }
        } else {
            logger.error("handleBizException 内部错误: {} , {}", e.javaClass.name, e.message.toString())
            friendlyMsg = e.message.toString()
        }
        return Response.failed(friendlyMsg)
    }

    /**
     * Two placeholders with three arguments: SLF4J treats the trailing throwable as the exception
     * to log, so the stack trace is printed.
     */
    @ExceptionHandler(RuntimeException::class)
    fun handleRuntimeException(
        e: RuntimeException,
        request: HttpServletRequest,
        response: HttpServletResponse
    ): ProblemDetail {
        logger.error("RuntimeException 内部错误: {} , {}", e.javaClass.name, e.message.toString(), e)
        val tempMsg = if (mglApplicationProperties.isDebug) e.message else msg
        val problem = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg)
        problem.type = URI("https://vendor.example/promlems/types")
        return problem
    }

    /**
     * MaxUploadSizeExceededException extends MultipartException, so oversize uploads go to the
     * more specific handler below and never reach this one.
     */
    @ExceptionHandler(MultipartException::class)
    fun handleMultipartException(
        e: MultipartException,
        request: HttpServletRequest,
        response: HttpServletResponse
    ): ProblemDetail {
        logger.error("MaxUploadException 内部错误: {} , {}", e.javaClass.name, e.message.toString(), e)
        val tempMsg = if (mglApplicationProperties.isDebug) e.message else msg
        val problem = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, tempMsg)
        problem.type = URI("https://vendor.example/promlems/types")
        return problem
    }


    @ExceptionHandler(MaxUploadSizeExceededException::class)
    fun maxUploadSizeExceededException(e: MaxUploadSizeExceededException, request: HttpServletRequest, response: HttpServletResponse
    ): ProblemDetail {
        logger.error("MaxUploadSizeExceededException 内部错误: {} , {}", e.javaClass.name, e.message.toString(), e)

        // Fixed text regardless of the debug flag, so the configured size limit is never revealed.
        val problem = ProblemDetail.forStatusAndDetail(HttpStatus.BAD_REQUEST, "上传文件大小超出最大限制，请检查文件大小")
        problem.type = URI("https://vendor.example/promlems/types")
        return problem
    }

    /**
     * Same debug switch as the others, but the status is 404.
     */
    @ExceptionHandler(NotFoundException::class)
    fun handleNotFoundException(
        e: NotFoundException
    ): ProblemDetail {
        logger.error("NotFoundException 内部错误: {} , {}", e.javaClass.name, e.message.toString(), e)
        val tempMsg = if (mglApplicationProperties.isDebug) e.message else msg
        val problem = ProblemDetail.forStatusAndDetail(HttpStatus.NOT_FOUND, tempMsg)
        problem.type = URI("https://vendor.example/promlems/types")
        return problem
    }


    /**
     * 请求方式不支持
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException::class)
    fun handleHttpRequestMethodNotSupported(e: HttpRequestMethodNotSupportedException, request: HttpServletRequest
    ): Response<Void?> {
        val requestURI = request.requestURI
        logger.error("请求地址'{}',不支持'{}'请求", requestURI, e.method)
        // Returns the exception's own message, which names the rejected method, with no debug
        // check.
        return Response.failed(e.message)
    }

    /**
     * 路径中缺少参数
     */
    @ExceptionHandler(MissingPathVariableException::class)
    fun handleMissingPathVariableException(
        e: MissingPathVariableException,
        request: HttpServletRequest
    ): Response<Void?> {
        val requestURI = request.requestURI
        logger.error("请求路径中缺少必需的路径变量'{}',发生系统异常.", requestURI)
        // Puts the missing variable's name into the message; the log line above records only the
        // URI.
        val message = String.format("请求路径中缺少必需的路径变量[%s]", e.variableName)
        return Response.failed(message)
    }

    /**
     * 请求参数类型不匹配
     */
    @ExceptionHandler(MethodArgumentTypeMismatchException::class)
    fun handleMethodArgumentTypeMismatchException(
        e: MethodArgumentTypeMismatchException,
        request: HttpServletRequest
    ): Response<Void?> {
        val requestURI = request.requestURI
        logger.error("请求参数类型不匹配'{}',发生系统异常.", requestURI)
        // Message lists the parameter name, the required class's full name and the raw input, e.g.
        // id, java.lang.Long and abc.
        val message = String.format(
            "请求参数类型不匹配，参数[%s]要求类型为：'%s'，但输入值为：'%s'", e.name,
            e.requiredType!!.name, e.value
        )
        return Response.failed(message)
    }

    /**
     * 将集合元素映射为文本，去掉空值后用分隔符拼接
     */
    fun <E> join(
        collection: Collection<E>,
        function: (E) -> String?,
        delimiter: CharSequence
    ): String {
        if (Objects.isNull(collection)) {
            return ""
        }
        // Each element is mapped, null results are dropped and the rest are joined. For example,
        // messages "a", null and "b" with ", " give "a, b", and an empty collection gives "".
        return collection.stream().map { function(it) }.filter { obj: String? -> Objects.nonNull(obj) }
            .collect(Collectors.joining(delimiter))
    }

    /**
     * 捕获BindException异常
     *
     * @param e 错误信息
     * @return 统一异常信息
     */
    @ExceptionHandler(value = [BindException::class])
    fun handleBindException(e: BindException): Response<Void>{
        logger.info("handleBindException {}: ", e.message)
        // Joins the default message of every field and global error, so every rejected value is
        // reported, unlike the handler for MethodArgumentNotValidException.
        return Response.failed(join(e.allErrors, DefaultMessageSourceResolvable::getDefaultMessage, ", "))
    }

    @ExceptionHandler(ConstraintViolationException::class)
    fun constraintViolationException(e: ConstraintViolationException): Response<Void?> {
        logger.info("constraintViolationException {}: ", e.message)
        // Joins each violation's interpolated message; the order follows the violation set's
        // iteration order.
        return Response.failed(join(e.constraintViolations, ConstraintViolation<*>::getMessage, ", "))
    }

    /**
     * Valid异常信息
     *
     * @param e 异常
     * @return 统一异常结果
     */
    @ExceptionHandler(MethodArgumentNotValidException::class)
    fun handleMethodArgumentNotValidException(e: MethodArgumentNotValidException): Response<Void?> {
        logger.info("handleMethodArgumentNotValidException {}: ", e.message)
        // Only the first field error's message is returned; a class-level constraint gives only a
        // global error, whose message is returned instead.
        val fieldError = e.bindingResult.fieldError ?: e.bindingResult.globalError
        val message = fieldError!!.defaultMessage
        return Response.failed(message)
    }

    /**
     * 拦截Servlet异常
     */
    @ExceptionHandler(ServletException::class)
    fun handleServletException(e: ServletException, request: HttpServletRequest): Response<Void?> {
        val requestURI = request.requestURI
        logger.error("请求地址'{}',发生未知异常.", requestURI, e)
        // Returns the servlet exception's message unfiltered, while the URI and stack trace go
        // only to the log.
        return Response.failed(e.message)
    }

    /**
     * Responds with status 500 and no body, since the method returns Unit.
     */
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler(value = [IOException::class])
    fun handleIoException(e: IOException?, request: HttpServletRequest) {
        val requestURI = request.requestURI
        // Request URIs containing sse return without logging, so interrupted connections on those
        // paths leave no log entry.
        if (requestURI.contains("sse")) {
            return
        }
        logger.error("请求地址'{}',连接中断", requestURI, e)
    }


    @ExceptionHandler(NoHandlerFoundException::class)
    fun handleNoHandlerFoundException(e: NoHandlerFoundException, request: HttpServletRequest): Response<Void> {
        logger.error("请求地址'{}'不存在.", request.requestURI)
        // Puts the 404 code inside the Response body along with the exception's message.
        return Response.failed(HttpStatus.NOT_FOUND.value(), e.message)
    }
}
