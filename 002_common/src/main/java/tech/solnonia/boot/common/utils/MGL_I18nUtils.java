package tech.solnonia.boot.common.utils;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

import tech.solnonia.expand.MGL_SpringUtils;

/**
 * Messages of the application's MessageSource in the current request's locale.
 */
public class MGL_I18nUtils {

    /**
     * The message for key with args; the key itself when there is none, and null for a null key.
     */
    public static String message(String key, Object... args) {
        if (key == null) {
            return null;
        }
        return MGL_SpringUtils.getBean(MessageSource.class).getMessage(key, args, key, LocaleContextHolder.getLocale());
    }
}
