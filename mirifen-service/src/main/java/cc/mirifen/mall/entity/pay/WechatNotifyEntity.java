/*
 * Serializable bean for a Wechat notify: trade and order numbers, app id, total fee, result and
 * return codes, sign, pay key and the full parameter map, each stored as given.
 */
package cc.mirifen.mall.entity.pay;

import java.io.Serializable;
import java.util.SortedMap;

/**
 * Wechat notify entity.
 */
public class WechatNotifyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tradeNo;
    private String appId;
    private String orderMainNo;
    /**
     * A String, so any arithmetic on the amount needs parsing first.
     */
    private String totalFee;
    /**
     * A SortedMap keeps its keys in ascending order under its comparator, or in natural String
     * order if it has none, so iterating it yields the parameters sorted by key; the getter
     * returns this same map.
     */
    private SortedMap<String,String> map;
    private String payKey;
    private String resultCode;
    private String returnCode;
    /**
     * Stored only; this class never checks sign against the map.
     */
    private String sign;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public SortedMap<String,String> getMap() {
        return map;
    }

    public void setMap(SortedMap<String,String> map) {
        this.map = map;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
