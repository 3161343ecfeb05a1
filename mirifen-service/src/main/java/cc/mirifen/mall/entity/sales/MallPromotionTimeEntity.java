/*
 * Holds one promotion time slot as a serializable bean with a window, a limit and a used count.
 * Nothing here checks the window order or keeps the used count within the limit.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall promotion time entity.
 */
public class MallPromotionTimeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date endTime;
    private Date beginTime;
    /**
     * limitCount and usedCount are separate nullable Integers. A remaining figure such as 10 - 3 =
     * 7 needs both set, and nothing stops usedCount exceeding limitCount.
     */
    private Integer limitCount;
    private String promotionId;
    private Integer usedCount;

    /**
     * Returns the stored mutable Date, so changes made by a caller also change this object.
     */
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

}
