/*
 * A serializable bean for one route node of an SF route push, returned as a list by
 * ShunFenUtils.shunFengCallback.
 */
package cc.mirifen.utils.shunfeng.entity;

import java.io.Serializable;

/**
 * 顺丰路由推送节点
 */
public class WaybillRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;          //路由编号
    /**
     * Written lower-case mailno, unlike mailNo in RouteResponse, and binding goes by this exact
     * name.
     */
    private String mailno;      //运单号
    /**
     * The callback rewrites this in place with hyphens replaced by slashes, so afterwards it reads
     * yyyy/MM/dd; a null value stays null.
     */
    private String acceptTime;  //路由时间
    private String remark;      //路由说明
    private String opCode;      //操作码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }
}
