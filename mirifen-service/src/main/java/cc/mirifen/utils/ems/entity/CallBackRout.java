/*
 * Holds one pushed EMS trace node as a serializable bean: the waybill number, operation time,
 * operation code and description, set through its setters.
 */
package cc.mirifen.utils.ems.entity;

import java.io.Serializable;
import java.util.Date;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * EMS 轨迹推送节点
 */
public class CallBackRout implements Serializable {
    private static final long serialVersionUID = 1L;

    private String traceNo;  //运单号
    /**
     * Jackson reads and writes opTime with this pattern in the GMT+8 zone, so the text is not
     * taken as server-local time.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date opTime;     //操作时间
    private String opCode;   //操作码
    private String opDesc;   //操作描述

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public Date getOpTime() {
        return opTime;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpDesc() {
        return opDesc;
    }

    public void setOpDesc(String opDesc) {
        this.opDesc = opDesc;
    }
}
