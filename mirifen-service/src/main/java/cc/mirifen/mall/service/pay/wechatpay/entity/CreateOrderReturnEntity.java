/*
 * A mutable Serializable result bean that carries an int status and seven string fields. Each
 * field has a plain getter and setter with no validation, so any value, including null, is
 * accepted.
 */
package cc.mirifen.mall.service.pay.wechatpay.entity;

import java.io.Serializable;

/**
 * 微信统一下单结果
 */
public class CreateOrderReturnEntity implements Serializable {

    /**
     * A fixed serial version keeps instances serialized earlier readable after compatible field
     * changes, instead of failing on a recomputed id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Because this is an int, an instance whose status was never set reads 0, and callers cannot
     * tell that apart from an explicit 0.
     */
    private int status;
    private String message;
    private String returnCode;
    private String prepayId;
    private String mwebUrl;
    private String sendUrl;
    private String sendContent;
    private String returnContent;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getMwebUrl() {
        return mwebUrl;
    }

    public void setMwebUrl(String mwebUrl) {
        this.mwebUrl = mwebUrl;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public void setSendUrl(String sendUrl) {
        this.sendUrl = sendUrl;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getReturnContent() {
        return returnContent;
    }

    public void setReturnContent(String returnContent) {
        this.returnContent = returnContent;
    }
}
