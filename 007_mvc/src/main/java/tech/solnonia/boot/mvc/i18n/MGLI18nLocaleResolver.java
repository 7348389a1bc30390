package tech.solnonia.boot.mvc.i18n;

import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver;

/**
 * Takes the request's locale from its Accept-Language header.
 */
public class MGLI18nLocaleResolver extends AcceptHeaderLocaleResolver {
}
