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
    private BigDecimal probability;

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
}
