/*
 * Reduced serializable view of a user that carries only userId, dingdingId, nickname and status.
 * Each value is stored and returned unchanged.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallUserEntityVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String dingdingId;
    private String userNick;
    /**
     * Boxed, so a missing status stays null rather than reading as 0.
     */
    private Integer status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDingdingId() {
        return dingdingId;
    }

    public void setDingdingId(String dingdingId) {
        this.dingdingId = dingdingId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
