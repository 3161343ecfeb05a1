/*
 * Serializable log row for a level change of one customer. It records the level before and after,
 * a levelup marker, the order numbers involved, an ordering number, the platform group, a remark
 * and a creation time. It only stores values: it does not derive toLevel from fromLevel or check
 * that they differ.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;
import java.util.Date;

public class MallVipLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    /**
     * fromLevel and toLevel are boxed Integers of the same type as level in MallVipEntity, so
     * either may be null and copying needs no conversion.
     */
    private Integer fromLevel;
    private String id;
    /**
     * Short rather than Integer, so assigning from an int needs a cast, for example
     * setLevelup((short) 1). A cast of a value outside -32768 to 32767 wraps around.
     */
    private Short levelup;
    /**
     * orderMainNo and orderNo are separate String fields, and nothing in this class ties one to
     * the other.
     */
    private String orderMainNo;
    private String orderNo;
    private Integer orderNum;
    private Integer platformGroupId;
    private String remark;
    private Integer toLevel;
    private Date createTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(Integer fromLevel) {
        this.fromLevel = fromLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Short getLevelup() {
        return levelup;
    }

    public void setLevelup(Short levelup) {
        this.levelup = levelup;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getToLevel() {
        return toLevel;
    }

    public void setToLevel(Integer toLevel) {
        this.toLevel = toLevel;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
