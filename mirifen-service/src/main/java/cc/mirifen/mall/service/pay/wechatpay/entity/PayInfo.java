/*
 * A mutable Serializable bean that holds the order parameters, one field each: mostly strings,
 * plus two ints and a nested SceneInfo. It does no checks, so the caller must set any required or
 * well-formed values. The nested SceneInfo and its H5Info are also Serializable, so the whole
 * object graph serializes.
 */
package cc.mirifen.mall.service.pay.wechatpay.entity;

import java.io.Serializable;

/**
 * 微信统一下单参数，字段名即请求参数名
 */
public class PayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appid;
    private String mch_id;
    private String device_info;
    private String nonce_str;
    private String body;
    private String attach;
    private String out_trade_no;
    /**
     * Kept as an int, so the amount is a whole number, defaults to 0 when never set, and cannot
     * exceed Integer.MAX_VALUE.
     */
    private int total_fee;
    private String spbill_create_ip;
    private String notify_url;
    private String trade_type;
    private String openid;
    /**
     * time_start and time_expire are plain strings, so no date format is checked here.
     */
    private String time_start;
    private String time_expire;
    /**
     * Stored as an object, not a string, and null unless set. Its text form comes from
     * SceneInfo.toString.
     */
    private SceneInfo scene_info;
    /**
     * Also an int, so an unset value reads 0 rather than null.
     */
    private int pay_type_sub_id;
    /**
     * The only camelCase field here, unlike the underscore-named ones. BankPayInfo has a field
     * with the same name and type.
     */
    private String payKey;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_expire() {
        return time_expire;
    }

    public void setTime_expire(String time_expire) {
        this.time_expire = time_expire;
    }

    public SceneInfo getScene_info() {
        return scene_info;
    }

    public void setScene_info(SceneInfo scene_info) {
        this.scene_info = scene_info;
    }

    public int getPay_type_sub_id() {
        return pay_type_sub_id;
    }

    public void setPay_type_sub_id(int pay_type_sub_id) {
        this.pay_type_sub_id = pay_type_sub_id;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }
}
