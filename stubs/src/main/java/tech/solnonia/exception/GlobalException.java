/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.exception;

/**
 * An exception with an HTTP-like code (500 unless given) and optional data. An "important"
 * exception reports isDebug() true: its own message is shown to the client.
 */
public class GlobalException extends RuntimeException {

    private final int code;
    private final Object data;
    private final boolean debug;

    public GlobalException() {
        this(null, 500, null, false);
    }

    public GlobalException(String msg) {
        this(msg, 500, null, false);
    }

    public GlobalException(String msg, int code) {
        this(msg, code, null, false);
    }

    public GlobalException(String msg, boolean important) {
        this(msg, 500, null, important);
    }

    public GlobalException(String msg, int code, boolean important) {
        this(msg, code, null, important);
    }

    public GlobalException(String msg, int code, Object data) {
        this(msg, code, data, false);
    }

    private GlobalException(String msg, int code, Object data, boolean important) {
        super(msg);
        this.code = code;
        this.data = data;
        this.debug = important;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public boolean isDebug() {
        return debug;
    }
}
