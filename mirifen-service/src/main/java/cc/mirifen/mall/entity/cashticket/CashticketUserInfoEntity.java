/*
 * Per-user limits for one String userId: a maximum count and a maximum value, both Integer and
 * null until set.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketUserInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer maxNum;
    private String userId;
    /**
     * maxValue is an Integer, not a BigDecimal like the ticket amounts, so it holds whole numbers
     * only.
     */
    private Integer maxValue;

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }
}
