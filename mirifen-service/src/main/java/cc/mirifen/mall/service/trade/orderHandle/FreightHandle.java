/*
 * Computes delivery freight for each sub-order of a main order and totals it onto the main order.
 * Inside the per-sub-order lambda, the amount subject to freight starts at the sub-order's freight
 * item price. Matching exchange products are added to it and a share of the selected cash coupon
 * is taken off. That amount is sent to the freight service with the city, delivery type and the
 * product, group and promotion ids. The returned freight and level-freight amounts are stored on
 * the sub-order, and the freight is added to the main order's running freight. After the loop, a
 * positive main freight copies the sub-orders' level-freight descriptions onto the main order.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.DeliverFreightVo;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.sales.MallExchangeProductVO;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.deliver.DeliverFreightInterface;
import cc.mirifen.mall.iservice.deliver.MallFreightInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("43_freight")
public class FreightHandle implements OrderHandleInterface {

    private static final Logger logger = LoggerFactory.getLogger(FreightHandle.class);

    @Autowired
    private DeliverFreightInterface freightInterface;

    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private MallFreightInterface mallFreightService;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // Orders that need no delivery return at once, so none of the freight fields below are
        // touched.
        if(tradeCommonInterface.isNoDeliverOrder(mallMainOrderVo))
            return BaseJsonVo.success("");

        final String[] err = {""};
        // City 0 means no address was given; sub-orders then get zero freight with no service
        // call, but they still go through the loop and the write-back.
        int cityId = 0;
        if (mallMainOrderVo.getAddressVo() != null)
            cityId = mallMainOrderVo.getAddressVo().getCityId();

        int platFormId = mallMainOrderVo.getPlatFormId();
        // The sum of all sub-order amounts is the denominator when a coupon is split across
        // sub-orders; get() throws if there are no sub-orders.
        final BigDecimal[] mainOrderAmount = {mallMainOrderVo.getMallOrderVos().stream().map(MallOrderVo::getOrderAmount).reduce(BigDecimal::add).get()};
        // This copy exists because cityId is reassigned above, so it is not effectively final and
        // cannot be captured by the lambda.
        int finalCityId = cityId;
        mallMainOrderVo.getMallOrderVos().forEach(x->{
            BigDecimal freight = new BigDecimal(0);
            DeliverFreightVo vo = new DeliverFreightVo();
            vo.setCityId(finalCityId);
            if(x.getDeliverVo()!=null)
                vo.setDeliverId(x.getDeliverVo().getDeliverId());

            vo.setPlatFormId(platFormId);

            vo.setAmount(x.getFreightItemPrice());
            //判断换购商品是是否是当前配送类型

            if(CollectionUtils.isNotEmpty(mallMainOrderVo.getMallOrderVos().get(0).getEnableExchanges())){

                for(MallExchangeVO mallExchangeVO : mallMainOrderVo.getMallOrderVos().get(0).getEnableExchanges()){
                    for(MallExchangeProductVO exchangeProductVO: mallExchangeVO.getProductList()){
                        logger.info("换购商品:{},数量:{},金额:{}",exchangeProductVO.getProName(),exchangeProductVO.getCount(),exchangeProductVO.getFactPrice());
                        // Items with zero or negative quantity are skipped before the transport
                        // check. A matching item with factPrice 5.00 and quantity 2 raises the
                        // amount by 10.00.
                        if(exchangeProductVO.getQuantity() <= 0){
                            continue;
                        }
                        logger.info("配送类型:{},换购类型:{}",x.getTransportType(),exchangeProductVO.getTransportType());
                        if(x.getTransportType() == exchangeProductVO.getTransportType()){
                            logger.info("运费金额:{}, 加购商品金额:{}",vo.getAmount(),PriceUtils.multiply(exchangeProductVO.getFactPrice(),exchangeProductVO.getQuantity()));
                            vo.setAmount(PriceUtils.add(vo.getAmount(),PriceUtils.multiply(exchangeProductVO.getFactPrice(),exchangeProductVO.getQuantity())));
                            logger.info("运费金额:{}",vo.getAmount());
                        }
                    }
                }
            }

            logger.info("所有参与运费计算商品金额和:{}",vo.getAmount());

            // The total unit count across the sub-order's product pool.
            vo.setQuantity(x.getProductsPool().stream().mapToInt(item -> item.getCount()).sum());
            vo.setOrderSource(x.getOrderSource());//运费需要用到的

            BigDecimal levelFreightAmount = BigDecimal.ZERO;
            String levelFreightAmountDesc = "";

            if (finalCityId != 0) {
               //调用计算运费的接口

                List<MallFreightCalVo> listFreightCalVo = new ArrayList<>();
                MallFreightCalVo freightCalVo = new MallFreightCalVo();
                freightCalVo.setCityId(String.valueOf(finalCityId));
                freightCalVo.setOrderSource(x.getOrderSource());// 订单来源
                // The delivery id sent for pricing follows speedUp: 0 uses the sub-order's
                // transport type, 1 forces 3, and -1 forces 3 only when the deliver has
                // speedupInventory 1. Any other speedUp value leaves the id unset.
                if(mallMainOrderVo.getOrderCacheVo().getSpeedUp() == 0) {
                    freightCalVo.setDeliverId(String.valueOf(x.getTransportType()));
                }
                if(mallMainOrderVo.getOrderCacheVo().getSpeedUp() == 1) { // 加急时配送方式取3
                    freightCalVo.setDeliverId("3");
                }
                if(mallMainOrderVo.getOrderCacheVo().getSpeedUp() == -1) {
                    // When speedUp is -1, a missing deliver uses the sub-order's transport type.
                    if(x.getDeliverVo() != null && x.getDeliverVo().getSpeedupInventory() == 1) {
                        freightCalVo.setDeliverId("3");
                    }else{
                        freightCalVo.setDeliverId(String.valueOf(x.getTransportType()));
                    }
                }
                freightCalVo.setPlatFormGroupId(x.getPlatFormGroupId());// 渠道平台组id


                // 表单用户抵用金额
                BigDecimal couponAmount = BigDecimal.ZERO;
                // 主单未选择不使用抵用券，同时抵用券不为空，且抵用券金额不为空
                if(!mallMainOrderVo.getOrderCacheVo().getChoseNoTicket()
                        && null != mallMainOrderVo.getSelectCashVo() && null!=mallMainOrderVo.getSelectCashVo().getCashAmout()) {
                    // The coupon applies only when the user did not choose to skip coupons and a
                    // cash amount is present; otherwise zero is subtracted.
                    couponAmount = mallMainOrderVo.getSelectCashVo().getCashAmout();
                    // 表单金额*抵用券/主单金额
                    if (mallMainOrderVo.getMallOrderVos().size() > 1) {
                        logger.info("拆单订单计算运费，总单orderAmount={}，当前单orderAmount={},拆分邮费前couponAmount={}", mainOrderAmount[0], x.getOrderAmount(), couponAmount);
                        // With several sub-orders, each one takes the coupon times its share of
                        // the main amount. divide keeps the scale of the product, and the result
                        // is then rounded half-up to two places. For example, coupon 10.00,
                        // sub-order 30.00 and main 90.00 give 300.0000 / 90.00 = 3.3333, which
                        // becomes 3.33. A zero main amount makes divide throw. The result is
                        // subtracted from the freight amount without a floor, so a large coupon
                        // can make it negative.
                        couponAmount = couponAmount.multiply(x.getOrderAmount())
                                .divide(mainOrderAmount[0], RoundingMode.HALF_UP)
                                .setScale(2, RoundingMode.HALF_UP);
                        logger.info("拆单订单计算运费，拆分邮费后couponAmount={}", couponAmount);
                    }
                }
                // 参与运费计算的商品金额-抵用券
                freightCalVo.setAmount(vo.getAmount().subtract(couponAmount));
                logger.info("NNNNNNNNNNNNNN:{},商品金额:{}, 有运费商品总金额:{}", couponAmount, x.getFactPrice(), freightCalVo.getAmount());
               

                if(x.getGroups() != null && x.getGroups().size() > 0) {
                    // Ids are joined with commas; a null or empty list leaves the field unset for
                    // the service.
                    freightCalVo.setGorupId(StringUtils.join(x.getGroups().stream().map(k -> k.getGroupId()).toArray(), ","));
                }
                if(x.getProducts() != null && x.getProducts().size() > 0) {
                    freightCalVo.setProductId(StringUtils.join(x.getProducts().stream().map(k -> k.getProId()).toArray(), ","));
                }
                if(x.getPromotions() != null && x.getPromotions().size() > 0) {
                    freightCalVo.setPromotionId(StringUtils.join(x.getPromotions().stream().map(k -> k.getPromotionId()).toArray(), ","));
                }
                // 分销商
                freightCalVo.setBindCode(x.getBindCode());

                listFreightCalVo.add(freightCalVo);
                logger.info("----支付页面返回运费freightArray={}------",JsonUtils.toJson(listFreightCalVo, false));

                // Every element's freightAmount and levelFreightAmount are summed, while the
                // description keeps only the last element's text. A null or empty array leaves
                // freight and level freight at zero and the description empty.
                JSONArray freightArray = mallFreightService.getFreightByCityAmountDeliveryType(listFreightCalVo);
                if(freightArray != null && freightArray.size() > 0) {
                    Iterator fit = freightArray.iterator();//转换为迭代器
                    while(fit.hasNext()) {
                        JSONObject freightObject = (JSONObject) fit.next();
                        String freightAmount  = freightObject.getString("freightAmount");
                        freight = freight.add(new BigDecimal(freightAmount));

                        levelFreightAmount = levelFreightAmount.add(new BigDecimal(freightObject.getString("levelFreightAmount")));
                        levelFreightAmountDesc = freightObject.getString("levelFreightAmountDesc");
                        logger.info("运费文案:{}",levelFreightAmountDesc);
                    }
                }

            }

            // These values are written even when no call was made, which overwrites any earlier
            // values with zero and an empty description.
            x.setFreight(freight);
            x.setLevelFreight(levelFreightAmount);
            logger.info("运费文案:{}",levelFreightAmountDesc);
            x.setLevelFreightDesc(levelFreightAmountDesc);

            logger.info("运费:{}",freight);
            // This adds to the main order's freight, so the total is whatever the field held
            // before this handler plus each sub-order's freight.
            mallMainOrderVo.setFreight(PriceUtils.add(mallMainOrderVo.getFreight(),freight));

        });
        //进阶免运费结算
        if(mallMainOrderVo.getFreight().compareTo(BigDecimal.ZERO)>0){
            if (mallMainOrderVo.getMallOrderVos().size() > 1) {
                // Descriptions are joined in sub-order order with no separator, starting from an
                // empty string; a null description is appended as the text "null".
                String levelFreightAmountDesc = mallMainOrderVo.getMallOrderVos().stream().map(MallOrderVo::getLevelFreightDesc).reduce("",(x,y)-> {return x  + y;});
                mallMainOrderVo.setLevelFreight(levelFreightAmountDesc);
                logger.info("组合运费文案:{}",levelFreightAmountDesc);
            }else{
                // A single sub-order's description is used as is. When the total freight is zero,
                // neither branch runs and the main level-freight field keeps its earlier value.
                String levelFreightAmountDesc = mallMainOrderVo.getMallOrderVos().get(0).getLevelFreightDesc();
                mallMainOrderVo.setLevelFreight(levelFreightAmountDesc);
                logger.info("只有一种配送方式时运费文案:{}",levelFreightAmountDesc);
            }

        }


        if(err[0].isEmpty())
            return BaseJsonVo.success("");
        else
            return BaseJsonVo.error(err[0]);
    }
}
