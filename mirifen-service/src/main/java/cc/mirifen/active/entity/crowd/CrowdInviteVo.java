/*
 * Serializable summary of invitations: a status, a BigDecimal total, a maxAmout value and the list
 * of InviteCustomerVo entries, with a toString that prints them all.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CrowdInviteVo implements Serializable {

    private static final long serialVersionUID = 1607024355L;

    private Integer status;// 状态

    /**
     * total and maxAmout start at zero, so a fresh instance reports 0 instead of null for both,
     * while status and inviteList stay null until set.
     */
    private BigDecimal total = new BigDecimal(0);

    private Integer maxAmout = 0;

    private List<InviteCustomerVo> inviteList;


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<InviteCustomerVo> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<InviteCustomerVo> inviteList) {
        this.inviteList = inviteList;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Integer getMaxAmout() {
        return maxAmout;
    }

    public void setMaxAmout(Integer maxAmout) {
        this.maxAmout = maxAmout;
    }


    @Override
    public String toString() {
        // With the usual List implementations, each invite is printed through InviteCustomerVo's
        // own toString.
        return "CrowdInviteVo{" +
                "status=" + status +
                ", total=" + total +
                ", maxAmout=" + maxAmout +
                ", inviteList=" + inviteList +
                '}';
    }
}
