/*
 * A serializable bean filled from the parsed push map by ObjectConvert; txLogisticID is its only
 * field.
 */
package cc.mirifen.utils.yto.entity;

import java.io.Serializable;

/**
 * 圆通轨迹推送内容
 */
public class CallBackWaybillRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    private String txLogisticID;  //物流订单号

    public String getTxLogisticID() {
        return txLogisticID;
    }

    public void setTxLogisticID(String txLogisticID) {
        this.txLogisticID = txLogisticID;
    }
}
