/*
 * Business exception whose message can be an i18n key. getMessage resolves the message through
 * MGL_I18nUtils with the stored args in two cases: when msgIsKey is set, or when the raw message
 * is wrapped in braces. Otherwise it returns the raw text. The constructors differ only in which
 * GlobalException constructor they call (message, code, important flag or data) and in which of
 * module, args and msgIsKey they fill; any they omit stay null or false. The fields are final, so
 * the key mode is fixed when the exception is built.
 */
package tech.solnonia.boot.exception;

import tech.solnonia.boot.common.utils.MGL_I18nUtils;
import tech.solnonia.exception.GlobalException;

public class BizException extends GlobalException {

    private final String module;
    private final Object[] args;
    /**
     * When true, the whole message is used as a key; when false, only a message wrapped in braces
     * is treated as one.
     */
    private final boolean msgIsKey;

    public BizException(String msg) {
        super(msg);
        this.module = null;
        this.args = null;
        this.msgIsKey = false;
    }

    public BizException(String msg, boolean msgIsKey) {
        super(msg);
        this.module = null;
        this.args = null;
        this.msgIsKey = msgIsKey;
    }

    /**
     * No message is passed up, so Java implicitly calls the no-argument GlobalException
     * constructor, and getMessage works on whatever message that constructor leaves.
     */
    public BizException(String module, Object[] args, boolean msgIsKey) {
        this.module = module;
        this.args = args;
        this.msgIsKey = msgIsKey;
    }

    public BizException(String msg, String module, Object[] args) {
        super(msg);
        this.module = module;
        this.args = args;
        this.msgIsKey = false;
    }

    public BizException(String msg, String module, Object[] args, boolean msgIsKey) {
        super(msg);
        this.module = module;
        this.args = args;
        this.msgIsKey = msgIsKey;
    }

    public BizException(String msg, String module) {
        super(msg);
        this.module = module;
        this.args = null;
        this.msgIsKey = false;
    }

    /**
     * construct object.
     *
     * @param msg  msg
     * @param code 错误码 code
     */
    public BizException(String msg, int code) {
        super(msg, code);
        this.module = null;
        this.args = null;
        this.msgIsKey = false;
    }

    public BizException(String msg, int code, boolean msgIsKey) {
        super(msg, code);
        this.module = null;
        this.args = null;
        this.msgIsKey = msgIsKey;
    }

    public BizException(String msg, int code, String module, Object[] args, boolean msgIsKey) {
        super(msg, code);
        this.module = module;
        this.args = args;
        this.msgIsKey = msgIsKey;
    }

    /**
     * construct object.
     *
     * @param msg       msg
     * @param code      错误码 code
     * @param important 是否强制为 Important 异常
     */
    public BizException(String msg, int code, boolean important, String module, Object[] args, boolean msgIsKey) {
        super(msg, code, important);
        this.module = module;
        this.args = args;
        this.msgIsKey = msgIsKey;
    }

    public BizException(String msg, boolean important, String module, Object[] args, boolean msgIsKey) {
        super(msg, important);
        this.module = module;
        this.args = args;
        this.msgIsKey = msgIsKey;
    }

    /**
     * construct object.
     *
     * @param msg       msg
     * @param code      错误码 code
     * @param data      data
     * @param module    module
     * @param args      args
     * @param msgIsKey  msgIsKey
     */
    public BizException(String msg, int code, Object data, String module, Object[] args, boolean msgIsKey) {
        super(msg, code, data);
        this.module = module;
        this.args = args;
        this.msgIsKey = msgIsKey;
    }

    public boolean isMsgIsKey() {
        return this.msgIsKey;
    }

    public String getModule() {
        return this.module;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to it show up
     * in later getMessage calls.
     */
    public Object[] getArgs() {
        return this.args;
    }

	@Override
	public String getMessage() {
        // Key mode passes the message unchanged as the key, including any braces it contains.
        if (this.msgIsKey) {
            return MGL_I18nUtils.message(super.getMessage(), this.args);
        }else if (super.getMessage() != null && super.getMessage().startsWith("{") && super.getMessage().endsWith("}")) {
            String key = super.getMessage().replaceFirst("\\{", "");
			if (super.getMessage().endsWith("}")) {
				key = key.substring(0, key.length() - 1);
            }
            return MGL_I18nUtils.message(key, this.args);
        }
		// Plain text, including a null message, is returned as given.
		return super.getMessage();
	}

}
