/*
 * A serializable bean for one prize condition, identified by prizeConditionId, holding a text
 * condition, a class code, a BigDecimal probability and two integers, num1 and num2.
 * ActiveLuckyDrawPrizeEntity carries the same prizeConditionId.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 抽奖中奖条件
 */
public class ActiveLuckyDrawConditionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String prizeCondition;
    private Integer prizeConditionId;
    /**
     * BigDecimal keeps the value exactly as given, and no range is enforced here; compareTo treats
     * 0.5 and 0.50 as equal, but equals does not.
     */
    private BigDecimal probability;
    private Integer prizeConditionClass;
    private Integer num1;
    private Integer num2;

    public String getPrizeCondition() {
        return prizeCondition;
    }

    public void setPrizeCondition(String prizeCondition) {
        this.prizeCondition = prizeCondition;
    }

    public Integer getPrizeConditionId() {
        return prizeConditionId;
    }

    public void setPrizeConditionId(Integer prizeConditionId) {
        this.prizeConditionId = prizeConditionId;
    }

    public BigDecimal getProbability() {
        return probability;
    }

    public void setProbability(BigDecimal probability) {
        this.probability = probability;
    }

    public Integer getPrizeConditionClass() {
        return prizeConditionClass;
    }

    public void setPrizeConditionClass(Integer prizeConditionClass) {
        this.prizeConditionClass = prizeConditionClass;
    }

    public Integer getNum1() {
        return num1;
    }

    public void setNum1(Integer num1) {
        this.num1 = num1;
    }

    public Integer getNum2() {
        return num2;
    }

    public void setNum2(Integer num2) {
        this.num2 = num2;
    }
}
