/*
 * Builds a Captcha from the "code" entry of the utility's multi-value map and checks answers
 * against it. The one-argument check always returns false. The two-argument check compares strings
 * ignoring case, so a null userCode gives false.
 */
package tech.solnonia.boot.common.captche;

import java.util.Map;

import tech.solnonia.core.utils.captcha.MGL_CaptchaUtils;

public abstract class CaptchaGenerator {
    /** 产生验证码 */
    public Captcha generate() {
        // If the map has no "code" entry, calling toString on the null value throws
        // NullPointerException.
        Map<String, Object> codes = MGL_CaptchaUtils.getCodeMultiple();
        return Captcha.builder()
                .captcha(codes.get(MGL_CaptchaUtils.Keys.code.name()).toString())
                .build();
    }

    /** 验证验证是否正确 */
    public boolean check(Captcha captcha) throws Exception {
        return false;
    }
    /** 验证验证是否正确 */
    public boolean check(Captcha captcha, String userCode) throws Exception {
        return captcha.getCaptcha().equalsIgnoreCase(userCode);
    }

}
