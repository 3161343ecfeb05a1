/*
 * Mutable serializable bean for one logged sync call of an order: the API name, its parameter and
 * return text, a success flag, a direction, a sync name, a warn level, a creation time and the
 * sub-order and main order numbers. Values are only stored and handed back; nothing here calls any
 * API or checks the flags.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order sync info entity.
 */
public class MallOrderSyncInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    /**
     * success, direction and warnLevel are Integer codes with no range check, and each may be
     * null.
     */
    private Integer success;
    private String apiName;
    /**
     * apiParam and apiReturn hold the parameter and return text as plain strings; no size or
     * format check is made here.
     */
    private String apiParam;
    private String apiReturn;
    private Date createTime;
    private Integer direction;
    private String syncName;
    private Integer warnLevel;
    private String orderMainNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiParam() {
        return apiParam;
    }

    public void setApiParam(String apiParam) {
        this.apiParam = apiParam;
    }

    public String getApiReturn() {
        return apiReturn;
    }

    public void setApiReturn(String apiReturn) {
        this.apiReturn = apiReturn;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getSyncName() {
        return syncName;
    }

    public void setSyncName(String syncName) {
        this.syncName = syncName;
    }

    public Integer getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(Integer warnLevel) {
        this.warnLevel = warnLevel;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

}
