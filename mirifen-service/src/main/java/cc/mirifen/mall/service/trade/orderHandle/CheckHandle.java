/*
 * Acts as an order-processing step that checks a main order made of sub-orders. It stops at the
 * first invalid product, group or promotion. It then enforces a minimum card-point total for
 * recharge-card orders. Only an order that passes both checks gets its tip message set and the
 * success result.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * 订单检查处理器
 */
@Component("10_check")
public class CheckHandle implements OrderHandleInterface {

    private static final Logger logger = LoggerFactory.getLogger(CheckHandle.class);

    /**
     * Supplies the dictionary entries that become the order's tip message.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * Looks up the platform record whose group id selects those entries.
     */
    @Autowired
    private PlatFormInterface platFormInterface;
    /**
     * Returns the reason of the first invalid product, group or promotion; null or empty lists are
     * skipped.
     */
    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {

        //检查商品有效性
         for (MallOrderVo c: mallMainOrderVo.getMallOrderVos()) {
             // Sub-orders are checked in list order, and within each one products come before
             // groups and promotions, which decides which reason is reported.
             if (c.getProducts() != null && c.getProducts().size() > 0) {
                 for (MallProductVO p: c.getProducts()) {
                     if (!p.getValid()) {
                         return BaseJsonVo.error(p.getInvalidReason());
                     }
                 }
             }
             if (c.getGroups() != null && c.getGroups().size() > 0) {
                 for (MallGroupVO g: c.getGroups()) {
                     if (!g.getValid()) {
                         return BaseJsonVo.error(g.getInvalidReason());
                     }
                 }
             }

             if (c.getPromotions() != null && c.getPromotions().size() > 0) {
                 for (MallPromotionVO p: c.getPromotions()) {
                     if (!p.getValid()) {
                         return BaseJsonVo.error(p.getInvalidReason());
                     }
                 }
             }

             if (c.getFrees() != null && c.getFrees().size() > 0) {

             }
         }
         //处理卡的限制
        if (mallMainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
            // Recharge-card orders need at least 990 card points in total (card price × count over
            // all products). For example, 3 × 330 = 990 passes, while 989 is rejected.
            BigDecimal[] cardFactPrice = {new BigDecimal("0")};
            // Sums card fact price times count over every product of every sub-order; for example,
            // counts 2 and 1 at 400 and 200 give 1000, which passes.
            for (MallShoppingcartVO mallShoppingcartVO : mallMainOrderVo.getMallOrderVos()) {
                if (mallShoppingcartVO == null || mallShoppingcartVO.getProducts() == null) { continue;}
                // Null sub-orders and sub-orders without a product list are skipped.
                for (MallProductVO vo : mallShoppingcartVO.getProducts()) {
                    cardFactPrice[0] = PriceUtils.add(cardFactPrice[0], PriceUtils.multiply(vo.getCardFactPrice(),vo.getCount()));
                }
            }

            // The total is logged with the customer id before the threshold test, so rejected
            // orders are logged too.
            logger.info("用户:{}卡结算实际点数:{}", mallMainOrderVo.getCustomerId(),cardFactPrice[0]);
            if (cardFactPrice[0].compareTo(new BigDecimal("990")) < 0) {
                return BaseJsonVo.error("满990点起送");
            }
        }
        //设置提示消息
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(mallMainOrderVo.getPlatFormId());
        // Without a platform record the tip message is left unset.
        if (platFormEntity != null) {
            // Passes the platform group id and the fixed value 20 to the dictionary lookup.
            mallMainOrderVo.setTipMessage(dictionaryInterface.getValidDictionaryList(platFormEntity.getPlatformGroupId(),
                    20));
        }
        // Success carries an empty string; the tip message is returned through the order object,
        // not through the result.
        return BaseJsonVo.success("");
    }
}
