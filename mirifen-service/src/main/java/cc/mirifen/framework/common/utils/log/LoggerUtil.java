/*
 * Shares the access-log attribute name between the interceptor and request handlers.
 */
package cc.mirifen.framework.common.utils.log;

import javax.servlet.http.HttpServletRequest;

/**
 * 取当前请求的访问日志。
 */
public class LoggerUtil {

    public static final String ACCESS_LOG = "mirifen.api.log";

    public static AccessLogEntity getAccessLog(HttpServletRequest request) {
        // Returns null when the attribute is absent; a value of another type throws
        // ClassCastException.
        return (AccessLogEntity) request.getAttribute(ACCESS_LOG);
    }
}
