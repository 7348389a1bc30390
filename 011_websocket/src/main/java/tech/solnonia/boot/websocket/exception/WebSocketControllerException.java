/*
 * Catches any exception thrown while a STOMP message handler runs, logs its message and stack
 * trace, and returns Response.failed() as the reply payload.
 */
package tech.solnonia.boot.websocket.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.messaging.handler.annotation.MessageExceptionHandler;
import org.springframework.web.bind.annotation.ControllerAdvice;

import tech.solnonia.boot.common.base.Response;

@Order
@ControllerAdvice
public class WebSocketControllerException {

	private final Logger logger = LoggerFactory.getLogger(WebSocketControllerException.class.getSimpleName());


	/**
	 * Matches every Exception type, so it acts as the fallback for message handling failures.
	 */
	@MessageExceptionHandler
	public Response<Void> handleException(Exception e) {
		logger.error(e.getMessage(), e);
		return Response.failed();
	}



}
