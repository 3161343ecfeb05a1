/*
 * Carries a customer's nickname, avatar URL, and a status with its readable name, all as plain
 * properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerNickVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String headImageUrl;
    private String nickName;
    /**
     * status and statusName are independent fields. Setting the code neither fills nor checks the
     * name, so both must be set.
     */
    private Integer status;
    private String statusName;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
