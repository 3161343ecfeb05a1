/*
 * Serializable bean for a Wechat refund notify, holding reqInfo text, return code and message, app
 * and mch ids, nonce string, pay key and trade number, each stored and returned unchanged.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;

/**
 * Wechat refund notify entity.
 */
public class WechatRefundNotifyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as one opaque String; this class neither decodes it nor splits it into fields.
     */
    private String reqInfo;
    private String returnCode;
    private String appId;
    private String mchId;
    private String nonceStr;
    /**
     * Stored with the other values and returned as set; nothing here uses it.
     */
    private String payKey;
    /**
     * returnCode and returnMsg are separate fields; setting one does not fill the other.
     */
    private String returnMsg;
    private String tradeNo;

    public String getReqInfo() {
        return reqInfo;
    }

    public void setReqInfo(String reqInfo) {
        this.reqInfo = reqInfo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
