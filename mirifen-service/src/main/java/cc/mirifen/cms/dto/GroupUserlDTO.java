/*
 * Holds one user of a group in four String fields with value semantics. equals and hashCode both
 * use all four fields, so a HashSet or a distinct() call drops rows that match field for field.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * One user of a user group; equal when all fields are equal, so lists can be de-duplicated.
 */
public class GroupUserlDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String openId;
    private String mobile;
    /**
     * remark takes part in equality, so two rows for the same customer with different remarks are
     * kept as distinct.
     */
    private String remark;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass means a subclass instance never equals a GroupUserlDTO, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GroupUserlDTO that = (GroupUserlDTO) o;
        // Objects.equals treats two nulls as equal, so two rows whose fields are all null compare
        // equal.
        return Objects.equals(customerId, that.customerId) && Objects.equals(openId, that.openId)
                && Objects.equals(mobile, that.mobile) && Objects.equals(remark, that.remark);
    }

    @Override
    public int hashCode() {
        // This uses the same four fields as equals, which keeps the hash contract; changing a
        // field after the object is in a HashSet breaks later lookups.
        return Objects.hash(customerId, openId, mobile, remark);
    }
}
