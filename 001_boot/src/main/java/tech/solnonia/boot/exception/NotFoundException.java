package tech.solnonia.boot.exception;

import org.springframework.http.HttpStatus;

import tech.solnonia.exception.GlobalException;

/**
 * A resource that is not there: code 404.
 */
public class NotFoundException extends GlobalException {

    public NotFoundException(String msg) {
        super(msg, HttpStatus.NOT_FOUND.value());
    }
}
