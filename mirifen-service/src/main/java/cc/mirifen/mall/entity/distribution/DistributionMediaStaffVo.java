/*
 * Extends DistributionMediaStaffEntity with a staff name, an activeNo, a phone, a relation code, a
 * pathType label, a remark, a status and its label. Each class in the chain carries its own
 * serialVersionUID for serialization.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class DistributionMediaStaffVo extends DistributionMediaStaffEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String staffName;
    private String activeNo;
    private String distributorPhone;
    private String distributorRelationCode;
    private String pathTypeName;
    private String remark;
    /**
     * status and statusName are stored separately, and nothing here derives the name from the
     * code. A caller that changes one must also set the other.
     */
    private Integer status;
    private String statusName;
    /**
     * Hides the superclass's private field of the same name. These accessors override the
     * inherited ones, so values set through a Vo land here and the superclass field is left as it
     * was.
     */
    private Integer distributorRelationId;

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getDistributorPhone() {
        return distributorPhone;
    }

    public void setDistributorPhone(String distributorPhone) {
        this.distributorPhone = distributorPhone;
    }

    public String getDistributorRelationCode() {
        return distributorRelationCode;
    }

    public void setDistributorRelationCode(String distributorRelationCode) {
        this.distributorRelationCode = distributorRelationCode;
    }

    public String getPathTypeName() {
        return pathTypeName;
    }

    public void setPathTypeName(String pathTypeName) {
        this.pathTypeName = pathTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Integer getDistributorRelationId() {
        return distributorRelationId;
    }

    public void setDistributorRelationId(Integer distributorRelationId) {
        this.distributorRelationId = distributorRelationId;
    }
}
