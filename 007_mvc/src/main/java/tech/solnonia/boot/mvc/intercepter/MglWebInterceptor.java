/*
 * Interceptor that adds an "X-Powered-By: mgl" header before each handler runs and always returns
 * true so processing continues.
 */
package tech.solnonia.boot.mvc.intercepter;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.jspecify.annotations.NonNull;
import org.springframework.web.servlet.HandlerInterceptor;

public class MglWebInterceptor implements HandlerInterceptor {
    @Override
    public boolean preHandle(@NonNull HttpServletRequest request, HttpServletResponse response, @NonNull Object handler) {
        response.addHeader("X-Powered-By", "mgl");
        return true;
    }
}
