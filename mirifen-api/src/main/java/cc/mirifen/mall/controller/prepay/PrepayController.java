/*
 * Serves the "prepay" HTTP endpoints for a customer's prepaid cards: listing and grouping cards,
 * exchanging a card by its password, saving delivery rules and plan orders, refunds, and choices
 * from a free-product pool. Many handlers first resolve the logged-in customer with
 * customerLoginService.getCustomer(true) and pass that customer id to an injected service,
 * ignoring any customer id the client sends. Handlers that act on one card check ownership through
 * isOwnCard, and order refunds compare the order's customer id with the session's.
 * saveOrderPlanDetailed and saveDeliveryRule apply the same checks to the first delivery date: it
 * may be at most 180 days out and must fall outside a stop-delivery range read from a dictionary
 * entry. Every handler returns a BaseJsonVo, built here or passed through from a service.
 */
package cc.mirifen.mall.controller.prepay;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerFreeAddVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBaseVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailProductItemVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendVO;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardFreeInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardOrderPlanInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.utils.URLUtil;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * All collaborators are field-injected by Spring and the controller keeps no per-request state, so
 * handlers do not depend on each other's call order.
 */
@RestController
@RequestMapping("prepay")
public class PrepayController {

    private final static Logger log = LoggerFactory.getLogger(PrepayController.class);

    @Autowired
    private PrepayCardPlanDetailInterface planDetailInterface;

    @Autowired
    private PrepayCardOrderPlanInterface prepayCardOrderPlanService;

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private PrepayCardInterface cardInterface;

    @Autowired
    private CustomerAddressInterface addressService;

    @Autowired
    private PrepayCardItemInterface prepayCardItemInterface;

    @Autowired
    private BalanceAccountInvoke balanceAccountInvoke;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;

    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;

    @Autowired
    private PrepayCardRecommendInterface prepayCardRecommendInterface;

    @Autowired
    private MallTradeInterface tradeInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @Autowired
    MallProductPicInterface picService;

    @Autowired
    PrepayCardFreeInterface prepayCardFreeInterface;

    @Autowired
    CustomerFreeInterface customerFreeInterface;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @RequestMapping("savePointCardOrderPlan")
    public BaseJsonVo saveOrderPlan(int detailedId){
        // detailedId is a primitive int, so the request must supply a value that binds to a
        // number; there is no login lookup before the call.
        return orderPlanDomainInterface.saveOrderPlan(detailedId);
    }

    @RequestMapping("createPlanOrder")
    public BaseJsonVo createPlanOrder(String date) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // A null or empty date means plan orders are created for the current date; any other value
        // must parse with the yyyy-MM-dd pattern. The service's result is not checked, and
        // success("") is returned once the call completes without throwing.
        if(StringUtil.isEmpty(date))
        {
            planDetailInterface.createPlanOrder(DateUtils.currentDate());
        }else
        {
            planDetailInterface.createPlanOrder(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }
        return BaseJsonVo.success("");
    }

    /**
     * 获取预付卡对应的订单
     * @param orderMainNo
     * @return
     */
    @RequestMapping("getOrderPlanList")
    public BaseJsonVo getOrderPlanList(String orderMainNo){
        return prepayCardOrderPlanService.getOrderPlanList(orderMainNo);
    }

    /**
     * 获取适用的卡
     * @param orderMainNo
     * @return
     */
    @RequestMapping("getCardInfo")
    public BaseJsonVo getCardInfo(String orderMainNo){
        return prepayCardOrderPlanService.getCardInfo(orderMainNo);
    }

    /**
     * 申请退款
     * @param orderMainNo 订单号
     * @param amount 退款金额
     * @param productList 退货清单
     * @param operator 操作人（不取，操作人为登录用户）
     * @return
     */
    @RequestMapping("refundOrderPlan")
    public BaseJsonVo refundOrderPlan(String orderMainNo, BigDecimal amount, List<PrepayCardDetailProductItemVo> productList, String operator) throws AuthorizeException {
        // The operator parameter is never read; the refund is recorded against the session's
        // customer id. getCustomer(true) may throw AuthorizeException, which propagates out of the
        // handler.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        MallOrderMainEntity orderMainEntity = StringUtils.isEmpty(orderMainNo) ? null : orderMainInterface.selectByPrimaryKey(orderMainNo);
        // An empty order number, an order that is not found and an order owned by another customer
        // all return the same "order does not exist" error.
        if(orderMainEntity == null || !Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId())){
            return BaseJsonVo.error("订单不存在");
        }
        return prepayCardOrderPlanService.refundOrderPlan(orderMainNo,amount,productList,customerDetailVo.getCustomerId());
    }

    /**
     * 获取我的卡包
     * @return
     */
    @RequestMapping("getMyCardList")
    public BaseJsonVo getMyCardList() throws AuthorizeException {

        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        return BaseJsonVo.success(prepayCardOrderPlanService.getMyCardList(customerDetailVo.getCustomerId()));
    }

    /**
     * 获取我的卡包详情
     * @return
     */
    @RequestMapping("getCardList")
    public BaseJsonVo getCardList(Integer cardStatus) throws AuthorizeException {

        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // A missing cardStatus defaults to 1 before the service is called.
        return BaseJsonVo.success(prepayCardOrderPlanService.getCardList(customerDetailVo.getCustomerId(), cardStatus == null?1:cardStatus));
    }

    /**
     * 获取我的卡包详情new
     * @return
     */
    @RequestMapping("getPreCardList")
    public BaseJsonVo getPreCardList(Integer cardStatus) throws AuthorizeException {
        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // The same defaulting applies here, but the returned cards are grouped by type below
        // rather than passed through as they are.
        List<PrepayCardBaseVo> lst = prepayCardOrderPlanService.getMyCardList(customerDetailVo.getCustomerId(), cardStatus == null?1:cardStatus);

        // When TAKED is requested, cards whose status is TAKED or ACTIVE are kept and all other
        // statuses are dropped; for any other requested status the list is left as the service
        // returned it.
        if(Objects.equals(cardStatus,PrepayCardStatusEnum.TAKED.getValue()) && CollectionUtils.isNotEmpty(lst)){
            lst = lst.stream().filter(card-> Objects.equals(card.getStatus(),PrepayCardStatusEnum.TAKED.getValue())||
                    Objects.equals(card.getStatus(),PrepayCardStatusEnum.ACTIVE.getValue())).collect(Collectors.toList());
        }

        // groupingBy rejects null keys, so each card must carry a non-null card type or the stream
        // throws.
        Map<Integer,List<PrepayCardBaseVo>>  maps  =lst.stream().collect(Collectors.groupingBy(PrepayCardBaseVo::getCardType));

        List<Map<String,Object>> result = new ArrayList<>();
        //拿到枚举，按枚举顺序为准。
        for(PrepayCardTypeEnum cardType:PrepayCardTypeEnum.getList()){
            Map<String,Object> map = new LinkedHashMap<>();
            map.put("cardType",cardType.getValue());
            map.put("cardTypeName",cardType.getName());
            if(maps.get(cardType.getValue())!=null){
                map.put("cardList",maps.get(cardType.getValue()));
                result.add(map);
            }else {
                map.put("cardList",new ArrayList<>());
            }
        }
        return BaseJsonVo.success(result);
    }

    /**
     * 获取购卡记录
     * @param cardType
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getBuyCardList")
    public BaseJsonVo getBuyCardList(Integer cardType) throws AuthorizeException {

        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // A missing cardType defaults to 1.
        return BaseJsonVo.success(prepayCardOrderPlanService.getBuyCardList(customerDetailVo.getCustomerId(), cardType == null ? 1 : cardType));
    }

    /**
     * 获取购卡记录详情
     * @param bindCode
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getBuyCardListDetail")
    public BaseJsonVo getBuyCardListDetail(String bindCode) throws AuthorizeException {

        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // This bindCode overload returns the service's BaseJsonVo directly, while the cardType
        // overload above has its result wrapped in success.
        return prepayCardOrderPlanService.getBuyCardList(customerDetailVo.getCustomerId(),bindCode);
    }

    /**
     * 获取购卡记录
     * @param bindCode
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("testgetBuyCardList")
    public BaseJsonVo testgetBuyCardList(String bindCode) throws AuthorizeException {

        // Same call as getBuyCardListDetail, with the customer id resolved inline.
        return prepayCardOrderPlanService.getBuyCardList(customerLoginService.getCustomer(true).getCustomerId(),bindCode);
    }

    /**
     * @param cardStatus 卡状态
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getHistoryCardList")
    public BaseJsonVo getHistoryCardList(Integer cardStatus) throws AuthorizeException {
        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // cardStatus is passed on unchanged, including null, with no default applied.
        return BaseJsonVo.success(prepayCardOrderPlanService.getHistoryCardList(customerDetailVo.getCustomerId(),cardStatus));
    }

    /**
     * 查询首送日期
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getFirstDeliveryDate")
    public BaseJsonVo getFirstDeliveryDate(PrepayCardEntity prepayCardEntity) throws AuthorizeException {

        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // The service call below reads only the period type and period from the bound entity.
        prepayCardEntity.setBelongCustomerId(customerDetailVo.getCustomerId());
       return BaseJsonVo.success(prepayCardOrderPlanService.getFirstDeliveryDate(prepayCardEntity.getPeriodType(),prepayCardEntity.getPeriod()));
    }

    /**
     * 保存订单配送明细
     * @param prepayCardDo
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("saveOrderPlanDetailed")
    public BaseJsonVo saveOrderPlanDetailed(PrepayCardDo prepayCardDo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        //周期性时间判断往后180天
        if(prepayCardDo.getPeriodType()==1) {
            // firstDate is computed from the submitted period settings. day is the gap
            // DateUtils.getDateDiff reports between now and that date, and a value of 181 or more
            // is rejected with a message naming the date and the day count.
            Date firstDate = prepayCardOrderPlanService.getFirstDeliveryDate(prepayCardDo);
            Long day = DateUtils.getDateDiff(DateUtils.now(),firstDate);
            if(day > 180){
                return  BaseJsonVo.error("选择的配送日期是:"+DateUtils.formatDate(firstDate,"yyyy-MM-dd")+",离现在超过:"+day+"天,请重新选择!");
            }

            String stopDeliver = "";
            // Both bounds start at the current instant. With no usable dictionary entry, the range
            // check below can only match a first date equal to that exact instant.
            Date startDate = new Date();
            Date endDate = new Date();

            // Only the first valid entry is used. Its name is read as two dotted dates joined by a
            // hyphen, in the form yyyy.MM.dd-yyyy.MM.dd, so the dates themselves cannot contain
            // hyphens.
            List<DictionaryEntity> getValidDictionaryStopDeliverList = dictionaryInterface.getValidDictionaryList(1000, 202);

            if(CollectionUtils.isNotEmpty(getValidDictionaryStopDeliverList)){
                stopDeliver = getValidDictionaryStopDeliverList.get(0).getDictionaryName();

                if(StringUtils.isNotEmpty(stopDeliver)){

                    String[] arr = stopDeliver.split("-");
                    // The dots in each half are replaced with hyphens so that both halves parse
                    // with the yyyy-MM-dd pattern.
                    String startStr = arr[0].replace(".","-");
                    String endStr = arr[1].replace(".","-");

                    startDate = DateUtils.getDateFromString(startStr,"yyyy-MM-dd");
                    endDate = DateUtils.getDateFromString(endStr,"yyyy-MM-dd");
                }
            }

            //首送日期不能落在停发区间内
            if(!firstDate.before(startDate) && !firstDate.after(endDate)){
                return  BaseJsonVo.error("选择的配送日期是:"+DateUtils.formatDate(firstDate,"yyyy-MM-dd")+" 期间不发货请重新选择!");
            }

        }

        // The plan is saved under the session's customer id rather than an id taken from the
        // request.
        return prepayCardOrderPlanService.saveOrderPlan(prepayCardDo,customerDetailVo.getCustomerId());
    }

    /**
     * 删除订单
     * @param detailedId
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("deleteOrderPlan")
    public BaseJsonVo deleteOrderPlan(Integer detailedId) throws AuthorizeException {
        customerLoginService.getCustomer(true);
        return BaseJsonVo.success("");
    }

    /**
     * 优惠卡生成明细和配送单
     */
    @RequestMapping("createPlanOrderTest")
    public BaseJsonVo createPlanOrder_test(String cardId) throws AuthorizeException {
        // Plan orders are generated with platform id 1, where saveDeliveryRule passes the
        // session's platform id.
        if(!isOwnCard(cardId)){
            return BaseJsonVo.error("预付卡不存在");
        }
        return planDetailInterface.createPlanOrder(cardId,1);
    }

    /**
     * 保存固定配送规则
     * @param prepayCardDo
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("saveDeliveryRule")
    public BaseJsonVo saveDeliveryRule(PrepayCardDo prepayCardDo) throws AuthorizeException {

        if(!isOwnCard(prepayCardDo.getCardId())){
            return BaseJsonVo.error("预付卡不存在");
        }

        // The platform id comes from the login service and is used both when saving the rule and
        // when generating plan orders.
        int platformId = customerLoginService.getPlatFormId();

        //周期性时间判断往后180天
        if(prepayCardDo.getPeriodType()==1) {
            Date firstDate = prepayCardOrderPlanService.getFirstDeliveryDate(prepayCardDo);
            Long day = DateUtils.getDateDiff(DateUtils.now(), firstDate);
            if (day > 180) {
                return BaseJsonVo.error("选择的配送日期是:" + DateUtils.formatDate(firstDate, "yyyy-MM-dd") + ",离现在超过:" + day + "天,请重新选择!");
            }

            String stopDeliver = "";
            Date startDate = new Date();
            Date endDate = new Date();

            List<DictionaryEntity> getValidDictionaryStopDeliverList = dictionaryInterface.getValidDictionaryList(1000, 202);

            if(CollectionUtils.isNotEmpty(getValidDictionaryStopDeliverList)){
                stopDeliver = getValidDictionaryStopDeliverList.get(0).getDictionaryName();

                if(StringUtils.isNotEmpty(stopDeliver)){

                    String[] arr = stopDeliver.split("-");
                    String startStr = arr[0].replace(".","-");
                    String endStr = arr[1].replace(".","-");

                    startDate = DateUtils.getDateFromString(startStr,"yyyy-MM-dd");
                    endDate = DateUtils.getDateFromString(endStr,"yyyy-MM-dd");
                }
            }

            //首送日期不能落在停发区间内
            if(!firstDate.before(startDate) && !firstDate.after(endDate)){
                return  BaseJsonVo.error("选择的配送日期是:"+DateUtils.formatDate(firstDate,"yyyy-MM-dd")+" 期间不发货请重新选择!");
            }

        }

        // Plan orders are generated only after saveDeliverRule reports success, and its error
        // result is returned unchanged. An exception from either call is turned into an error
        // carrying the exception's message instead of propagating.
        try {
            BaseJsonVo baseJsonVo= prepayCardOrderPlanService.saveDeliverRule(prepayCardDo,platformId);
            if(!baseJsonVo.isSuccess()){
                return baseJsonVo;
            }

            return planDetailInterface.createPlanOrder(prepayCardDo.getCardId(),platformId);
        }catch (Exception e){
            return BaseJsonVo.error(e.getMessage());
        }
    }

    /**
     * 取消配送单
     * @param cardId
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("suspendDeliveryPlan")
    public BaseJsonVo suspendDeliveryPlan(String cardId) throws AuthorizeException {

        // The ownership check is the same as elsewhere, but the error text here reads "unknown
        // prepaid card".
        if(!isOwnCard(cardId)){
            return BaseJsonVo.error("未知的预付卡");
        }
        return prepayCardOrderPlanService.suspendDeliveryPlan(cardId);
    }

    /**
     * 获取计划c单详情,包括固定配送和非固定配送
     * @param request
     * @param cardId
     * @param cardType 卡种类型
     * @return
     * @throws AuthorizeException
     * @throws Exception
     */
    @RequestMapping("getCardPlanDetail")
    public BaseJsonVo getCardPlanDetail(HttpServletRequest request, String cardId,Integer cardType) throws AuthorizeException, Exception {

        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // The client IP is taken from the request and passed to the service together with the
        // session's customer id and platform id.
        String ip = IpUtil.getCliectIp(request);

        int platformId = customerLoginService.getPlatFormId();
        return prepayCardOrderPlanService.getCardPlanDetail(customerDetailVo.getCustomerId(),cardId,platformId,ip);
    }

    /**
     * 申请订单退款
     * @param orderMainNo
     * @return
     */
    @RequestMapping("refundPrepayCardOrder")
    public BaseJsonVo refundPrepayCardOrder(HttpServletRequest request,String orderMainNo,String orderNo) throws AuthorizeException, Exception{
        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // The order numbers are passed on unchecked here, together with the session's customer id.
        return prepayCardOrderPlanService.refundPrepayCardOrder(orderMainNo,orderNo,customerDetailVo.getCustomerId());
    }

    @RequestMapping("test112")
    public BaseJsonVo  orderPaySuccessUpdateCardPlanStatus(Integer num,String cardId) throws AuthorizeException {
        // After the ownership check, plan-order generation runs num times with platform id 1 and
        // every result is ignored. A num of zero or less runs nothing.
        if(!isOwnCard(cardId)){
            return BaseJsonVo.error("预付卡不存在");
        }
        for(int i=0;i<num;i++){
            planDetailInterface.createPlanOrder(cardId,1);
        }

        return BaseJsonVo.success("");
    }

    /**
     * 兑换卡
     * @return
     */
    @RequestMapping("exchange")
    public BaseJsonVo exchange(String card,String orderNo,String phone) throws AuthorizeException{

        // An empty card password is rejected before the login lookup.
        if(cc.mirifen.framework.common.utils.string.StringUtils.isEmpty(card)){
            return BaseJsonVo.error("请输入卡密");
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // These defaults form the response shape: isShowOrder 0, an empty cardId and an empty
        // free-product list, overwritten below as the flow proceeds.
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("isShowOrder",0);
        map.put("cardId","");
        map.put("cardFreeList",new ArrayList<>());

        // Without an order number, the card is first looked up by its password. If the helper
        // answers "1", the response has isShowOrder set to 1 and no exchange is attempted until
        // the client sends an order number.
        if(StringUtil.isEmpty(orderNo)){
            BaseJsonVo jsonVo= checkPrepayCardIsInputOrderNo(card);
            // checkPrepayCardIsInputOrderNo returns only success("0") or success("1"), so
            // getValue() is non-null at this point.
            if("1".equals(jsonVo.getValue().toString())){
                map.put("isShowOrder",1);
                return BaseJsonVo.success(map);
            }
        }

        BaseJsonVo jsonVo =  cardInterface.exchange(customerDetailVo.getCustomerId(), card, orderNo,phone);
        // On success the service's value is cast to PrepayCardEntity. The response then carries
        // the card id and the free products of the card's batch, queried with source 1. A failed
        // exchange returns the service's result itself, not the map.
        if(jsonVo.isSuccess()){
            PrepayCardEntity cardEntity = (PrepayCardEntity)jsonVo.getValue();
            map.put("cardId",cardEntity.getCardId());
            map.put("cardFreeList",prepayCardFreeInterface.getCardFreeProduct(cardEntity.getBatchId(),customerDetailVo.getCustomerId(), cardEntity.getCardId(), 1, null));
            return  BaseJsonVo.success(map);
        }

        return jsonVo;
    }

    @RequestMapping("testCardMyList")
    public BaseJsonVo  testCardMyList(String customerId,Integer cardUseStatus){
        try {
            // The customerId parameter is overwritten with the session's id. A login failure is
            // returned as an error result instead of being thrown.
            customerId = customerLoginService.getCustomer(true).getCustomerId();
        } catch (AuthorizeException e) {
            return BaseJsonVo.error(e.getMessage());
        }
        return BaseJsonVo.success(prepayCardOrderPlanService.getCardList(customerId, cardUseStatus));
    }

    @RequestMapping("testDeliverDay")
    public BaseJsonVo  testDeliverDay(PrepayCardDo prepayCardDo){
        // This variant only checks the day limit, with 60 days instead of 180. It has no
        // stop-delivery check and no login lookup.
        if(prepayCardDo.getPeriodType()==1) {
            Date firstDate = prepayCardOrderPlanService.getFirstDeliveryDate(prepayCardDo);
            Long day = DateUtils.getDateDiff(DateUtils.now(),firstDate);
            if(day > 60){
                return  BaseJsonVo.error("选择的配送日期是:"+DateUtils.formatDate(firstDate,"yyyy-MM-dd")+",离现在超过:"+day+"天,请重新选择!");
            }

        }

        return BaseJsonVo.success("");
    }

    @RequestMapping("testHistoryCardList")
    public BaseJsonVo  testHistoryCardList(String customerId,Integer cardStatus){
        try {
            // As in testCardMyList, the session id replaces the parameter, and a missing login
            // becomes an error result.
            customerId = customerLoginService.getCustomer(true).getCustomerId();
        } catch (AuthorizeException e) {
            return BaseJsonVo.error(e.getMessage());
        }

        return BaseJsonVo.success(prepayCardOrderPlanService.getHistoryCardList(customerId, cardStatus));
    }

    @RequestMapping("testSaveRule")
    public BaseJsonVo  testSaveRule(PrepayCardDo prepayCardDo) throws AuthorizeException {
        if(!isOwnCard(prepayCardDo.getCardId())){
            return BaseJsonVo.error("预付卡不存在");
        }

        // The rule is saved with platform id 1, and the service's BaseJsonVo is wrapped inside
        // another success result. No plan orders are generated afterwards.
        return BaseJsonVo.success(prepayCardOrderPlanService.saveDeliverRule(prepayCardDo,1));
    }

    @RequestMapping("testPushMessage")
    public BaseJsonVo  testPushMessage(Integer num,String cardId){
        // The four message pushes take no arguments and run one after another in this fixed order.
        cardInterface.pushFinshMessage();
        cardInterface.pushActivedMessage();
        cardInterface.pushProcessMessage();
        cardInterface.pushExpiredMessage();
        return BaseJsonVo.success("");
    }

    /**
     * 根据 min 和customerId 判断价格
     * @return list
     */
   @RequestMapping("getPrepayCardItem")
    public BaseJsonVo getPrepayCardItem(String bindCode, Integer detailedId, Integer cardType) throws AuthorizeException {
       // detailedId is only logged; the lookup uses the session's customer id, bindCode and
       // cardType.
       log.info("bindCode:{},detailedId={},cardType={}",bindCode,detailedId,cardType);
       CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

       return prepayCardItemInterface.getPrepayCardItem(customerDetailVo.getCustomerId(), bindCode, cardType);
   }


    /**
     * 根据 min 和customerId 判断价格
     * @return list
     */
    @RequestMapping("testgetPrepayCardItem")
    public BaseJsonVo testgetPrepayCardItem(String bindCode,String customerId,Integer cardType) throws AuthorizeException {
        // The customerId parameter is replaced by the session's id before it is logged or used.
        customerId = customerLoginService.getCustomer(true).getCustomerId();
        log.info("bindCode:{},customerId={},cardType={}",bindCode,customerId,cardType);
        Map<String,Object> map = new HashMap<>();
        BaseJsonVo jsonVo = prepayCardItemInterface.getPrepayCardItem(customerId, bindCode, cardType);
        // A failed item lookup still yields a success response, with an empty item list.
        map.put("item",jsonVo.isSuccess()?jsonVo.getValue():new ArrayList<>());

        // With a bindCode, limitMinCount comes from the batch's perPrice, where intValue drops any
        // fractional part. saleValue is the usableAccount entry of the customer's special account
        // for the batch's card type. If no batch matches, only item is returned.
        if(cc.mirifen.framework.common.utils.string.StringUtils.isNotEmpty(bindCode)) {
            PrepayCardBatchEntity entity = new PrepayCardBatchEntity();
            entity.setBindCode(bindCode);
            entity = prepayCardBatchInterface.getSingle(entity);
            if(entity!=null) {
                map.put("limitMinCount", entity.getPerPrice().intValue());
                Map<String, BigDecimal> specialAccount = balanceAccountInvoke.getSpecialAccount(customerId, entity.getCardType());
                map.put("saleValue", specialAccount.get("usableAccount"));
            }
        }else {
            // Without a bindCode, limitMinCount is fixed at 99, and saleValue comes from the
            // account for the requested cardType.
            map.put("limitMinCount", 99);

            Map<String, BigDecimal> specialAccount = balanceAccountInvoke.getSpecialAccount(customerId, cardType);
            map.put("saleValue", specialAccount.get("usableAccount"));
        }

        return BaseJsonVo.success(map);
    }

    @RequestMapping("manualCreateCardByPaySuccessOrder")
    public BaseJsonVo  manualCreateCardByPaySuccessOrder(String orderMainNo){
        // The order number goes straight to card creation with no login lookup.
        return cardInterface.orderPaySuccessCreateCard(orderMainNo);
    }

    @RequestMapping("bindDouOrder")
    public BaseJsonVo  bindDouOrder(String orderNo,String mobile) throws AuthorizeException
    {
        // The login lookup runs before the empty-order check, so a request that is not logged in
        // fails on login first.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        if(cc.mirifen.framework.common.utils.string.StringUtils.isEmpty(orderNo)){
            return BaseJsonVo.error("订单号不能为空");
        }

        return  cardInterface.bindOrder(customerDetailVo.getCustomerId(),orderNo,mobile);
    }

    /**
     * 获取优惠卡推介内容
     * @return headPic tailPic fullRelativeUrl
     */
    @RequestMapping("getRecommendCard")
    public BaseJsonVo getRecommendCard() throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // Both picture lists come from the same fixed product id, one for each picture type. The
        // first picture's URL is used, or "" when a list is null or empty.
        List<MallProductPicEntity> picList1 = picService.getProductPics("1573253657272127488", ProductPicTypeEnum.ACT_HEAD.getValue());
        List<MallProductPicEntity> picList2 =  picService.getProductPics("1573253657272127488", ProductPicTypeEnum.ACT_LIST.getValue());

        Map<String,Object> rtnMap = new HashMap<>();
        rtnMap.put("headPic",picList1!=null && picList1.size() > 0 ? picList1.get(0).getFullRelativeUrl() : "");
        rtnMap.put("tailPic",picList2!=null && picList2.size() > 0 ? picList2.get(0).getFullRelativeUrl() : "");

        // The recommendations are chosen for the session's customer id.
        List<PrepayCardRecommendVO>  recommendCardVOS = prepayCardRecommendInterface.getLastRecommendList(customerDetailVo.getCustomerId());
        rtnMap.put("recommend",recommendCardVOS);

        return BaseJsonVo.success(rtnMap);
    }

    @RequestMapping("testRecommendCard")
    public BaseJsonVo testRecommendCard(String orderMainNo) throws AuthorizeException
    {
       // The order number goes to the recommendation service without a login lookup.
       return  prepayCardRecommendInterface.recommendCards(orderMainNo);
    }

    @RequestMapping("testBuyCardRefundLastOrder")
    public BaseJsonVo testBuyCardRefundLastOrder(String orderMainNo) throws AuthorizeException
    {
       // The ownership check is the same as in refundOrderPlan: an empty, unknown or foreign order
       // returns "order does not exist".
       CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
       MallOrderMainEntity orderMainEntity = StringUtils.isEmpty(orderMainNo) ? null : orderMainInterface.selectByPrimaryKey(orderMainNo);
       if(orderMainEntity == null || !Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId())){
           return BaseJsonVo.error("订单不存在");
       }
       return  tradeInterface.buyCardRefundLastOrder(orderMainNo);
    }

    /**
     * Returns false for an empty id, a card that is not found, or a card whose owner differs from
     * the session's customer. It calls getCustomer(true) itself, so every caller's ownership check
     * also resolves the login.
     */
    private boolean isOwnCard(String cardId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        PrepayCardEntity cardEntity = StringUtils.isEmpty(cardId) ? null : cardInterface.selectByPrimaryKey(cardId);
        return cardEntity != null && Objects.equals(cardEntity.getBelongCustomerId(), customerDetailVo.getCustomerId());
    }

    /**
     * Answers success("1") only when a card found by an exact password match has card type 4 or 5;
     * every other outcome, including an empty password or no match, answers success("0").
     */
    private BaseJsonVo checkPrepayCardIsInputOrderNo(String cardPwd) throws AuthorizeException {

         if(StringUtil.isEmpty(cardPwd))
         {
             return BaseJsonVo.success("0");
         }

        //校验卡密是否正确
        PrepayCardEntity prepayCardEntity = new PrepayCardEntity();
        prepayCardEntity.setCardPassword(cardPwd);
        prepayCardEntity = cardInterface.getSingle(prepayCardEntity);

        if(prepayCardEntity == null )
        {
            return BaseJsonVo.success("0");
        }

        if(Integer.valueOf(4).equals(prepayCardEntity.getCardType()) ||
                Integer.valueOf(5).equals(prepayCardEntity.getCardType()))
        {
            return BaseJsonVo.success("1");
        }

        return BaseJsonVo.success("0");
    }


    /**
     * 提交赠品池商品数据
     *
     * @param freeList  URL编码的 JSON 数组
     * @param source    赠品来源，只能为 1 或 2
     * @return
     */
    @ResponseBody
    @RequestMapping("customerAddFreeProductToPool")
    public BaseJsonVo customerAddFreeProductToPool(String freeList, Integer source) throws AuthorizeException {

        // freeList must be non-empty; otherwise the handler returns "parameter incorrect" without
        // parsing anything.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        List<CustomerFreeAddVo> addVos = null;
        if (cc.mirifen.framework.common.utils.string.StringUtils.isNotEmpty(freeList)) {
            try {
                // The value is URL-decoded and then parsed as a JSON array of CustomerFreeAddVo.
                // Any exception in either step returns a "transcoding failed" error.
                addVos = JSONObject.parseArray(URLUtil.decodeURL(freeList), CustomerFreeAddVo.class);
            } catch (Exception e) {
                return BaseJsonVo.error("转码失败");
            }
            // A missing source is taken from the first parsed item. It must end up as 1 or 2, or
            // the request is rejected.
            if (source == null && addVos != null && addVos.size() > 0) source = addVos.get(0).getSource();
            if (source == null || (source != 1 && source != 2)) return BaseJsonVo.error("source参数不正确");

            String cardId = "";
            // The card id comes from the first item only; the other items' card ids are not
            // compared with it.
            if (addVos != null && addVos.size() > 0) cardId = addVos.get(0).getCardId();

            // Items are grouped by id, and more than one distinct id is rejected. For example, ids
            // 7 and 7 pass, while 7 and 8 fail with "only one type's free products may be chosen".
            Map<Integer, List<CustomerFreeAddVo>> customerMap = addVos.stream().collect(Collectors.groupingBy(CustomerFreeAddVo::getId));
            if (customerMap.size() > 1) {
                return BaseJsonVo.error("只能选择一个类型下的赠品");
            }
            // The items are added to the pool under the session's customer id, the first item's
            // card id and the resolved source.
            return customerFreeInterface.customerAddFreeProductToPool(cardId, customerDetailVo.getCustomerId(), addVos, source);
        } else {
            return BaseJsonVo.error("参数不正确");
        }
    }


    /**
     * 重新选择赠品
     *
     * @param freeList  URL编码的 JSON 数组
     * @param source    赠品来源，只能为 1 或 2
     * @return
     */
    @ResponseBody
    @RequestMapping("resetFreeProductToPool")
    public BaseJsonVo resetFreeProductToPool(Integer customerFreeId, String freeList, Integer source) throws AuthorizeException {

        // Validation matches customerAddFreeProductToPool step for step, so invalid input returns
        // before anything is changed.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        List<CustomerFreeAddVo> addVos = null;
        if (cc.mirifen.framework.common.utils.string.StringUtils.isNotEmpty(freeList)) {
            try {
                addVos = JSONObject.parseArray(URLUtil.decodeURL(freeList), CustomerFreeAddVo.class);

            } catch (Exception e) {
                return BaseJsonVo.error("转码失败");
            }
            if (source == null && addVos != null && addVos.size() > 0) source = addVos.get(0).getSource();
            if (source == null || (source != 1 && source != 2)) return BaseJsonVo.error("source参数不正确");

            String cardId = "";
            if (addVos != null && addVos.size() > 0) cardId = addVos.get(0).getCardId();

            Map<Integer, List<CustomerFreeAddVo>> customerMap = addVos.stream().collect(Collectors.groupingBy(CustomerFreeAddVo::getId));
            if (customerMap.size() > 1) {
                return BaseJsonVo.error("只能选择一个类型下的赠品");
            }
            // The existing pool entry customerFreeId is disabled only after all checks pass, and
            // then the new selection is added.
            customerFreeInterface.disabledFreePoolProduct(customerFreeId);
            return customerFreeInterface.customerAddFreeProductToPool(cardId, customerDetailVo.getCustomerId(), addVos, source);
        } else {
            return BaseJsonVo.error("参数不正确");
        }
    }

    /**
     * 查询预付卡赠品并关联客户已选赠品数量，查询客户已选赠品
     *
     * @param customerFreeId
     * @param cardId
     * @param source
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getCardFreeProduct")
    public BaseJsonVo getCardFreeProduct(Integer customerFreeId, String cardId, Integer source) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // This four-argument overload takes the card id directly and the customer's current
        // selection id. exchange instead calls the five-argument form with the card's batch id.
        return BaseJsonVo.success(prepayCardFreeInterface.getCardFreeProduct(customerDetailVo.getCustomerId(), cardId, source, customerFreeId));
    }

    @RequestMapping("testgetCardFreeProduct")
    public BaseJsonVo testgetCardFreeProduct(String cardId, Integer source) throws AuthorizeException {
        // A fixed customer id string is used instead of the session's, so no login is needed and
        // customerFreeId is null.
        return BaseJsonVo.success(prepayCardFreeInterface.getCardFreeProduct("10003341781513155124646", cardId, source, null));
    }
}
