/*
 * Request carrier for RedpackageInterface, holding order, customer, version-detail and invite
 * identifiers plus a bind code, each exposed through a plain getter and setter. It implements
 * Serializable because it crosses the HTTP invoker boundary as a call argument.
 */
package cc.mirifen.active.vo;

import cc.mirifen.mall.entity.version.VersionDetailEntity;

import java.io.Serializable;

public class RedpackageVo implements Serializable{

    private String orderNo;
    /**
     * Starts as a fixed code, so a caller that never sets it still sends that value; a setter call
     * replaces it, including with null.
     */
    private String bindcode="3097588104761946525";//虚拟商品 mallProduct
    private String customerId;
    /**
     * Kept independently of versionDetailId below: setting one never updates the other, and a
     * non-null entity must itself be serializable for the request to cross the wire.
     */
    private VersionDetailEntity versionDetail;
    private String versionDetailId;
    private String inviteId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBindcode() {
        return bindcode;
    }

    public void setBindcode(String bindcode) {
        this.bindcode = bindcode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public VersionDetailEntity getVersionDetail() {
        return versionDetail;
    }

    public void setVersionDetail(VersionDetailEntity versionDetail) {
        this.versionDetail = versionDetail;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    @Override
    public String toString() {
        return "RedpackageVo{" +
                "orderNo='" + orderNo + '\'' +
                ", bindcode='" + bindcode + '\'' +
                ", customerId='" + customerId + '\'' +
                ", versionDetail=" + versionDetail +
                ", versionDetailId='" + versionDetailId + '\'' +
                ", inviteId='" + inviteId + '\'' +
                '}';
    }
}
