/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils.captcha;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class MGL_CaptchaUtils {

    public enum Keys {
        code
    }

    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new random four-character code under {@link Keys#code}.
     */
    public static Map<String, Object> getCodeMultiple() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        Map<String, Object> codes = new HashMap<>();
        codes.put(Keys.code.name(), code.toString());
        return codes;
    }
}
