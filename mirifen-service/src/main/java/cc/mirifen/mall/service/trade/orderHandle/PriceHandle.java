/*
 * Totals prices for a main order and then enforces purchase limits for one promotion id. The price
 * calculator totals the sub-orders first and then the main order, and reports any failure through
 * the main order's success flag. Next, each sub-order's promotions are walked, and the first
 * breach returns an error reply: the per-entry cap, the main-order minimum amount, or the summed
 * cap checked after the loop. With no breach, an empty success reply is returned.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("93_price")
public class PriceHandle implements OrderHandleInterface {

    private static final Logger logger = LoggerFactory.getLogger(PriceHandle.class);

    @Autowired
    private MallPriceCalcInterface calcInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {

        // Sub-order totals are computed before the main total. Failures come back through
        // isBaseSuccess and getBaseErrMsg, not through a return value.
        calcInterface.totalOrderPrice(mallMainOrderVo.getMallOrderVos(), mallMainOrderVo);
        calcInterface.totalMainOrderPrice(mallMainOrderVo);

        if(!mallMainOrderVo.isBaseSuccess())
            return BaseJsonVo.error(mallMainOrderVo.getBaseErrMsg());
        else {
            // 结算代码
            if(mallMainOrderVo.getMallOrderVos() != null && mallMainOrderVo.getMallOrderVos().size() > 0) {
                for(MallOrderVo mallOrderVo : mallMainOrderVo.getMallOrderVos()) {
                    if(mallOrderVo.getPromotions() != null && mallOrderVo.getPromotions().size() > 0) {
                        // temp and tempName are reset for each sub-order, so the three-unit cap
                        // applies per sub-order. Worked example: entries with counts 2 and 2 each
                        // pass the per-entry check, but temp reaches 4 and the check after the
                        // loop fails.
                        int temp = 0;
                        String tempName = "";
                        for(MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {
                            // For this promotion id, counts split across entries are added together
                            // and the total is checked after the loop. The first failing entry
                            // returns.
                            if("1080342771757355008".equals(mallPromotionVO.getPromotionId())) {
                                temp = temp + mallPromotionVO.getCount();
                                tempName = mallPromotionVO.getPromotionName();
                            }
                            if("1080342771757355008".equals(mallPromotionVO.getPromotionId()) && mallPromotionVO.getCount() > 3) {
                                return BaseJsonVo.error(mallPromotionVO.getPromotionName() + "最多购买3个");
                            }
                            else if ("1080342771757355008".equals(mallPromotionVO.getPromotionId()) && mallMainOrderVo.getOrderAmount().compareTo(new BigDecimal("90")) < 0) {
                                return BaseJsonVo.error("酸奶买满90元即可加购" + mallPromotionVO.getPromotionName() + "哦");
                            }
                        }
                        // tempName holds the name from the last matching entry.
                        if(temp > 3) {
                            return BaseJsonVo.error(tempName + "最多购买3个");
                        }
                    }

                }
            }
        }
        return BaseJsonVo.success("");
    }
}
