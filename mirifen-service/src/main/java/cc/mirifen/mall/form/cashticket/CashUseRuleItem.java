/*
 * Holds one usage rule of a cash ticket batch: whether the listed details are allowed or excluded,
 * which kind of rule they belong to, and the ids of those details. Nothing here validates input,
 * so stats and ruleType accept any Integer, including null.
 */
package cc.mirifen.mall.form.cashticket;

import java.io.Serializable;
import java.util.List;

public class CashUseRuleItem implements Serializable {
    private static final long serialVersionUID = 1607024355L;

    //优惠券编号
    private String ticketBatchId;

    //规则属性1 可用 2排除
    private Integer stats;

    //规则类型1 商品分组（商品库） 2自定义商品规则配置（品牌、适用类型） 3限定商品
    private Integer ruleType;

    //明细id列表
    private List<String> detailIds;

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public Integer getStats() {
        return stats;
    }

    public void setStats(Integer stats) {
        this.stats = stats;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public List<String> getDetailIds() {
        return detailIds;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getDetailIds.
     */
    public void setDetailIds(List<String> detailIds) {
        this.detailIds = detailIds;
    }

    @Override
    public String toString() {
        return "CashUseRuleItem{" +
                "ticketBatchId='" + ticketBatchId + '\'' +
                ", stats=" + stats +
                ", ruleType=" + ruleType +
                ", detailIds=" + detailIds +
                '}';
    }
}
