/*
 * Serializable holder for one request's access-log fields, filled in by LogInterceptor at the
 * start and end of a request and written out as JSON.
 */
package cc.mirifen.framework.common.utils.log;

import java.io.Serializable;

/**
 * 一次接口访问的日志，由 LogInterceptor 放在请求属性 mirifen.api.log 中。
 */
public class AccessLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uri;
    /**
     * JSON of the request parameter map, as produced in preHandle.
     */
    private String params;
    private String ip;
    /**
     * Stays null unless other code sets it during the request.
     */
    private String customerId;
    /**
     * Epoch milliseconds when preHandle ran.
     */
    private long beginTime;
    /**
     * Milliseconds between preHandle and afterCompletion; it stays 0 until afterCompletion sets
     * it.
     */
    private long costTime;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }
}
