/*
 * Holds the result of joining an activity: an expiry timestamp and an integer status. Both start
 * as null and are set through plain accessors.
 */
package cc.mirifen.active.vo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 活动参与结果
 */
public class FitActiveJoinResultVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Timestamp expired;
    private Integer status;

    public Timestamp getExpired() {
        return expired;
    }

    public void setExpired(Timestamp expired) {
        this.expired = expired;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
