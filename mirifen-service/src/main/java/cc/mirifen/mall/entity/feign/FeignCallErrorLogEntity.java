/*
 * Records one failed remote call: the service name, the request URL, method and parameters, the
 * response status, the exception type and message, and a creation Date. Every accessor stores or
 * returns its field unchanged.
 */
package cc.mirifen.mall.entity.feign;

import java.io.Serializable;
import java.util.Date;

/**
 * Feign call error log entity.
 */
public class FeignCallErrorLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * createdAt is not set automatically; it stays null until setCreatedAt is called.
     */
    private Date createdAt;
    private String exceptionMsg;
    /**
     * exceptionType and exceptionMsg are separate Strings; nothing here fills them from a
     * Throwable.
     */
    private String exceptionType;
    private String requestMethod;
    /**
     * requestParams is one String, so structured parameters must be flattened into text before
     * they are set.
     */
    private String requestParams;
    private String requestUrl;
    /**
     * responseStatus is a nullable Integer, so a call that failed without a response may leave it
     * null; check before unboxing.
     */
    private Integer responseStatus;
    private String serviceName;

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
