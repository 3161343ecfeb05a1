/*
 * Pairs a boxed Integer count with a qyWeixinUserId string in a serializable bean; count may be
 * null, so unboxing it into an int can throw NullPointerException.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;

public class RouteCustomerQwCountVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer count;
    private String qyWeixinUserId;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getQyWeixinUserId() {
        return qyWeixinUserId;
    }

    public void setQyWeixinUserId(String qyWeixinUserId) {
        this.qyWeixinUserId = qyWeixinUserId;
    }
}
