/*
 * Serves prepay card plans: it lists cards and the items they can be exchanged for, creates
 * delivery plans and plan orders, sends card status messages, and updates plan status when orders
 * are refunded or received. Most endpoints delegate straight to plan, card or order-plan services.
 * The main path is createDouDianPlan, which receives an external shop's prepaid order as a list of
 * delivery plans. It calls createDouDianPlanReal through the Spring bean so that one transaction
 * covers activating the card, saving the plans and sending the exchange SMS. When that call fails
 * or throws, it removes the special card balance for the order afterwards.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.apiinvoke.baseservice.SMSInvoke;
import cc.mirifen.apiinvoke.cms.CorpTagInvoke;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.platform.PlatFormGroupEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardOrderPlanInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mallapi.api.PrepayCardPlanApi;
import cc.mirifen.mallapi.dto.prepay.DouDianPrepayPlanDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;

@RestController
public class PrepayCardPlanApiService implements PrepayCardPlanApi {
    private static final Logger logger = LoggerFactory.getLogger(PrepayCardPlanApiService.class);
    @Autowired
    PrepayCardPlanDetailInterface planDetailInterface;
    @Autowired
    PrepayCardInterface prepayCardInterface;
    @Autowired
    private PrepayCardOrderPlanInterface prepayCardOrderPlanService;
    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;
    @Autowired
    private PrepayCardItemInterface prepayCardItemInterface;
    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;
    @Autowired
    private BalanceAccountInvoke balanceAccountInvoke;

    @Autowired
    MallShoppingcartInterface cartService;

    @Autowired
    SMSInvoke smsInvoke;

    @Autowired
    DictionaryInterface dictionaryInterface;

    @Autowired
    MallOrderInterface orderInterface;

    @Autowired
    MallOrderSyncInfoInterface mallOrderSyncInfoInterface;

    @Autowired
    private PrepayCardRecommendInterface  prepayCardRecommendInterface;
    @Autowired
    private CustomerInterface  customerInterface;

    @Autowired
    CorpTagInvoke  corpTagInvoke;
    @Override
    public BaseJsonVo getCardPlanDetail(String cardId) {
        return prepayCardOrderPlanService.getCardPlanDetail(cardId);
    }

    @Override
    public BaseJsonVo getPrepayCardItemList(Integer detailedId, String bindCode, String customerId, Integer batchType) {
        Map<String, Object> map = new HashMap<>();
        BaseJsonVo<List<MallIndexProductVo>> jsonVo = prepayCardItemInterface.getPrepayCardItem(customerId, bindCode, batchType);

        map.put("item", jsonVo.isSuccess() ? jsonVo.getValue() : new ArrayList<>());
        PrepayCardBatchEntity entity = new PrepayCardBatchEntity();
        entity.setBindCode(bindCode);
        entity = prepayCardBatchInterface.getSingle(entity);
        if (entity != null) {
            // intValue drops the fraction, so a per-price of 99.90 gives 99.
            map.put("limitMinCount", entity.getPerPrice().intValue());
            BaseJsonVo<BigDecimal> jsonVo1 = balanceAccountInvoke.getSpecialTotal(customerId, entity.getCardType());
            // When the balance call fails, "saleValue" is left out of the map and the method
            // carries on.
            if (jsonVo1.isSuccess()) {
                BigDecimal unUsedPoint = jsonVo1.getValue();
                map.put("saleValue", unUsedPoint);
            }

            // 购物车数量
            BaseJsonVo<List<MallProductVO>> productSR = cartService.buildShoppingcartProducts(customerId, true, bindCode);
            // A cart failure replaces the whole response, even though the items were already
            // loaded.
            if (!productSR.isSuccess()) {
                return productSR;
            }
            // Quantities are written onto the same item objects already placed in the map, so the
            // returned list carries them. Items are matched to cart lines by product id, and items
            // with no cart line keep their quantity.
            for (MallIndexProductVo indexProductVo : jsonVo.isSuccess() ? jsonVo.getValue() : new ArrayList<MallIndexProductVo>()) {
                for (MallProductVO productVO : productSR.getValue()) {
                    if (Objects.equals(indexProductVo.getProductId(), productVO.getProId()))
                        indexProductVo.setQuantity(productVO.getCount());
                }
            }
        }
        return BaseJsonVo.success(map);
    }

    @Override
    public BaseJsonVo savePointCardOrderPlan(int detailedId) {

        return orderPlanDomainInterface.saveOrderPlan(detailedId);
    }

    @Override
    public BaseJsonVo getCardList(String customerId) {
        return prepayCardOrderPlanService.getCardList(customerId);
    }

    /**
     * 推送卡已完成信息
     *
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo pushFinshMessage() {
        return prepayCardInterface.pushFinshMessage();
    }

    /**
     * 推送卡即将过期信息
     *
     *
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo pushExpiredMessage(){
        return prepayCardInterface.pushExpiredMessage();
    }

    /**
     * 推送卡使用中信息
     *
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo pushProcessMessage(){
        return prepayCardInterface.pushProcessMessage();
    }

    /**
     * 推送卡已激活信息
     *
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo pushActivedMessage(){
        return prepayCardInterface.pushActivedMessage();
    }


    @Override
    public BaseJsonVo createPlanOrder(Date today) {
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");
        // A null date falls back to the current date from DateUtils.
        if (today == null) {
            today = DateUtils.currentDate();
        }
        baseJsonVo = planDetailInterface.createPlanOrder(today);
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo orderRefundUpdateCardPlanStatus(String orderMainNo) {
        return planDetailInterface.orderRefundUpdateCardPlanStatus(orderMainNo);
    }

    @Override
    public BaseJsonVo orderAllRefundUpdateCardPlanStatus(String orderMainNo){
        return prepayCardInterface.orderAllRefundUpdateCardPlanStatus(orderMainNo);
    }

    @Override
    public BaseJsonVo orderConfirmGoodsUpdateCardPlanStatus(String orderMainNo){
        return planDetailInterface.orderConfirmGoodsUpdateCardPlanStatus(orderMainNo);
    }

    @Override
    public BaseJsonVo createDouDianPlan(@RequestBody List<DouDianPrepayPlanDTO> plans) {
        try {
            // The call goes through the Spring bean instead of this, so the @Transactional proxy
            // applies and the rollback-only marks set inside createDouDianPlanReal take effect.
            BaseJsonVo douDianPlanReal =  ((PrepayCardPlanApiService) SpringContextUtil.getBean(this.getClass())).createDouDianPlanReal(plans);
            // A failed result with at least one plan triggers removal of the special card and its
            // log for the first plan's order number. The catch below does the same when the call
            // throws.
            if (!douDianPlanReal.isSuccess() && plans != null && !plans.isEmpty()) {
                logger.info("删不删？");
                balanceAccountInvoke.delSpecialCardAndLog(plans.get(0).getOrderNo());
            }
            return douDianPlanReal;
        } catch (Exception e) {
            logger.error("寄存订单[{}]同步发生异常", plans.get(0).getOrderNo(), e);
            logger.info("删不删？");
            balanceAccountInvoke.delSpecialCardAndLog(plans.get(0).getOrderNo());
            return BaseJsonVo.error("同步发生异常" + e.getMessage());
        }

    }

    /**
     * Activates one card for all the plans, saves the plans as its delivery rule and, for most
     * shops, texts the consignee a short exchange link. Validation failures return before anything
     * is written. Later failures mark the transaction rollback-only and return the error result,
     * so the caller still receives a BaseJsonVo.
     */
    @Transactional
    public BaseJsonVo createDouDianPlanReal(@RequestBody List<DouDianPrepayPlanDTO> plans) {
        logger.info("寄存订单开始同步:{}", JsonUtils.toJson(plans, false));
        try{
            // Single-element arrays let the forEach lambdas accumulate totals and keep the order
            // number.
            String[] orderNo = {null};
            BigDecimal[] totalAmount = {BigDecimal.ZERO};
            BigDecimal[] freight = {BigDecimal.ZERO};
            BigDecimal[] proTotal1 = {BigDecimal.ZERO};
            BigDecimal[] proTotal2 = {BigDecimal.ZERO};
            Integer[] totalCount = {0};
            StringBuilder check = new StringBuilder();
            if (plans == null || plans.size() <= 0) {
                logger.error("寄存订单同步结果1：失败，错误：计划不能为空");
                return BaseJsonVo.error("错误：计划不能为空");
            }

            // Each plan is checked and its errors are appended. Only plans that pass add to the
            // amount totals, and orderNo ends up as the last passing plan's order number.
            plans.forEach(plan -> {
                String error = plan.check();
                if (error != null) {
                    check.append(error);
                } else {
                    orderNo[0] = plan.getOrderNo();
                    // Amounts are rounded up to cents before they are summed. A pay amount of
                    // 10.001 with freight of 5 adds 10.01 + 5.00 = 15.01.
                    totalAmount[0] = totalAmount[0].add(plan.getPayAmount().setScale(2, BigDecimal.ROUND_UP)).add(plan.getFreight().setScale(2, BigDecimal.ROUND_UP));
                    freight[0] = freight[0].add(plan.getFreight().setScale(2, BigDecimal.ROUND_UP));
                    proTotal1[0] = proTotal1[0].add(plan.getPayAmount().setScale(2, BigDecimal.ROUND_UP));
                }
                // Product counts and amounts are summed for every plan, including plans that
                // failed their check.
                plan.getProducts().forEach(pro -> {
                    totalCount[0] += pro.getProductNum();
                    proTotal2[0] = proTotal2[0].add(pro.getProductAmount().setScale(2, BigDecimal.ROUND_UP));
                });
            });
            // 商品金额合计大于实付时，以商品金额合计加运费为总额
            if (proTotal1[0].compareTo(proTotal2[0]) < 0) {
                totalAmount[0] = proTotal2[0].add(freight[0]);
            }

            // Errors from every plan are joined into one message, so the caller sees all failing
            // plans at once.
            if (check.length() > 0) {
                logger.error("寄存订单同步结果2：失败，{}", check.toString());
                return BaseJsonVo.error(check.toString());
            }
            // Plans are sorted by psTimes in ascending order. From here on, plans.get(0) is the
            // earliest plan, and its shop id, buyer id, order number and phone stand for the whole
            // order.
            plans = plans.stream().sorted((a,b) -> a.getPsTimes().compareTo(b.getPsTimes())).collect(Collectors.toList());

            String customerId = null;
            // The batch is chosen from the first plan's shop id, and a shop id that matches no
            // branch keeps 114.
            Integer batchId = 114;
            if("1431102310229086208".equals(plans.get(0).getShopId())){
                // 抖店
                batchId = 114;
            }else if("1133282653733261312".equals(plans.get(0).getShopId())){
                // 天猫
                batchId = 117;
            }else if("1663775651708669952".equals(plans.get(0).getShopId())){
                    // 视频号小店
                    batchId = 127;

                    // For this shop, the buyer id is looked up as an openid to find an existing
                    // customer. The customer id is passed to card activation, while other shops
                    // pass null.
                    if (!StringUtils.isNotEmpty(plans.get(0).getBuyerId())) {
                        return BaseJsonVo.error("视频号小店寄存订单，需要buyerId");
                    }
                    CustomerDetailVo customer = customerInterface.getCustomerDetailByOpenid(plans.get(0).getBuyerId(), PlatFormEnum.MIRIFEN_SHIPINHAO.getValue());
                    if (customer == null) {
                        return BaseJsonVo.error("视频号小店寄存订单，用户未创建，需要重新同步订单");
                    }

                    customerId = customer.getCustomerId();

            }else if("1683362073111433216".equals(plans.get(0).getShopId())){
                // 有赞
                batchId = 128;
            }

            // The card gets the accumulated total amount and one entry per plan, so three plans
            // give a card covering three deliveries.
            BaseJsonVo<PrepayCardEntity> createCardRst = prepayCardInterface.activateCustomCard(batchId, orderNo[0], totalAmount[0], plans.size(), plans.get(0).getShopId(), customerId);
            if (!createCardRst.isSuccess()) {
                logger.error("抖店奶卡创建卡失败:{}", createCardRst.getMessage());
                // A card already planned for this order counts as success with a null value, and
                // the transaction is left to commit, so resending the same order is harmless.
                if ("该订单已经生成计划".equals(createCardRst.getMessage())) {
                    logger.error("寄存订单同步结果3：成功且重复，{}", createCardRst.getMessage());
                    return BaseJsonVo.success(createCardRst.getMessage(), null);
                }

                // 不是重复，手动回滚
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                logger.error("寄存订单同步结果4：失败，{}", JsonUtils.toJson(createCardRst, false));
                return createCardRst;
            }

            // 创建计划
            PrepayCardEntity card = createCardRst.getValue();

            // The plans are passed in psTimes order together with the activated card.
            BaseJsonVo createPlanRst = prepayCardOrderPlanService.saveCustomDeliverRule(card, plans);
            if(!createPlanRst.isSuccess()){
                logger.error("寄存订单同步结果5:{}", JsonUtils.toJson(createPlanRst, false));
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return createPlanRst;
            }

            // The SMS is sent only for an 11-character consignee phone and only when the shop id
            // is not the one that also maps to batch 114.
            if(createPlanRst.isSuccess() && StringUtils.isNotEmpty(plans.get(0).getConsigneePhone())  && plans.get(0).getConsigneePhone().length() == 11  && !"1431102310229086208".equals(plans.get(0).getShopId())){
                // 抖店不在这里发短信

                // 生成短链
                String url = "account/pages/douyin_exchange/index?orderNo="+plans.get(0).getOrderNo();
                String shortUrl = "";

                // A failed short link rolls back the card and the plans too, so the order is
                // created only when its link can be sent.
                BaseJsonVo jsonVo =  corpTagInvoke.getShortLink(url, "", "寄存动态短信");

                logger.info("生成短链，调cms:{}", JsonUtils.toJson(jsonVo, false));

                if(!jsonVo.isSuccess()){
                    // 手动回滚
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    logger.error("寄存订单同步结果5：生成短信短链失败，{}", JsonUtils.toJson(jsonVo, false));
                    return BaseJsonVo.error("生成短连接失败");
                }else{
                    shortUrl =  jsonVo.getValue().toString();
                }

                // The template key follows the same shop id branches as the batch id. An unmatched
                // shop id keeps the first key.
                String smsTemp = "DOUDIAN_SMS_CONTENT";
                if("1431102310229086208".equals(plans.get(0).getShopId())){
                    // 抖店
                    smsTemp = "DOUDIAN_SMS_CONTENT";
                }else if("1133282653733261312".equals(plans.get(0).getShopId())){
                    // 天猫
                    smsTemp = "TMALL_SMS_CONTENT";

                }else if("1663775651708669952".equals(plans.get(0).getShopId())){
                    // 视频号小店
                    smsTemp = "CHANNELS_SMS_CONTENT";

                }else if("1683362073111433216".equals(plans.get(0).getShopId())){
                    // 有赞
                    smsTemp = "YOUZAN_SMS_CONTENT";

                }

                DictionaryEntity dic = dictionaryInterface.getDictionary(PlatFormGroupEnum.MIRIFEN.getValue(), 223, smsTemp);
                // The message is the dictionary entry's name for the template key followed by the
                // short link. The pushMessage result is not checked, so a failed send leaves the
                // order created.
                String sendText = dic.getDictionaryName() + shortUrl;
                smsInvoke.pushMessage(plans.get(0).getConsigneePhone(), sendText, "");

            }

            logger.error("寄存订单同步结果6:{}", JsonUtils.toJson(createPlanRst, false));
            return createPlanRst;
        }catch (Exception e){
            logger.error("寄存订单同步结果7，拆单异常：{}", plans.get(0).getOrderNo(), e);
            throw e;
        }
    }

    /**
     * 根据子订单ID取消计划
     * @param oid 子订单id
     */
    public BaseJsonVo cancleDouDianPlanByOid(String cardOrderMainNo, String oid){
        PrepayCardDetailEntity param = new PrepayCardDetailEntity();
        param.setCardOrderMainNo(cardOrderMainNo);
        param.setOid(oid);
        List<PrepayCardDetailEntity> list = planDetailInterface.getList(param);
        StringBuilder sb = new StringBuilder();

        String[] cardId = {null};
        list.forEach(detail->{
            cardId[0] = detail.getCardId();
            detail.setStatus(PrepayCardPlanStatusEnum.NOEFFECT.getValue());
            planDetailInterface.updateByPrimaryKeySelective(detail);
            List<MallOrderEntity> orderList = orderInterface.getOrderList(detail.getOrderMainNo());
            orderList.forEach(order->{
                sb.append(order.getOrderNo() + ",");
            });

        });


        // The card id comes from the last detail processed, so all matching details are expected
        // to share one card.
        if (StringUtils.isNotEmpty(cardId[0])) {
            PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(cardId[0]);
            prepayCardEntity.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
            prepayCardInterface.updateByPrimaryKeySelective(prepayCardEntity);
        }
        return BaseJsonVo.success(sb.toString());
    }

    @Override
    public BaseJsonVo recommendCards(String orderMainNo) {
        return prepayCardRecommendInterface.recommendCards(orderMainNo);
    }

    @Override
    public List<Map<String,Object>> getPlanOrdersByCardOrderMainNo(String orderMainNo) {
        List<PrepayCardDetailEntity> orderPlanList = planDetailInterface.getPlanDetailListByCardOrderMainNo(orderMainNo);
        if (orderPlanList != null && orderPlanList.size() > 0 && 	orderPlanList != null && orderPlanList.size() > 0) {
            List<Map<String, Object>> rtnList = new ArrayList<>();

            orderPlanList.forEach(plan -> {
                Map<String, Object> map = new HashMap<>();
                map.put("orderMainNo", plan.getOrderMainNo());
                map.put("perPrice", plan.getPerPrice());
                if (plan.getStatus() == PrepayCardPlanStatusEnum.ACTIVE.getValue() || plan.getStatus() == PrepayCardPlanStatusEnum.SUSPEND.getValue()) {
                    map.put("pickStatus", "unDelivered");
                } else if (plan.getStatus() == PrepayCardPlanStatusEnum.DELIVERY.getValue() || plan.getStatus() == PrepayCardPlanStatusEnum.FINISH.getValue()) {
                    map.put("pickStatus", "delivered");
                }
                rtnList.add(map);
            });
            return rtnList;
        }
        return null;
    }
}
