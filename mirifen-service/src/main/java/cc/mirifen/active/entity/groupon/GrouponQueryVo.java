/*
 * Carries the filters for a paged group-buy search: invitation id, customer id, bind code, prize
 * flag, group type, group name and order number, on top of the paging fields inherited from
 * QueryVo. Each filter is a nullable field with a plain setter and no trimming.
 */
package cc.mirifen.active.entity.groupon;

import cc.mirifen.active.vo.QueryVo;

import java.io.Serializable;

/**
 * toString reads currentPage, pageSize and pageNum directly from QueryVo, which sits in another
 * package, so those fields must stay protected or public there or this class stops compiling.
 */
public class GrouponQueryVo extends QueryVo implements Serializable{
    private String inviteId;
    private String customerId;
    private String bindCode;
    /**
     * An Integer rather than a boolean, so it has a null state in addition to its numeric values.
     */
    private Integer isPrize;
    private Integer groupType;
    private String groupName;
    private String orderMainNo;
    private static final long serialVersionUID = 1607024355L;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getIsPrize() {
        return isPrize;
    }

    public void setIsPrize(Integer isPrize) {
        this.isPrize = isPrize;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    @Override
    public String toString() {
        return "GrouponQueryVo{" +
                "inviteId='" + inviteId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", isPrize=" + isPrize +
                ", groupType=" + groupType +
                ", groupName='" + groupName + '\'' +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                '}';
    }
}
