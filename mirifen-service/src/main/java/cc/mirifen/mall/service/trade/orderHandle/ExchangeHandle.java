/*
 * For cart orders, gets the exchange products available for the order's goods and checks the
 * customer's chosen exchange items against them. The fact prices of all sub-orders are summed and
 * passed, together with the first sub-order's platform group, to
 * MallFreeInterface.buildExchangeProductList. Each chosen item must match an offered exchange by
 * free id and a product in it by type and id, and must stay within that product's addMaxCount. A
 * valid quantity is written onto the offered product, and the full offer list is attached to the
 * first sub-order.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallExchangeProductVO;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInFreeVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 获取购物车购买的商品可换购的商品，比较已选择换购的商品的数量是否符合
 */
@Component("42_exchange")
public class ExchangeHandle implements OrderHandleInterface {
    /**
     * Logs the chosen exchange items and each quantity applied.
     */
    private static final Logger logger = LoggerFactory.getLogger(ExchangeHandle.class);

    /**
     * Builds the exchange offers from the sub-orders and their total price.
     */
    @Autowired
    private MallFreeInterface freeService;

    /**
     * Returns success whenever it returns; a bad selection is reported by throwing instead.
     */
    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        //0 非购物车提交的订单跳过
        if (!Objects.equals(mallMainOrderVo.getOrderCacheVo().getOrderSource(), OrderSourceEnum.CART.getValue())) {
            return BaseJsonVo.success("");
        }

        // Sub-orders are read as MallShoppingcartVO here; null entries are skipped and add nothing
        // to the total.
        BigDecimal[] factPriceSum = {new BigDecimal("0")};
        for (MallShoppingcartVO mallShoppingcartVO : mallMainOrderVo.getMallOrderVos()) {
            if (mallShoppingcartVO == null) {
                continue;
            }
            factPriceSum[0] = PriceUtils.add(mallShoppingcartVO.getFactPrice(), factPriceSum[0]);
        }

        // Needs at least one sub-order, because the platform group id comes from the first one.
        BaseJsonVo<List<MallExchangeVO>> exchangeResult = freeService.buildExchangeProductList(mallMainOrderVo.getMallOrderVos(), mallMainOrderVo.getMallOrderVos().get(0).getPlatFormGroupId(), factPriceSum[0]);

        // If building the offers fails, nothing is attached and the step still returns success.
        if (exchangeResult.isSuccess()) {
            MallOrderVo mallOrderVo = mallMainOrderVo.getMallOrderVos().get(0);

            if (CollectionUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getExchangeVoList())) {

                logger.info("选择的换购商品:{}", JsonUtils.toJson(mallMainOrderVo.getOrderCacheVo().getExchangeVoList(),false));

                // No chosen items means nothing is checked, and the offers are attached with their
                // default quantities.
                for (MallOrderCacheInFreeVo orderCacheInFreeVo : mallMainOrderVo.getOrderCacheVo().getExchangeVoList()) {
                    //遍历可用换购商品，查找换购内的商品信息，比较选中的数量与可换购的数量
                    Optional<MallExchangeVO> exchangeVOOptional = exchangeResult.getValue().stream().filter(mallExchangeVO -> Objects.equals(orderCacheInFreeVo.getFreeId(), mallExchangeVO.getFreeId())).findFirst();
                    if (exchangeVOOptional.isPresent()) {
                        //获取可换购的商品的具体信息
                        Optional<MallExchangeProductVO> exchangeProductVOOptional = exchangeVOOptional.get().getProductList().stream().filter(
                                exchangeProductVO -> Objects.equals(exchangeProductVO.getProductType(), orderCacheInFreeVo.getItemType()) &&
                                        Objects.equals(exchangeProductVO.getProId(), orderCacheInFreeVo.getItemId())
                        ).findFirst();
                        if (exchangeProductVOOptional.isPresent()) {
                            // A quantity above addMaxCount is not applied and throws.
                            if (orderCacheInFreeVo.getQuantity() <= exchangeProductVOOptional.get().getAddMaxCount()) {
                                // For example, with addMaxCount 2, a chosen quantity of 2 is
                                // written here, while 3 throws.
                                exchangeProductVOOptional.get().setQuantity(orderCacheInFreeVo.getQuantity());
                                logger.info("设置换购商品:{}选中数量{}", exchangeProductVOOptional.get().getProName(), exchangeProductVOOptional.get().getQuantity());
                            } else {
                                // All three failures (no matching free id, no matching product, or
                                // too many) throw the same message, so the message alone does not
                                // show which check failed.
                                throw new RuntimeException("换购商品数量超出最大限制");
                            }
                        } else {
                            throw new RuntimeException("换购商品数量超出最大限制");
                        }
                    } else {
                        throw new RuntimeException("换购商品数量超出最大限制");
                    }
                }
            }
            //设置可换购的商品
            mallOrderVo.setEnableExchanges(exchangeResult.getValue());
        }

        return BaseJsonVo.success("");
    }
}
