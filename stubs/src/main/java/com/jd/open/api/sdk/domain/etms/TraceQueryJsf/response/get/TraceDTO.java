// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceDTO; only the members this project calls.
package com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get;

import java.io.Serializable;

/**
 * One waybill trace node.
 */
public class TraceDTO implements Serializable {

    private String opeTitle;

    private String opeRemark;

    /** Operation time as JD writes it, e.g. 2020/01/02 10:11:12. */
    private String opeTime;

    public String getOpeTitle() {
        return opeTitle;
    }

    public void setOpeTitle(String opeTitle) {
        this.opeTitle = opeTitle;
    }

    public String getOpeRemark() {
        return opeRemark;
    }

    public void setOpeRemark(String opeRemark) {
        this.opeRemark = opeRemark;
    }

    public String getOpeTime() {
        return opeTime;
    }

    public void setOpeTime(String opeTime) {
        this.opeTime = opeTime;
    }
}
