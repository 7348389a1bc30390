/*
 * Gathers shared strings: charset names, URL prefixes, result flags, login event labels, the
 * Authorization header and token keys, the captcha expiration value and the root parent id 0.
 */
package tech.solnonia.boot.common.constant;

/**
 * @Description 公共参数
 */
public interface Constants {

    String UTF8     = "UTF-8";
    String GBK      = "GBK";
    String WWW      = "www.";
    String HTTP     = "http://";
    String HTTPS    = "https://";

    /**
     * This is the text "1", unrelated to the int 200 that Response.SUCCESS holds.
     */
    String SUCCESS  = "1";
    String FAIL     = "0";

    String LOGIN_SUCCESS       = "Success";
    String AUTHORIZATION_KEY   = "Authorization";
    String LOGOUT              = "Logout";
    String REGISTER            = "Register";
    String LOGIN_FAIL          = "Error";

    Integer CAPTCHA_EXPIRATION = 2;
    String TOKEN               = "token";

    /**
     * 父id
     */
    Long TOP_PARENT_ID = 0L;

}
