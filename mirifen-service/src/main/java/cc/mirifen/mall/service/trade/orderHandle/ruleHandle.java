/*
 * A step that returns success for every order without reading or changing it.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.service.shoppingcart.MallShoppingRuleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("92_rule")
public class ruleHandle implements OrderHandleInterface {

    @Autowired
    private MallShoppingRuleService ruleService;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        return BaseJsonVo.success("");
    }
}
