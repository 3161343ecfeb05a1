/*
 * Serializable bean pairing an integer qrcodeId with two string user identifiers, qyWeixinUserId
 * and userId, plus an integer qrcodeUserId; it only stores and returns them.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class CustomerContactQrcodeUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer qrcodeId;
    /**
     * The two user ids are separate strings with no link kept between them, so setting one never
     * updates the other.
     */
    private String qyWeixinUserId;
    private String userId;
    private Integer qrcodeUserId;

    public Integer getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(Integer qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public String getQyWeixinUserId() {
        return qyWeixinUserId;
    }

    public void setQyWeixinUserId(String qyWeixinUserId) {
        this.qyWeixinUserId = qyWeixinUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getQrcodeUserId() {
        return qrcodeUserId;
    }

    public void setQrcodeUserId(Integer qrcodeUserId) {
        this.qrcodeUserId = qrcodeUserId;
    }
}
