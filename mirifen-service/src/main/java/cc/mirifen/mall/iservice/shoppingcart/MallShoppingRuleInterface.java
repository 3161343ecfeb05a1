/*
 * Declares shopping-rule operations. Three getShoppingRule overloads each return a
 * MallShoppingRuleVo from different inputs, and select, list, delete and save work on rules by id
 * or by entity.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleListVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;

import java.math.BigDecimal;
import java.util.List;

public interface MallShoppingRuleInterface {
    MallShoppingRuleVo getShoppingRule(int orderProduct, BigDecimal amount, int limitFreeShippingPrice);
    /**
     * The parameter names here do not describe the values, so callers must follow the positional
     * order: int, int, int, BigDecimal, int.
     */
    MallShoppingRuleVo getShoppingRule(int param, int liuID, int deliverType, BigDecimal param1, int amount);
    MallShoppingRuleVo getShoppingRule(MallShoppingcartVO vo);
    MallShoppingRuleEntity select(Integer shoppingRuleId);

    List<MallShoppingRuleListVo> list(MallShoppingRuleEntity vo);

    /**
     * Delete and save report their outcome through BaseJsonVo rather than a count.
     */
    BaseJsonVo delete(Integer shoppingRuleId);

    BaseJsonVo save(MallShoppingRuleEntity vo);

}
