/*
 * Builds, reads, changes and splits the payment records of mall orders, reading and writing them
 * through MallOrderPayMapper. buildOrderPayEntities picks one of three builders from the order
 * cache: delivery orders that name a card batch and a source order, card-purchase split orders, or
 * common orders. Each builder sets the built records on the main order value object and returns
 * them in a BaseJsonVo, or returns an error when it builds none. updatePayTypeByOrderMainNo moves
 * the single unpaid cash record of an unpaid order to another cash pay type.
 * splitOrderPayForSubType runs in one transaction and breaks a successful balance payment into
 * sub-type records, using amounts given in cents.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;
import cc.mirifen.mall.service.trade.cache.MallOrderPayCacheService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean that extends the cache service. The getList(orderMainNo) and logger used below are
 * inherited from it rather than declared here.
 */
@Service
public class MallOrderPayService extends MallOrderPayCacheService implements MallOrderPayInterface {

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private MallOrderPayMapper mallOrderPayMapper;

    @Autowired
    private MallPayTypeInterface payTypeInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private MallPlatformPayTypeInterface platformPayTypeInterface;

    @Autowired
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;


    @Override
    public boolean checkMilkCardOrder(String orderMainNo){
        // The method returns true as soon as one record of the order has the card-plan balance sub
        // type. An order with no records gives false.
        List<MallOrderPayEntity> list = getList(orderMainNo);
       if(list.stream().anyMatch(p->p.getPaySubtypeId() == PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue())){
           return true;
       }
       return false;
    }

    /**
     * 修改支付方式,只能从现金方式切换到另一种现金类别
     */
    @Override
    public BaseJsonVo updatePayTypeByOrderMainNo(String orderMainNo,int payTypeId,int payTypeSubId){
        // The result starts as a success, and each failed check below turns it into an error and
        // returns early, so the checks run in this order.
        BaseJsonVo result = BaseJsonVo.success("");

        // The method looks up both ids, the type and then the sub type, and each must be a cash
        // type (cashType 1).
        MallPayTypeEntity mallPayTypeEntity = payTypeInterface.getPayType(payTypeId);
        if(mallPayTypeEntity == null){
            result.setError("支付类型错误");
            return result;
        }

        //检查订单状态
        MallOrderMainEntity mallOrderMainEntity =  mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        if(null == mallOrderMainEntity){
            result.setError("订单不存在No:"+orderMainNo);
            return result;
        }else{
            // Only an order still in the UNPAY status may change its payment method.
            if(mallOrderMainEntity.getStatus() != OrderStatusEnum.UNPAY.getValue()){
                result.setError("未付款的订单才能修改订单状态");
                return result;
            }
        }

        if(mallPayTypeEntity.getCashType() != 1){
            result.setError("只有现金类型的支付方式才可以更改");
            return result;
        }

        mallPayTypeEntity = payTypeInterface.getPayType(payTypeSubId);
        if(mallPayTypeEntity == null){
            result.setError("支付类型错误");
            return result;
        }
        if(mallPayTypeEntity.getCashType() != 1){
            result.setError("只有现金类型的支付方式才可以更改");
            return result;
        }

       // The method uses this object as a query filter, so the mapper lists only the cash records
       // (cashType 1) of this order.
       MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
        mallOrderPayEntity.setOrderMainNo(orderMainNo);
        mallOrderPayEntity.setCashType(1);
        List<MallOrderPayEntity> mallOrderPayEntityList = mallOrderPayMapper.getList(mallOrderPayEntity);

        if(mallOrderPayEntityList == null || mallOrderPayEntityList.size() == 0){
            result.setError("支付信息不存在");
            return result;
        }else{
            // Exactly one cash record is required. None gives "not found" and more than one gives
            // "abnormal", so the code never has to guess which record to switch.
            if(mallOrderPayEntityList.size() > 1){
                result.setError("支付信息异常");
                return result;
            }

            mallOrderPayEntity = mallOrderPayEntityList.get(0);
            // A record already marked paid (issuccess 1) keeps its type.
            if(mallOrderPayEntity.getIssuccess() == 1){
                result.setError("该支付方式已经支付，不能更改");
                return result;
            }

            // The method sets the record as the value before the no-change check, so the caller
            // gets it back both on result "0" and after an update.
            result.setValue(mallOrderPayEntity);

            // When the record already has the requested type and sub type, the result becomes "0"
            // and nothing is written.
            if(mallOrderPayEntity.getPaytypeId() == payTypeId && mallOrderPayEntity.getPaySubtypeId() == payTypeSubId){
                result.setResult("0");
                return result;
            }

            // The new trade number replaces the old one together with the types, so lookups by the
            // old trade number no longer find this record.
            mallOrderPayEntity.setTradeNo(IDGenerate.getUniqueIdStr());
            mallOrderPayEntity.setPaytypeId(payTypeId);
            mallOrderPayEntity.setPaySubtypeId(payTypeSubId);

            // If the update fails, the result becomes an error, but the value still holds the
            // changed record.
            if(!updateByPrimaryKey(mallOrderPayEntity)){
                result.setError("更新失败");
            }
        }

        return result;
    }

    @Override
    public boolean updateByPrimaryKey(MallOrderPayEntity mallOrderPayEntity) {
        // The update counts as a success only when exactly one row changes, and the insert and
        // delete below follow the same rule.
        int i = mallOrderPayMapper.updateByPrimaryKeySelective(mallOrderPayEntity);
        return i == 1;
    }

    @Override
    public boolean insertOrderPay(MallOrderPayEntity orderPayEntity){
        int i = mallOrderPayMapper.insertSelective(orderPayEntity);
        return i == 1;
    }

    public boolean deleteByPrimaryKey(String payId) {
        return mallOrderPayMapper.deleteByPrimaryKey(payId) == 1;
    }

    @Override
    public MallOrderPayEntity getSingle(String payId){
        return mallOrderPayMapper.selectByPrimaryKey(payId);
    }

    @Override
    public MallOrderPayEntity getOrderPayInfoByTradeNo(String tradeNo){
        return mallOrderPayMapper.getOrderPayInfoByTradeNo(tradeNo);
    }

    @Override
    public BaseJsonVo buildOrderPayEntities(MallMainOrderVo mainOrderVo) {
        // This check runs before the order-source check. An order that has both a card batch id
        // and a non-empty source order number therefore always takes the delivery path, whatever
        // its source.
        if(mainOrderVo.getOrderCacheVo().getCardBatchId() != null && StringUtils.isNotEmpty(mainOrderVo.getOrderCacheVo().getSourceOrderNo())) {
            return buildDeliveryCardOrderPayEntities(mainOrderVo);
        }

        //是否是购买卡订单
        if (mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.SPLITE_CARD_ORDER.getValue()) {
            return buildBuyCardOrderPayEntities(mainOrderVo);
        }

        return buildCommonOrderPayEntities(mainOrderVo);
    }

    //购买卡的计划子单,根据源单支付信息处理优惠券、余额和微信支付金额
    private BaseJsonVo buildBuyCardOrderPayEntities(MallMainOrderVo mainOrderVo) {
        // The sub order's payments come from the payments of the source order, split up to the
        // amount of the promotion products that the sub order covers.
        String sourceOrderMainNo = mainOrderVo.getOrderCacheVo().getSourceOrderNo();
        //源单支付信息
        List<MallOrderPayEntity> sourcePayEntityList = getList(sourceOrderMainNo);

        //源单商品信息
        List<MallOrderProductEntity> products = orderProductInterface.getOrderProductInfoByOrderMianNo(sourceOrderMainNo);
        // Without source products there is nothing to price the sub order against, so the method
        // stops with an error.
        if (CollectionUtils.isEmpty(products)) {
            logger.info("查询购买卡优惠主单：{}商品出错:{}", sourceOrderMainNo, "未查询订单商品");
            return BaseJsonVo.error("生成订单商品错误");
        }

        //订单子单对应促销的源单商品
        List<MallOrderProductEntity> tempList = new ArrayList<>();
        // For each sub order, the loop gathers the source products in the promotion group whose
        // promotion id equals the sub order's first promotion. Each sub order must therefore carry
        // at least one promotion. The sums of tempList below use reduce(...).get(), so tempList
        // must be non-empty once a WeChat, balance or coupon record is reached.
        for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
            List<MallOrderProductEntity> productList = products.stream().filter(product -> Objects.equals(product.getGroupType(), Integer.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue()))
                    && Objects.equals(product.getPromotionId(), orderVo.getPromotions().get(0).getPromotionId())
            ).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(productList)) {
                tempList.addAll(productList);
            }
        }
        //购买卡主单的支付金额=0  子单的支付金额=0
        mainOrderVo.setPayAmount(BigDecimal.ZERO);
        mainOrderVo.getMallOrderVos().get(0).setPayAmount(BigDecimal.ZERO);

        List<MallOrderPayEntity> subOrderPayList = new ArrayList<>();
        // payDiff holds the part of the needed amount that an earlier, smaller record left
        // uncovered. Needed means the sum of totalPrice minus the sum of ticketAmount.
        BigDecimal payDiff = BigDecimal.ZERO;//用于补齐支付金额
        //优先使用支付金额较大的支付方式
        sourcePayEntityList = sourcePayEntityList.stream().sorted((a, b)->{
            return b.getPayamount().compareTo(a.getPayamount());
        }).collect(Collectors.toList());
        for (MallOrderPayEntity orderPayEntity : sourcePayEntityList) {
            logger.info("源单支付信息:{}", JsonUtils.toJson(orderPayEntity, false));
            MallOrderPayEntity subOrderPay = new MallOrderPayEntity();
            // The method gives every pass a payId first. A record that is neither WeChat, balance
            // nor a qualifying coupon keeps a null amount and is dropped at the amount check.
            subOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
            boolean allPayFlag = false;//是否已全部支付完成
            if (orderPayEntity.getPaytypeId()== PayTypeEnum.WECHAT_PAY.getValue() ||
                    orderPayEntity.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()) {//只需要微信和余额支付
                BeanUtils.copyProperties(orderPayEntity, subOrderPay);
                subOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                // The copy keeps the source's trade numbers, while payId, order number, create
                // time and the unpaid flag are set fresh.
                subOrderPay.setThirdTradeNo(orderPayEntity.getThirdTradeNo());
                subOrderPay.setTradeNo(orderPayEntity.getTradeNo());
                subOrderPay.setOrderMainNo(mainOrderVo.getMainOrderNo());
                subOrderPay.setCreateTime(DateUtils.now());
                subOrderPay.setIssuccess(0);
                // Suppose the need is 80.00. A 100.00 source record gives a sub record of 80.00
                // and ends the loop. Source records of 50.00 and then 40.00 give 50.00 and leave
                // payDiff at 30.00, and the next record then gets 30.00.
                if(orderPayEntity.getPayamount().compareTo(PriceUtils.subtract(tempList.stream().map(MallOrderProductEntity::getTotalPrice).reduce(BigDecimal::add).get()
                        , tempList.stream().map(MallOrderProductEntity::getTicketAmount).reduce(BigDecimal::add).get())) >=0){//源单这笔支付足够支付子单金额
                    subOrderPay.setPayamount(PriceUtils.subtract(tempList.stream().map(MallOrderProductEntity::getTotalPrice).reduce(BigDecimal::add).get()
                            , tempList.stream().map(MallOrderProductEntity::getTicketAmount).reduce(BigDecimal::add).get()).setScale(2, BigDecimal.ROUND_DOWN));//子单金额=订单价格-优惠券价格
                    allPayFlag = true;
                }else if(payDiff.compareTo(BigDecimal.ZERO)>0){//上一笔支付不足，用差价补齐
                    subOrderPay.setPayamount(payDiff);
                    logger.info("用差价{}补不足", payDiff);
                }else{//需要的更高，这一单的支付不够的用下一单的补不足
                    subOrderPay.setPayamount(orderPayEntity.getPayamount());
                    payDiff =PriceUtils.subtract(PriceUtils.subtract(tempList.stream().map(MallOrderProductEntity::getTotalPrice).reduce(BigDecimal::add).get()
                            , tempList.stream().map(MallOrderProductEntity::getTicketAmount).reduce(BigDecimal::add).get()).setScale(2, BigDecimal.ROUND_DOWN), orderPayEntity.getPayamount());

                }
                // Only a WeChat record sets the order's pay amount, to the amount just given to
                // this sub record.
                if(orderPayEntity.getPaytypeId()== PayTypeEnum.WECHAT_PAY.getValue()){
                    mainOrderVo.setPayAmount(subOrderPay.getPayamount());
                    mainOrderVo.getMallOrderVos().get(0).setPayAmount(subOrderPay.getPayamount());
                }
            }
            // A coupon record carries over only the part of the source coupon above the sub
            // order's coupon amounts. For example, a 30.00 coupon against 20.00 of ticket amounts
            // gives 10.00. This branch does not end the loop.
            if (orderPayEntity.getPaytypeId()== PayTypeEnum.COUPON_PAY.getValue() && orderPayEntity.getPayamount().compareTo(tempList.stream().map(MallOrderProductEntity::getTicketAmount).reduce(BigDecimal::add).get()) > 0) {//源单优惠券金额大于子单商品优惠券金额
                BeanUtils.copyProperties(orderPayEntity, subOrderPay);
                subOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                subOrderPay.setOrderMainNo(mainOrderVo.getMainOrderNo());
                subOrderPay.setCreateTime(DateUtils.now());
                subOrderPay.setIssuccess(0);
                subOrderPay.setPayamount(PriceUtils.subtract(orderPayEntity.getPayamount()
                        , tempList.stream().map(MallOrderProductEntity::getTicketAmount).reduce(BigDecimal::add).get()).setScale(2, BigDecimal.ROUND_DOWN));//子单支付金额
                logger.info("订单:{}购买卡使用优惠券:{}", mainOrderVo.getMainOrderNo(), subOrderPay.getPayamount());
            }
            logger.info("订单:{}支付类型:{}拆分后的主单支付金额:{}", mainOrderVo.getMainOrderNo(), subOrderPay.getPaytypeName(), subOrderPay.getPayamount());
            logger.info("支付对象:{}", JsonUtils.toJson(subOrderPay, false));
            // A record with a zero or null amount has nothing to pay and is left out of the list.
            if (subOrderPay.getPayamount() != null && subOrderPay.getPayamount().compareTo(BigDecimal.ZERO) > 0) {//支付金额为0,不用处理
                subOrderPayList.add(subOrderPay);
            }
            if (allPayFlag) {
                break;
            }
        }
        // The records are stored on the main order only when at least one was built.
        if (CollectionUtils.isNotEmpty(subOrderPayList)) {
            mainOrderVo.setOrderPayEntities(subOrderPayList);
            return BaseJsonVo.success(subOrderPayList);
        } else {
            return BaseJsonVo.error("构建订单支付表异常");
        }
    }

    //处理购买卡后的实物订单的支付信息
    private BaseJsonVo buildDeliveryCardOrderPayEntities(MallMainOrderVo mainOrderVo) {
        //源单号
        String sourceOrderMainNo = mainOrderVo.getOrderCacheVo().getSourceOrderNo();
        //源单支付信息
        List<MallOrderPayEntity> sourcePayEntityList = getList(sourceOrderMainNo);

        // The card order is the first split order of the source whose source is SPLITE_CARD_ORDER.
        // Its payment records are compared below with the source's payment records.
        List<MallOrderMainEntity> orderMainEntityList = mallOrderMainInterface.getMallOrderMainEntityList(sourceOrderMainNo);
        if(CollectionUtils.isEmpty(orderMainEntityList)){
            logger.error("源单:{}不存在拆分后的订单", sourceOrderMainNo);
            return BaseJsonVo.error("不存在拆分的订单");
        }

        MallOrderMainEntity cardMallOrder = orderMainEntityList.stream().filter(orderMainEntity -> orderMainEntity.getOrderSource() ==
                OrderSourceEnum.SPLITE_CARD_ORDER.getValue()).findFirst().orElse(null);

        if(cardMallOrder == null){
            logger.error("源单:{}不存在拆分后的卡订单", sourceOrderMainNo);
            return BaseJsonVo.error("不存在拆分的卡订单");
        }

        List<MallOrderPayEntity> cardPayEntityList = getList(cardMallOrder.getOrderMainNo());

        //购买卡批次信息
        PrepayCardBatchEntity prepayCardBatchEntity =  prepayCardBatchInterface.selectByPrimaryKey(mainOrderVo.getOrderCacheVo().getCardBatchId());
        // The batch must exist and have a batch id, because its rate or its sale value and card
        // price turn points into money below.
        if(prepayCardBatchEntity == null || prepayCardBatchEntity.getBatchId() == null){
            logger.error("订单:{}购买卡批次不存在", mainOrderVo.getMainOrderNo(), mainOrderVo.getOrderCacheVo().getPrepayCardId());
            return BaseJsonVo.error("不存在拆分的卡订单");
        }

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(sourceOrderMainNo);

        // The source order's point cut is taken out of the total and order amounts, since the
        // card-plan balance record below pays that part.
        mainOrderVo.setTotalAmount(PriceUtils.subtract(mainOrderVo.getTotalAmount(), mallOrderMainEntity.getPointCut()));
        mainOrderVo.setOrderAmount(PriceUtils.subtract(mainOrderVo.getOrderAmount(), mallOrderMainEntity.getPointCut()));

        //主单支付金额 = 0 子单支付金额=0
        mainOrderVo.setPayAmount(BigDecimal.ZERO);
        mainOrderVo.getMallOrderVos().get(0).setPayAmount(BigDecimal.ZERO);

        List<MallOrderPayEntity> payEntities = new ArrayList<>();
        // The rate is the batch rate when it is set and not zero. Otherwise it is saleValue /
        // cardPrice, cut down to two decimals, so a sale value of 100 and a card price of 80 give
        // 1.25.
        BigDecimal rate = ((prepayCardBatchEntity.getRate()!=null && prepayCardBatchEntity.getRate().compareTo(BigDecimal.ZERO)!=0)?prepayCardBatchEntity.getRate(): prepayCardBatchEntity.getSaleValue().divide(prepayCardBatchEntity.getCardPrice(), 2, BigDecimal.ROUND_DOWN));
        // The card-plan balance record pays the source order's points divided by the rate, so 200
        // points at a rate of 1.25 make 160. The record has sort 1, cashType 0 and no coupon.
        payEntities.add(createEntity(mainOrderVo.getMainOrderNo(), PayTypeEnum.BALANCE_PAY.getValue(), PayTypeEnum.getPayTypeName(PayTypeEnum.BALANCE_PAY.getValue()),
                0, "",
                PriceUtils.divide(mallOrderMainEntity.getPoints(), rate, 2, 1),
                PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue(), 1, 0));

        // Each sub order drops its own card cut amount from its total, order and pay amounts.
        for(MallOrderVo orderVo : mainOrderVo.getMallOrderVos()){

            orderVo.setTotalAmount(PriceUtils.subtract(orderVo.getTotalAmount(), orderVo.getUseCardCutAmount()));
            orderVo.setOrderAmount(PriceUtils.subtract(orderVo.getOrderAmount(), orderVo.getUseCardCutAmount()));
            orderVo.setPayAmount(PriceUtils.subtract(orderVo.getPayAmount(), orderVo.getUseCardCutAmount()));
        }

        // Each source payment is copied. When the card order has a record with the same sub type,
        // only the difference stays for this order. For example, a 100.00 WeChat source payment
        // against a 60.00 card WeChat payment leaves 40.00.
        for (MallOrderPayEntity orderPayEntity : sourcePayEntityList) {
            logger.info("源单支付:{}", JsonUtils.toJson(orderPayEntity, false));
            MallOrderPayEntity deliverOrderPay = new MallOrderPayEntity();
            BeanUtils.copyProperties(orderPayEntity, deliverOrderPay);

            //卡单的子单是否存在同类型的支付 (付款子项目SubTypeId)
            Optional<MallOrderPayEntity> cardPayOptional =cardPayEntityList.stream().filter(cardPay ->{
                return Objects.equals(cardPay.getPaySubtypeId(), orderPayEntity.getPaySubtypeId());
            }).findFirst();

            if(cardPayOptional.isPresent()){
                //同类型的支付 源单支付金额-卡单支付金额，当前为同样的支付类型
                BigDecimal tempAmount = PriceUtils.subtract(orderPayEntity.getPayamount(),cardPayOptional.get().getPayamount());

                // A WeChat difference becomes the order's pay amount before the skip checks, so
                // even a zero or negative difference is written there.
                if(orderPayEntity.getPaytypeId()== PayTypeEnum.WECHAT_PAY.getValue()) {
                    mainOrderVo.setPayAmount(tempAmount);
                    mainOrderVo.getMallOrderVos().get(0).setPayAmount(tempAmount);
                }

                if(cardPayOptional.get().getPayamount().compareTo(orderPayEntity.getPayamount())==0) {//源单与卡单支付金额相同，差额为0，无需补差
                    continue;
                }
                // The method skips a difference that is zero or less and adds no record for it. A
                // source payment with no matching card record keeps its full amount.
                if (tempAmount.compareTo(BigDecimal.ZERO) <= 0) {//不足
                    continue;
                }
                deliverOrderPay.setPayamount(tempAmount);
            }

            // Only payId, order number and the unpaid flag are reset, so the trade numbers and
            // create time stay as in the source.
            deliverOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
            deliverOrderPay.setOrderMainNo(mainOrderVo.getMainOrderNo());

            deliverOrderPay.setIssuccess(0);
            logger.info("实物单支付:{}", deliverOrderPay);
            payEntities.add(deliverOrderPay);
        }

        logger.info("实物订单:{}支付信息:{}", mainOrderVo.getMainOrderNo(), JsonUtils.toJson(payEntities, false));

        if(CollectionUtils.isNotEmpty(payEntities)) {
            mainOrderVo.setOrderPayEntities(payEntities);
            return BaseJsonVo.success(payEntities);
        }else{
            return BaseJsonVo.error("构建订单支付表异常");
        }
    }

    /**默认业务流程单子的支付信息**/
    private BaseJsonVo buildCommonOrderPayEntities(MallMainOrderVo mainOrderVo){
        //获取预支付的信息
        BaseJsonVo<List<MallPayTypeVo>> baseJsonVo = payTypeInterface.getOrderPayList(mainOrderVo);
        if(! baseJsonVo.isSuccess()){
            return  baseJsonVo;
        }

        List<MallPayTypeVo> payTypeVos = baseJsonVo.getValue();

        List<MallOrderPayEntity> payEntities = new ArrayList<MallOrderPayEntity>();

        // couponId is never set above 0 here, so non-coupon records carry coupon id 0, while
        // coupon records carry the selected coupon id instead.
        int couponId = 0;
        String couponNo = "";

        for( MallPayTypeVo p: payTypeVos){

            boolean couponFlag = false;

            //放入优惠券信息
            if( p.getPaytypeId() ==PayTypeEnum.COUPON_PAY.getValue()){
                List<CashticketVo> cashticketVos = mainOrderVo.getCashticketVos();
                if(cashticketVos == null || cashticketVos.size() == 0){
                    return  BaseJsonVo.error("优惠券处理异常");
                }

                // A coupon pay type makes one record for each selected coupon, with that coupon's
                // enabled amount. With no coupon selected, it falls through to the single record
                // with the pay type's own amount.
                if(mainOrderVo.getOrderCacheVo().getSelectCashList().size()>0){

                    for (Integer cashId : mainOrderVo.getOrderCacheVo().getSelectCashList()){
                        // Each selected id must match a customer ticket, because get(0) on an
                        // empty match list throws.
                        CashticketVo useCash = cashticketVos.stream().filter(cashticketVo -> cashticketVo.getTicketCustomerId().equals(cashId)).collect(Collectors.toList()).get(0);
                        couponNo = useCash.getTicketBatchName();
                        // A batch name longer than 20 characters is cut to its first 19, so a
                        // 25-character name keeps 19.
                        if(couponNo.length() > 20){
                            couponNo = couponNo.substring(0,19);
                        }
                        couponFlag = true;

                        payEntities.add(createEntity(mainOrderVo.getMainOrderNo(), p.getPaytypeId(), p.getPaytypeName(), cashId, couponNo, useCash.getEnableCashticketAmount(),
                                p.getPaySubTypeId(), p.getSort(), p.getCashType()));
                    }
                }
            } else {
                couponId = 0;
                couponNo = "";
            }

            // Each pay type that made no coupon records adds exactly one record, with its pay
            // amount.
            if(!couponFlag) {
                logger.info("支付方式:{},支付金额:{}", p.getPaySubTypeId(), p.getPayAmount());
                payEntities.add(createEntity(mainOrderVo.getMainOrderNo(), p.getPaytypeId(), p.getPaytypeName(), couponId, couponNo, p.getPayAmount(),
                        p.getPaySubTypeId(), p.getSort(), p.getCashType()));
            }

        }

        if(CollectionUtils.isNotEmpty(payEntities)) {
            mainOrderVo.setOrderPayEntities(payEntities);
            return BaseJsonVo.success(payEntities);
        }else{
            return BaseJsonVo.error("构建订单支付表异常");
        }

    }

    /**
     * 根据订单号、支付方式、优惠券和金额创建订单支付实体
     * @return 订单支付实体
     */
    private MallOrderPayEntity createEntity(String orderMainNo, int payTypeId ,String payTypeName,int couponId,
                                            String couponNo,BigDecimal amount,int paySubTypeId,int sort,int cashType){

        MallOrderPayEntity  orderPayEntity = new MallOrderPayEntity();
        // The one generated id serves as both payId and tradeNo. The record starts unpaid, with
        // empty prepay and third-party trade numbers and no success time.
        String payId = String.valueOf(IDGenerate.getUniqueID());
        orderPayEntity.setCreateTime(DateUtils.now());
        orderPayEntity.setOrderMainNo(orderMainNo);
        orderPayEntity.setSort(sort);
        orderPayEntity.setTradeNo(payId);
        orderPayEntity.setPaySubtypeId(paySubTypeId);
        orderPayEntity.setCashticketId(couponId);
        orderPayEntity.setCashticketNo(couponNo);
        orderPayEntity.setCashType(cashType);
        orderPayEntity.setIssuccess(0);
        orderPayEntity.setPayamount(amount);
        orderPayEntity.setPaytypeId(payTypeId);
        orderPayEntity.setPaytypeName(payTypeName);
        orderPayEntity.setPrePayId("");
        orderPayEntity.setSuccessTime(null);
        orderPayEntity.setThirdTradeNo("");
        orderPayEntity.setPayId(payId);

        return orderPayEntity;
    }

    //按余额明细(储值、赠送、礼品卡、卡计划)拆分子支付方式，金额单位为分
    @Override
    @Transactional
    public void splitOrderPayForSubType(MallOrderPayEntity orderPayEntity, Map<String,Object> wealth){
        try {
            // The wealth map must hold store, present, card and cardPlan, because toString() on a
            // missing key throws. The values are in cents.
            BigDecimal store = new BigDecimal(wealth.get("store").toString());
            BigDecimal present = new BigDecimal(wealth.get("present").toString());
            BigDecimal card = new BigDecimal(wealth.get("card").toString());
            BigDecimal cardPlan = new BigDecimal(wealth.get("cardPlan").toString());
            // Only a payment already marked successful is split, and any other record is left
            // untouched.
            if (orderPayEntity.getIssuccess() == 1) {
                //更新
                if (store.doubleValue() != 0){
                    store = store.divide(new BigDecimal(100));
                    orderPayEntity.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue());
                    orderPayEntity.setPayamount(store);
                    orderPayEntity.setThirdTradeNo(wealth.get("thirdTradeNo") != null ? wealth.get("thirdTradeNo").toString() : "");
                    if (!updateByPrimaryKey(orderPayEntity)) {
                        // A failed update or insert throws here. The catch below logs it and
                        // throws it on, so the split is rolled back and the caller sees it.
                        throw new RuntimeException("更新子支付方式异常");
                    }
                }else{
                    // With no store amount the original row is deleted, but its in-memory copy
                    // still serves as the template for the rows inserted below.
                    deleteByPrimaryKey(orderPayEntity.getPayId());
                }

                if (present.doubleValue() != 0) {
                    present = present.divide(new BigDecimal(100));
                    MallOrderPayEntity tempOrderPay = new MallOrderPayEntity();
                    // Each extra part is a copy of the original with its own sub type and amount.
                    // It also gets a fresh payId, used as its trade number too, and the given
                    // third-party trade number.
                    BeanUtils.copyProperties(orderPayEntity, tempOrderPay);
                    tempOrderPay.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_GIVE_PAY.getValue());
                    tempOrderPay.setPayamount(present);
                    tempOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                    tempOrderPay.setTradeNo(tempOrderPay.getPayId());
                    tempOrderPay.setThirdTradeNo(wealth.get("thirdTradeNo") != null ? wealth.get("thirdTradeNo").toString() : "");
                    if (!insertOrderPay(tempOrderPay)) {
                        throw new RuntimeException("添加子支付方式异常");
                    }
                }

                if (card.doubleValue() != 0) {
                    card = card.divide(new BigDecimal(100));
                    MallOrderPayEntity tempOrderPay = new MallOrderPayEntity();
                    BeanUtils.copyProperties(orderPayEntity, tempOrderPay);
                    tempOrderPay.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_GIFTCARD_PAY.getValue());
                    tempOrderPay.setPayamount(card);
                    tempOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                    tempOrderPay.setTradeNo(tempOrderPay.getPayId());
                    tempOrderPay.setThirdTradeNo(wealth.get("thirdTradeNo") != null ? wealth.get("thirdTradeNo").toString() : "");
                    if (!insertOrderPay(tempOrderPay)) {
                        throw new RuntimeException("添加子支付方式异常");
                    }
                }

                // Unlike the other parts, card plan counts only when it is positive.
                if (cardPlan.compareTo(BigDecimal.ZERO) >0) {
                    cardPlan = cardPlan.divide(new BigDecimal(100));
                    MallOrderPayEntity tempOrderPay = new MallOrderPayEntity();
                    BeanUtils.copyProperties(orderPayEntity, tempOrderPay);
                    tempOrderPay.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue());
                    tempOrderPay.setPayamount(cardPlan);
                    logger.info("订单号:{},cardPlan:{}",orderPayEntity.getOrderMainNo(),cardPlan);
                    if(wealth.containsKey("pointCard")) {
                        logger.info("订单号:{},点卡折合实际支付金额:{}", orderPayEntity.getOrderMainNo(), wealth.get("pointCard").toString());
                        // When pointCard is present, its value replaces the card-plan amount as it
                        // stands, without the division by 100.
                        tempOrderPay.setPayamount(new BigDecimal(wealth.get("pointCard").toString()));
                    }
                    tempOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                    tempOrderPay.setTradeNo(tempOrderPay.getPayId());
                    tempOrderPay.setThirdTradeNo(wealth.get("thirdTradeNo") != null ? wealth.get("thirdTradeNo").toString() : "");
                    logger.info("拆分子支付方式:{}",tempOrderPay.toString());
                    if (!insertOrderPay(tempOrderPay)) {
                        throw new RuntimeException("添加子支付方式异常");
                    }
                }
            }
        }catch (RuntimeException e){
            e.printStackTrace();
            logger.error(e.toString());
            throw e;
        }
    }

    @Override
    public MallOrderPayEntity getOrderPayInfoByOrderMainNoPayType(int paytypeId, String orderMainNo) {
        // The list must hold at least one record for this pay type and order, because get(0)
        // throws on an empty list.
        return getOrderPayInfoByOrderMainNoPayList(paytypeId, orderMainNo).get(0);
    }

    @Override
    public List<MallOrderPayEntity> getOrderPayInfoByOrderMainNoPayList(int paytypeId, String orderMainNo){
        return mallOrderPayMapper.getOrderPayInfoByOrderMainNoPayType(paytypeId, orderMainNo);
    }

    @Override
    public MallOrderPayEntity getSingleOrderPayByTradeNo(String tradeNo, String orderMainNo) {
        // The method uses this object as a query filter on trade number and order number. It
        // returns the first match, or null when there is none.
        MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
        orderPayEntity.setTradeNo(tradeNo);
        orderPayEntity.setOrderMainNo(orderMainNo);
        List<MallOrderPayEntity> lst = mallOrderPayMapper.getList(orderPayEntity);
        if (lst != null && lst.size() > 0)
            return lst.get(0);
        return null;
    }

    @Override
    public MallOrderPayDto getOrderPayByTradeNoByCsms(String tradeNo) {
        MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
        // This lookup filters on the trade number alone and returns the first DTO the mapper gives
        // back, or null.
        orderPayEntity.setTradeNo(tradeNo);
        List<MallOrderPayDto> lst = mallOrderPayMapper.getOrderPayByTradeNoByCsms(orderPayEntity);
        if (lst != null && lst.size() > 0)
            return lst.get(0);
        else
            return null;
    }
}
