/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import java.util.regex.Pattern;

public class MGL_ValidateUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Checks value against the rule of the given type: 4 is an e-mail address, 8 a mobile number.
     * An unknown type or a null value fails.
     */
    public static boolean validate(String value, int type) {
        if (value == null) {
            return false;
        }
        return switch (type) {
            case 4 -> EMAIL.matcher(value).matches();
            case 8 -> MOBILE.matcher(value).matches();
            default -> false;
        };
    }
}
