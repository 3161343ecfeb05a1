/*
 * Applies a prepay-card deduction to an order being built. For card-prepay orders with a card
 * batch, it finds the enabled recommend detail for the source order number and batch. It copies
 * that detail's order amount onto the main order and its first sub-order, then recomputes
 * sub-order and main-order totals. Any other order gets a zero deduction and passes.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.service.platform.PlatFormService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("46_orderAmount")
public class OrderAmountPayHandle implements OrderHandleInterface {
    @Autowired
    private PlatFormService platFormService;

    @Autowired
    private DictionaryInterface dictionaryService;

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private PrepayCardRecommendInterface recommendInterface;
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallPriceCalcInterface priceCalcInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        logger.info("OrderAmountPayHandle:{}", mallMainOrderVo.getOrderCacheVo());
        // Both conditions must hold. Otherwise the final else zeroes the deduction and still
        // returns success, so orders outside this case are never rejected here.
        if (mallMainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.CARD_PREPAY.getValue() && mallMainOrderVo.getOrderCacheVo().getCardBatchId() != null) {
            String sourceOrderno = mallMainOrderVo.getOrderCacheVo().getSourceOrderNo();
            if (StringUtils.isNotEmpty(sourceOrderno)) {
                PrepayCardRecommendDetailEntity recommend = recommendInterface.getEnableRecommendDetail(sourceOrderno, mallMainOrderVo.getOrderCacheVo().getCardBatchId());
                // A null detail means no enabled record matches this source order and batch, so
                // the step fails and no amount is applied.
                if (recommend == null) {
                    return BaseJsonVo.error("该订单不支持抵扣或已经抵扣");
                } else {
                    mallMainOrderVo.setSourceOrderAmount(recommend.getOrderAmount()); //主订单设置抵扣金额 子订单未分摊
                    // Only the first sub-order gets the amount, so the list must be non-empty; on
                    // an empty list get(0) throws IndexOutOfBoundsException.
                    mallMainOrderVo.getMallOrderVos().get(0).setSourceOrderAmount(recommend.getOrderAmount());
                    // The recommend service is asked to update the batch id for the source order
                    // number only when the cache type is 2; other types apply the amount without
                    // that call.
                    if (mallMainOrderVo.getOrderCacheVo().getCacheType() == 2) {
                        recommendInterface.updateRecommendBatchIdByOrderMainNo(sourceOrderno, mallMainOrderVo.getOrderCacheVo().getCardBatchId());
                    }
                    // Totals are recomputed after the deduction is set, sub-orders first and then
                    // the main order, so both reflect the new amount.
                    priceCalcInterface.totalOrderPrice(mallMainOrderVo.getMallOrderVos(), mallMainOrderVo); //重新总计子订单金额
                    priceCalcInterface.totalMainOrderPrice(mallMainOrderVo); //重新总计主订单金额
                    logger.info("OrderAmountPayHandle:MainOrderVo:{}" + mallMainOrderVo.toString());
                }
            }else{
                //来源订单号为空时不抵扣
                mallMainOrderVo.setSourceOrderAmount(BigDecimal.ZERO);
            }
            return BaseJsonVo.success("");
        }else{
            mallMainOrderVo.setSourceOrderAmount(BigDecimal.ZERO);
            logger.info("OrderAmountPayHandle:不支持抵扣");
            return BaseJsonVo.success("");
        }
    }
}
