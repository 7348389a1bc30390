/*
 * Catches any exception thrown while a STOMP message handler runs, logs it at error level with its
 * stack trace, and replies with Response.failed().
 */
package tech.solnonia.boot.websocket.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.messaging.handler.annotation.MessageExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import tech.solnonia.boot.common.base.Response;

@Order
@RestControllerAdvice
public class WebSocketRestControllerException {

	private final Logger logger = LoggerFactory.getLogger(WebSocketRestControllerException.class.getSimpleName());


	@MessageExceptionHandler
	public Response<Void> handleException(Exception e) {
		logger.error(e.getMessage(), e);
		return Response.failed();
	}

}
