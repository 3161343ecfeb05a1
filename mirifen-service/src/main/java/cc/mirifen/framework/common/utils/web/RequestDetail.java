/*
 * Gives static code access to the servlet request and response that Spring binds to the current
 * thread, and reads request parameters with a fallback.
 */
package cc.mirifen.framework.common.utils.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求
 */
public class RequestDetail {

    public static HttpServletRequest getCurrentRequest() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Returns null when no request is bound to the thread, for example in a scheduled task.
        // The cast assumes servlet-based attributes.
        return attributes == null ? null : attributes.getRequest();
    }

    public static HttpServletResponse getCurrentResponse() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // The response can be null even inside a request if the attributes were bound without one.
        return attributes == null ? null : attributes.getResponse();
    }

    /** 请求参数，为空时取默认值 */
    public static String getRequestString(HttpServletRequest request, String name, String defaultValue) {
        String value = request.getParameter(name);
        // An empty value counts as missing, so "?name=" gives defaultValue; whitespace-only values
        // are kept.
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
