/*
 * getHtml returns an empty string; DOC_TYPE declares one value, HTML5.
 */
package tech.solnonia.boot.common;

public class MGL_HtmlUtils {

    public enum DOC_TYPE {
        HTML5
    }

    public static String getHtml() {
        StringBuilder html = new StringBuilder(0);

        return html.toString();
    }
}
