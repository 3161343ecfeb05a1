/*
 * Declares two rule lookups: one by batch id returning rule VOs, and one by product category code
 * and ticket type returning selection entries.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.List;

/**
 * 优惠券批次规则查询
 */
public interface CashticketBatchNewRuleInterface {


    /**
     * 根据batch_id查询
     * @param batch_id
     * @return
     */
    List<CashticketBatchNewRuleVo> getCashRule(String  batch_id);

    /**
     * Shares the name getCashRule but is chosen by its two arguments and returns MallSelectDataVo
     * items instead.
     */
    List<MallSelectDataVo> getCashRule(String productCategoryCode, Integer cashticketType);
}
