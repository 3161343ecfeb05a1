/*
 * A serializable bean for one route node of a route query; ShunFenUtils.trace collects these from
 * each RouteResponse.
 */
package cc.mirifen.utils.shunfeng.entity;

import java.io.Serializable;

/**
 * 顺丰路由节点（路由查询返回）
 */
public class Route implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ShunFenUtils.trace sets this to the slash form after parsing, whatever separator the raw
     * value used.
     */
    private String acceptTime;  //路由时间 yyyy/MM/dd HH:mm:ss
    private String remark;      //路由说明
    private String opcode;      //操作码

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

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }
}
