/*
 * Adds business status codes on top of HttpStatus by putting 1001 in front of each HTTP code. WARN
 * uses the same prefix for 601, the warning code that Response uses.
 */
package tech.solnonia.boot.common.constant;

/**
 * 通用业务状态码，在对应的状态码前加上1001前缀
 * 例如：
 * 1001 + 201  表示状态为操作成功创建成功
 */
public interface BizStatus extends HttpStatus {

    /**
     * As a number each value is 1001 * 1000 + code, e.g. 1001 * 1000 + 200 = 1001200.
     */
    int SUCCESS          = 1001200;

    int CREATED          = 1001201;

    int ACCEPTED         = 1001202;

    int NO_CONTENT       = 1001204;

    int MOVED_PERM       = 1001301;

    int SEE_OTHER        = 1001303;

    int NOT_MODIFIED     = 1001304;

    int BAD_REQUEST      = 1001400;

    int UNAUTHORIZED     = 1001401;

    int FORBIDDEN        = 1001403;

    int NOT_FOUND        = 1001404;

    int BAD_METHOD       = 1001405;

    int CONFLICT         = 1001409;

    int UNSUPPORTED_TYPE = 1001415;

    int ERROR            = 1001500;

    int NOT_IMPLEMENTED  = 1001501;

    /*************************************以上是http状态码规范**************************************************/
    int WARN = 1001601;
}
