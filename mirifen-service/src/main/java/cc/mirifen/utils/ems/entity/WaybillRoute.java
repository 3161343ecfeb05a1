/*
 * A plain serializable bean for one EMS trace node returned by EmsUtils.trace, filled by fastjson
 * by field name.
 */
package cc.mirifen.utils.ems.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * EMS 轨迹节点
 */
public class WaybillRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No date format is declared here, so fastjson's own date parsing decides which text forms
     * opTime accepts.
     */
    private Date opTime;    //操作时间
    private String opCode;  //操作码
    private String opDesc;  //操作描述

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
