package tech.solnonia.boot.common.constant;

/**
 * Parent of the business status codes in BizStatus.
 */
public interface HttpStatus {
}
