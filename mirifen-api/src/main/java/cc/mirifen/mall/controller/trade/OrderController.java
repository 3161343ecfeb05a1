/*
 * Spring MVC controller, mapped under /order, whose endpoints return BaseJsonVo JSON for the whole
 * order lifecycle: building an order cache from submitted items, pricing the pay page, creating
 * orders and starting payment, and then listing, cancelling, deleting, re-paying, confirming,
 * editing and binding orders. Nearly every endpoint first resolves the logged-in customer with
 * customerLoginService.getCustomer(true) and passes that id to the trade, order or pay services.
 * The usual path runs in order: setOrderCache yields a cache, toPayPage prices it, and
 * createOrderAndPay submits the cache JSON, calls tradeInterface.createOrder, then
 * payOrderInterface.topay. createOrderAndPayByActive chains those calls in-process under a Redis
 * lock. Shared state lives outside the class, in memcached submission counters and Redis gift
 * flags.
 */
package cc.mirifen.mall.controller.trade;

import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.apiinvoke.bi.TrackInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.enums.customer.MobileValidateTypeEnum;
import cc.mirifen.common.enums.sales.FreeRuleTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.CookieUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.utils.web.RequestDetail;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.PayOutputVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheEntity;
import cc.mirifen.mall.entity.trade.MallOrderCacheInCardVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInFreeVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MiniShopOrderVO;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.form.customer.AddressForm;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerMobileInterface;
import cc.mirifen.mall.iservice.deliver.DeliverRouteInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderShipmentInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.github.pagehelper.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/order")
public class OrderController {
    /**
     * Logger shared by every endpoint. The createOrder paths log the order JSON only after it has
     * passed through hidePayPassword.
     */
    private static final Logger log = LoggerFactory.getLogger(OrderController.class);

    /**
     * Central trade service. Cache building, pay-page pricing, order creation, free-product
     * adding, splitting, cancel, delete, list, detail and repurchase all go through it.
     */
    @Autowired
    private MallTradeInterface tradeInterface;

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @Autowired
    private MallOrderInterface orderInterface;

    /**
     * Used only as a per-customer counter keyed "createOrderAndPay_" + customerId. Both
     * order-creation endpoints check it before parsing anything.
     */
    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Autowired
    private MallPayTypeInterface payTypeInterface;

    /**
     * Distributed lock. createOrderAndPayByActive takes it per bind code and customer so the same
     * activity order is not built twice at once.
     */
    @Autowired
    private MallRedisLock mallRedisLock;

    @Autowired
    private MallPromotionInterface promotionInterface;


    @Autowired
    private CustomerAddressInterface addressInterface;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;

    @Autowired
    private CustomerMobileInterface customerMobileInterface;

    @Autowired
    private ActiveInterface activeInterface;


    @Autowired
    private TrackInvoke trackInvoke;


    @Autowired
    private CustomerInterface customerInterface;


    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;


    @Lazy
    @Autowired
    GrouponInterface grouponService;

    @Autowired
    MallVipInterface vipService;
	/**
	 * Redis access for the new-user gift flags that orderBindCustomer reads and writes.
	 */
	@Autowired
	protected RedisCacheUtil redisCacheUtil;

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;
    @Autowired
    private DeliverRouteInterface deliverRouteInterface;
    /**
     * Also injected lazily, so the bean is resolved only when first used.
     */
    @Autowired
    @Lazy
    private MallOrderShipmentInterface mallOrderShipmentInterface;

    /**
     * Builds an order cache for the logged-in customer from URL-encoded item JSON plus delivery
     * settings. The result comes from tradeInterface.setOrderCache, and its value is a
     * MallOrderCacheVo, which createOrderAndPayByActive casts and reuses.
     */
    @ResponseBody
    @RequestMapping("setOrderCache")
    public BaseJsonVo setOrderCache(Integer platFormId, Integer orderSource, String bindCode, Integer deliverType, Integer deliverCount, Integer deliverPeriod, String items,String defineField) throws AuthorizeException, UnsupportedEncodingException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        inVo.setDeliverCount(deliverCount);
        inVo.setDeliverPeriod(deliverPeriod);
        inVo.setDeliverType(deliverType);
        // A missing order source falls back to the CROWD source value, so the trade service always
        // receives a source.
        inVo.setOrderSource(orderSource==null? OrderSourceEnum.CROWD.getValue():orderSource);
        inVo.setBindCode(bindCode);
        inVo.setDefineField(defineField);
        // items arrives URL-encoded and must be decoded with UTF-8 before it can be parsed as
        // JSON.
        items = URLDecoder.decode(items,"utf-8");
        log.info("platFormId={},orderSource={},bindCode={},deliverCount={},deliverType={},defineField:{},items={}",platFormId,orderSource,bindCode,deliverCount,deliverType,defineField,items);
        // A single object such as {"itemId":"7","quantity":1} becomes
        // [{"itemId":"7","quantity":1}], so getListByArray always receives an array. Input already
        // starting with "[" is left as it is.
        if(!items.startsWith("[")){
            items = "["+items+"]";
        }
        List<MallOrderCacheInItemVo> itemVoList = JsonUtils.getListByArray(MallOrderCacheInItemVo.class, items);
        inVo.setMallOrderCacheInItemVoList(itemVoList);
        // The customer id comes from the login session, never from the request, so the cache is
        // always owned by the caller.
        return tradeInterface.setOrderCache(platFormId, customerDetailVo.getCustomerId(), inVo);
    }
    /**
     * Same cache building as setOrderCache but without a login lookup. It always uses one fixed
     * customer id, and any exception from the trade service is caught, logged and returned as an
     * error carrying the exception message.
     */
    @ResponseBody
    @RequestMapping("testSetOrderCache")
    public BaseJsonVo testSetOrderCache(Integer platFormId, Integer orderSource, String bindCode, Integer deliverType, Integer deliverCount, Integer deliverPeriod, String items,String defineField) throws AuthorizeException, UnsupportedEncodingException {
        MallOrderCacheInVo inVo = new MallOrderCacheInVo();
        inVo.setDeliverCount(deliverCount);
        inVo.setDeliverPeriod(deliverPeriod);
        inVo.setDeliverType(deliverType);
        inVo.setOrderSource(orderSource==null? OrderSourceEnum.CROWD.getValue():orderSource);
        inVo.setBindCode(bindCode);
        inVo.setDefineField(defineField);
        items = URLDecoder.decode(items,"utf-8");
        log.info("platFormId={},orderSource={},deliverCount={},deliverType={},defineField:{},items={}",platFormId,orderSource,deliverCount,deliverType,defineField,items);
        if(!items.startsWith("[")){
            items = "["+items+"]";
        }
        List<MallOrderCacheInItemVo> itemVoList = JsonUtils.getListByArray(MallOrderCacheInItemVo.class, items);
        inVo.setMallOrderCacheInItemVoList(itemVoList);
        // Starts as an empty success. The try block below replaces it with either the service
        // result or an error.
        BaseJsonVo baseJsonVo =  BaseJsonVo.success("");
        try {
            baseJsonVo = tradeInterface.setOrderCache(platFormId, "10003355426914989387638", inVo);
        } catch (Exception e) {
            log.error("setOrderCache-error:",e);
            baseJsonVo = BaseJsonVo.error(e.getMessage());
        }
        return baseJsonVo;
    }

    /**
     * Prices the checkout page for a cache. It copies the request's choices (address, coupons,
     * balance use, delivery, exchange items, quick/speed-up flags) into a MallOrderCacheVo and
     * hands it to tradeInterface.toPayPage. It then adjusts the returned amounts for display. Any
     * exception from pricing onward becomes an error response instead of propagating.
     */
    @ResponseBody
    @RequestMapping("toPayPage")
    public BaseJsonVo toPayPage(int platFormId, String cacheId, String bindCode, int orderSource, String isQuick, String cardList, String addressId, String speedUp, String exchangeItems,String ticketCustomerId,Integer deliverCount, Integer deliverPeriod, Integer deliverType,String deliverDate,String useBalance,String sourceOrderNo,Integer cardBatchId) throws AuthorizeException, UnsupportedEncodingException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        //增值服务,卡充值
        if (Objects.equals(cc.mirifen.common.enums.trade.OrderSourceEnum.RECHANGE_CARD.getValue(), orderSource)) {
            // A recharge-card order has no cache from the client, so one is built from the
            // shopping cart with delivery count, period and type of 1. Its cacheId replaces
            // whatever cacheId the request carried, and a failure here is returned unchanged.
            BaseJsonVo jsonVo = tradeInterface.setOrderCacheByShoppingcat(customerDetailVo.getCustomerId(), platFormId, orderSource, bindCode,1,1,1, "");
            if (!jsonVo.isSuccess()) {
                return jsonVo;
            }
            cacheId = ((MallOrderCacheVo) jsonVo.getValue()).getCacheId();
        }
        MallOrderCacheVo cacheVo = new MallOrderCacheVo();
        cacheVo.setBindCode(bindCode);
        cacheVo.setCacheId(cacheId);
        cacheVo.setOrderSource(orderSource);
        cacheVo.setSourceOrderNo(sourceOrderNo);
        cacheVo.setCardBatchId(cardBatchId);
        // Only a non-empty addressId overrides the cache's address.
        if (StringUtils.isNotEmpty(addressId)) cacheVo.setAddressId(addressId);
        // useBalance defaults to "true". Boolean.valueOf ignores case, so "TRUE" gives 1, while
        // "yes" or "1" give 0. The string form is also echoed back on the result further down.
        useBalance = StringUtils.isEmpty(useBalance) ? "true" : useBalance;
        cacheVo.setUseAccountBalance(Boolean.valueOf(useBalance) == true ? 1 : 0);

        //选择的优惠券
        if(StringUtils.isNotEmpty(ticketCustomerId)){
            //选择不使用优惠券的
            if("-1".equals(ticketCustomerId)){
                cacheVo.setChoseNoTicket(true);
            }
            // ticketCustomerId is a comma-separated list of integers: "12,34" becomes [12, 34].
            // The value "-1" sets choseNoTicket and is still added to the list as -1.
            String[] split = ticketCustomerId.split(",");
            ArrayList<Integer>  selectCashList = new ArrayList<>();
            for (String s:split){
                selectCashList.add(Integer.valueOf(s));
            }
            cacheVo.setSelectCashList(selectCashList);
        }


        // Periodic purchases get defaults for missing values: delivery type 5, count 1, period 1.
        // Other sources leave these fields unset.
        if (Objects.equals(cc.mirifen.common.enums.trade.OrderSourceEnum.PERIODIC_PURCHASE.getValue(),orderSource)) {
            log.info("deliverType:{},deliverCount:{},deliverPeriod:{}",deliverType,deliverCount,deliverPeriod);
            cacheVo.setDeliveryType((deliverType == null)?5:deliverType);
            cacheVo.setDeliverCount((deliverCount == null)?1:deliverCount);
            cacheVo.setDeliverPeriod((deliverPeriod == null)?1:deliverPeriod);
        }
        if(StringUtils.isNotEmpty(exchangeItems)){
            // Exchange items go through the same decode-then-wrap step as items in setOrderCache.
            // The list is set only when parsing yields at least one element.
            exchangeItems = URLDecoder.decode(exchangeItems,"utf-8");
            if(!exchangeItems.startsWith("[")){
                exchangeItems = "["+exchangeItems+"]";
            }
            log.info("exchangetItems={}",exchangeItems);
            List<MallOrderCacheInFreeVo> exchangeList = JsonUtils.getListByArray(MallOrderCacheInFreeVo.class, exchangeItems);
            if(CollectionUtils.isNotEmpty(exchangeList)){
                cacheVo.setExchangeVoList(exchangeList);
            }
        }


        if ("1".equals(isQuick)) cacheVo.setIsQuick(1);

        // Long-period presale orders are always forced to speedUp 0. For any other source, only
        // the exact strings "1" and "0" set the flag, and anything else leaves it unset for the
        // service to decide.
        if (orderSource == cc.mirifen.common.enums.trade.OrderSourceEnum.LONGPERIOD_BUY.getValue()) {//长期预售商品不支持加急单
            cacheVo.setSpeedUp(0);
        } else {//其它订单分为是否是加急单
            if ("1".equals(speedUp)) {
                cacheVo.setSpeedUp(1);
            } else if ("0".equals(speedUp)) {
                cacheVo.setSpeedUp(0);
            }
        }

        if(StringUtils.isNotEmpty(deliverDate)){
            // deliverDate must be in yyyy-MM-dd form, for example "2024-03-05". It is parsed only
            // when present.
            cacheVo.setDeliverDate(DateUtils.getDateFromString(deliverDate, "yyyy-MM-dd"));
        }

        BaseJsonVo<MallMainOrderVo> baseJsonVo = null;
        try{
            baseJsonVo = tradeInterface.toPayPage(platFormId, customerDetailVo.getCustomerId(), cacheVo);

            if (baseJsonVo.isSuccess()) {
                MallMainOrderVo mallMainOrderVo = baseJsonVo.getValue();
                mallMainOrderVo.setUseBalance(useBalance);
                if (mallMainOrderVo != null) {
                    // The full-cut discount amount is added to both displayed totals. For example,
                    // orderAmount 80 with fullcutAmount 20 shows 100, and totalAmount is treated
                    // the same way.
                    mallMainOrderVo.setOrderAmount(PriceUtils.add(mallMainOrderVo.getOrderAmount(), mallMainOrderVo.getFullcutAmount()));
                    mallMainOrderVo.setTotalAmount(PriceUtils.add(mallMainOrderVo.getTotalAmount(), mallMainOrderVo.getFullcutAmount()));
                    // If the priced cache came back without an id, the id this request used is
                    // copied in, so the client can pass it on to createOrderAndPay.
                    if(StringUtils.isEmpty(mallMainOrderVo.getOrderCacheVo().getCacheId())){
                        mallMainOrderVo.getOrderCacheVo().setCacheId(cacheId);
                    }
                }

                // Attaches the customer's mobile status to the response alongside the priced
                // order.
                baseJsonVo.setUserInfoStatus(customerInterface.getUserMobileStatus(customerDetailVo));
            }
            return baseJsonVo;
        }catch (Exception e){
            log.error("去支付页出错",e);
            return BaseJsonVo.error(e.getMessage());
        }


    }

    /**
     * 测试为指定活动订单附赠免费商品
     * @param orderMainNo
     * @param bindCode
     * @return
     * @throws AuthorizeException
     * @throws IOException
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     */
    @ResponseBody
    @RequestMapping("testCreateOrderFreeProduct")
    public BaseJsonVo testCreateOrderFreeProduct(String orderMainNo,String bindCode) throws AuthorizeException, IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        // Lets the caller attach the activity free product to one of their own orders. The order
        // must exist and belong to the logged-in customer. Only the one fixed bind code triggers
        // tradeInterface.addFreeProduct; any other code returns an empty success.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if(orderMainEntity == null || !Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId())){
            return BaseJsonVo.error("订单不存在");
        }
        if(StringUtils.isNotEmpty(bindCode)){
            if("1406490659019952128".equals(bindCode)){//指定活动附赠一个免费商品
                return tradeInterface.addFreeProduct(orderMainNo);
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Creates an order from the client's order-cache JSON and immediately starts payment. It
     * parses the cache, applies the request's overrides, checks delivery dates for recharge-card
     * and periodic orders, and normalises the dates. It then calls createOrder, and on success
     * calls topay and wraps the payment output with the amount to pay and any mini-shop order
     * info.
     */
    @ResponseBody
    @RequestMapping("createOrderAndPay")
    public BaseJsonVo createOrderAndPay(int platFormId,String orderCacheJson,String isQuick,String exchangeItems,String cardList,String ncpBat,Integer chanId) throws AuthorizeException, IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        customerInterface.getCustomer(customerDetailVo.getCustomerId());
        // Submissions are throttled per customer. When the memcached counter for
        // "createOrderAndPay_" + customerId reports it is exceeded, the request is refused before
        // any parsing. createOrderWithoutPay checks the same key, so the two endpoints count
        // against each other.
        if(memcachedService.isExceedCount("OrderController", "createOrderAndPay_"+customerDetailVo.getCustomerId(), 1, 5)){
            return BaseJsonVo.error("操作过于频繁...请稍候再试");
        }
        if(StringUtils.isEmpty(orderCacheJson)) return BaseJsonVo.error("请提交订单信息");
        orderCacheJson = URLDecoder.decode(orderCacheJson,"utf-8");
        // The order JSON can contain the pay password, so it is logged only after hidePayPassword
        // has masked that value.
        log.info("+++++createOrderAndPay.orderCacheJson+++orderCacheJson={}",hidePayPassword(orderCacheJson));
        MallOrderCacheVo orderCacheVo = JsonUtils.fromJson(orderCacheJson, MallOrderCacheVo.class);
        if(orderCacheVo == null) return BaseJsonVo.error("请提交订单信息");

        // ncpBat and chanId from the request override the values in the JSON only when they are
        // supplied.
        if (StringUtil.isNotEmpty(ncpBat)) {
            orderCacheVo.setNcpBat(ncpBat);
        }
        if(chanId != null){
            orderCacheVo.setChanId(chanId);
        }
        if(StringUtils.isNotEmpty(exchangeItems)){
            exchangeItems = URLDecoder.decode(exchangeItems,"utf-8");
            if(!exchangeItems.startsWith("[")){
                exchangeItems = "["+exchangeItems+"]";
            }
            log.info("exchangetItems={}",exchangeItems);
            List<MallOrderCacheInFreeVo> exchangeList = JsonUtils.getListByArray(MallOrderCacheInFreeVo.class, exchangeItems);
            if(exchangeList!=null && exchangeList.size()>0){
                orderCacheVo.setExchangeVoList(exchangeList);
            }
        }

        if(orderCacheVo == null) return BaseJsonVo.error("请提交订单信息");

        // Recharge-card orders with a delivery type of 1 or more must carry a delivery date, and
        // passing that check marks the order for card payment with mildCardPay = 1. Periodic
        // purchases need a delivery date once the delivery count is 2 or more. A count of 1 passes
        // without one.
        if (Objects.equals(orderCacheVo.getOrderSource(), cc.mirifen.common.enums.trade.OrderSourceEnum.RECHANGE_CARD.getValue())) {
            if(orderCacheVo.getDeliverDate()==null && (orderCacheVo.getDeliveryType()!=null && orderCacheVo.getDeliveryType()>=1)){
                return BaseJsonVo.error("没有匹配到配送日期,请选择单次配送");
            }
            orderCacheVo.setMildCardPay(1);
        } else {
            //没有匹配到配送日期
            if (Objects.equals(orderCacheVo.getOrderSource(), cc.mirifen.common.enums.trade.OrderSourceEnum.PERIODIC_PURCHASE.getValue())) {
                if(orderCacheVo.getDeliverDate()==null && orderCacheVo.getDeliverCount()>=2){
                    return BaseJsonVo.error("没有匹配到配送日期,请选择单次配送");
                }
            }
        }
        // The format-then-parse round trip through yyyy-MM-dd drops the time part, so a delivery
        // date at 15:30 becomes midnight of the same day. The same is done for deliverDate2.
        String date = orderCacheVo.getDeliverDate()==null?"":DateUtils.formatDate(orderCacheVo.getDeliverDate(), "yyyy-MM-dd");
        if(StringUtils.isNotEmpty(date)){
            orderCacheVo.setDeliverDate(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }
        date = orderCacheVo.getDeliverDate2()==null?"":DateUtils.formatDate(orderCacheVo.getDeliverDate2(), "yyyy-MM-dd");
        if(StringUtils.isNotEmpty(date)){
            orderCacheVo.setDeliverDate2(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }

        if("1".equals(isQuick)){
            orderCacheVo.setIsQuick(1);
        }

        // The client IP is passed to the payment call. A mirifen_bindcode cookie, when present
        // with a value, travels with the order as cookieBindCode, separate from the bindCode in
        // the JSON.
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        String ip = IpUtil.getCliectIp(request);
        Cookie cookie = CookieUtils.getCookie(request, "mirifen_bindcode");
        if(cookie!=null && cookie.getValue()!=null){
           orderCacheVo.setCookieBindCode(cookie.getValue());
        }

        BaseJsonVo baseJsonVo = tradeInterface.createOrder(platFormId, customerDetailVo.getCustomerId(), orderCacheVo);
        if (baseJsonVo.isSuccess()) {
            // On success the value is a map. This method reads mainOrderNo, orderAmount,
            // balanceAmount, payAmount and orderInfo from it.
            Map<String,Object> result = (Map<String, Object>) baseJsonVo.getValue();
            Object o = result.get("mainOrderNo");
            if(StringUtils.isNotEmpty(orderCacheVo.getBindCode())){
                // Orders placed under the one fixed bind code get the free product added before
                // payment is started.
                if("1406490659019952128".equals(orderCacheVo.getBindCode())){//指定活动附赠一个免费商品
                    tradeInterface.addFreeProduct(o.toString());
                }
            }
            BigDecimal cardPayAmout = null;
            // A card-paid part is computed only for recharge-card orders whose bind code is longer
            // than 2 characters: orderAmount − balanceAmount − payAmount. For example, 100 − 30 −
            // 50 = 20 is passed to topay as the card amount. Every other order passes null.
            if (result.containsKey("orderAmount") && Objects.equals(orderCacheVo.getOrderSource(), cc.mirifen.common.enums.trade.OrderSourceEnum.RECHANGE_CARD.getValue()) && orderCacheVo.getBindCode() != null && orderCacheVo.getBindCode().length()>2) {
                cardPayAmout = PriceUtils.subtract(PriceUtils.subtract(new BigDecimal(result.get("orderAmount").toString()), new BigDecimal(result.get("balanceAmount").toString())), new BigDecimal(result.get("payAmount").toString()));
                log.info("cardPayAmout={},orderAmount={},balance={},payamout={}",cardPayAmout,result.get("orderAmount"),result.get("balanceAmount"),result.get("payAmount"));
            }
            PayOutputEntity payOutputEntity = payOrderInterface.topay(customerDetailVo.getCustomerId(), o.toString(), ip, cardPayAmout);
            PayOutputVo payOutputVo = new PayOutputVo();
            // Bean properties are copied by matching names. payAmount is then set from the
            // creation result rather than from the payment output.
            BeanUtils.copyProperties(payOutputEntity, payOutputVo);
            payOutputVo.setPayAmount((BigDecimal) result.get("payAmount"));
            if (result.get("orderInfo") != null) {
                // For mini-shop orders, the prepay id from the payment output is written into the
                // nested pay info before the order info is turned into a map. Other orders get an
                // empty map, so orderInfo is never absent from the response.
                MiniShopOrderVO miniShopOrderVO = (MiniShopOrderVO) result.get("orderInfo");
                miniShopOrderVO.getOrder_detail().getPay_info().setPrepay_id(payOutputVo.getPrepayId());
                payOutputVo.setOrderInfo(ObjectConvert.beanToMap(miniShopOrderVO));
            } else{
                payOutputVo.setOrderInfo(new HashMap<>());
            }
            return BaseJsonVo.success(payOutputVo);
        } else {
            // On failure, the createOrder result is logged with its message and returned
            // unchanged.
            log.info("用户:{},创建订单失败,失败原因:{}",customerDetailVo.getCustomerId(),baseJsonVo.getMessage());
        }

        return baseJsonVo;
    }
	
	
	/**
	 * Creates an order from the cache JSON without starting payment and returns createOrder's
	 * result directly. It shares the throttle key with createOrderAndPay but passes tighter
	 * counter arguments (1, 2 instead of 1, 5). It skips the delivery-date checks and the isQuick
	 * flag, and it does not read the client IP.
	 */
	@ResponseBody
    @RequestMapping("createOrderWithoutPay")
    public BaseJsonVo createOrderWithoutPay(int platFormId,String orderCacheJson,String exchangeItems,String cardList,String ncpBat,Integer chanId) throws AuthorizeException, IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        customerInterface.getCustomer(customerDetailVo.getCustomerId());
        if(memcachedService.isExceedCount("OrderController", "createOrderAndPay_"+customerDetailVo.getCustomerId(), 1, 2)){
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }
        orderCacheJson = URLDecoder.decode(orderCacheJson,"utf-8");
        log.info("+++++createOrderAndPay.orderCacheJson+++orderCacheJson={}",hidePayPassword(orderCacheJson));
        MallOrderCacheVo orderCacheVo = JsonUtils.fromJson(orderCacheJson, MallOrderCacheVo.class);

        if (StringUtil.isNotEmpty(ncpBat)) {
            orderCacheVo.setNcpBat(ncpBat);
        }
        if(chanId != null){
            orderCacheVo.setChanId(chanId);
        }
        if(StringUtils.isNotEmpty(exchangeItems)){
            exchangeItems = URLDecoder.decode(exchangeItems,"utf-8");
            if(!exchangeItems.startsWith("[")){
                exchangeItems = "["+exchangeItems+"]";
            }
            log.info("exchangetItems={}",exchangeItems);
            List<MallOrderCacheInFreeVo> exchangeList = JsonUtils.getListByArray(MallOrderCacheInFreeVo.class, exchangeItems);
            if(exchangeList!=null && exchangeList.size()>0){
                orderCacheVo.setExchangeVoList(exchangeList);
            }
        } else {
            log.info("用户:{}没有选择换购",customerDetailVo.getCustomerId());
        }

        if(orderCacheVo == null) return BaseJsonVo.error("请提交订单信息");

        // Recharge-card orders are marked for card payment, just as in createOrderAndPay.
        if (Objects.equals(orderCacheVo.getOrderSource(), cc.mirifen.common.enums.trade.OrderSourceEnum.RECHANGE_CARD.getValue())) {
            orderCacheVo.setMildCardPay(1);
        }

        // Strips the time of day from both delivery dates, as in createOrderAndPay.
        String date = orderCacheVo.getDeliverDate()==null?"":DateUtils.formatDate(orderCacheVo.getDeliverDate(), "yyyy-MM-dd");
        if(StringUtils.isNotEmpty(date)){
            orderCacheVo.setDeliverDate(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }
        date = orderCacheVo.getDeliverDate2()==null?"":DateUtils.formatDate(orderCacheVo.getDeliverDate2(), "yyyy-MM-dd");
        if(StringUtils.isNotEmpty(date)){
            orderCacheVo.setDeliverDate2(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }

        HttpServletRequest request = RequestDetail.getCurrentRequest();
        Cookie cookie = CookieUtils.getCookie(request, "mirifen_bindcode");
        if(cookie!=null && cookie.getValue()!=null){
           orderCacheVo.setCookieBindCode(cookie.getValue());
        }

        BaseJsonVo baseJsonVo = tradeInterface.createOrder(platFormId, customerDetailVo.getCustomerId(), orderCacheVo);
        return baseJsonVo;
    }

    /**
     * 好友代付,为订单发起支付
     * @return
     */
    @ResponseBody
    @RequestMapping("payByFriend")
    public BaseJsonVo payByFriend(String orderMainNo){
        // Starts payment on an existing order on behalf of a friend, so no login is read. The
        // order's own customer id is passed to topay, and the amount shown comes from the stored
        // order. The fixed bind code again triggers the free product before payment.
        MallOrderMainEntity mallOrderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
		if("1406490659019952128".equals(mallOrderMainEntity.getBindCode())){//指定活动附赠一个免费商品
			 tradeInterface.addFreeProduct(orderMainNo);
		}
		HttpServletRequest request = RequestDetail.getCurrentRequest();
        String ip = IpUtil.getCliectIp(request);
        PayOutputEntity payOutputEntity = payOrderInterface.topay(mallOrderMainEntity.getCustomerId(), orderMainNo,ip);
        PayOutputVo payOutputVo = new PayOutputVo();
        BeanUtils.copyProperties(payOutputEntity,payOutputVo);
        payOutputVo.setPayAmount(mallOrderMainEntity.getPayAmount());
        // Friend payment never carries mini-shop order info, so the client always receives an
        // empty map here.
        payOutputVo.setOrderInfo(new HashMap<>());
        return BaseJsonVo.success(payOutputVo);
    }

    @ResponseBody
    @RequestMapping("getPayByFrientPage")
    public BaseJsonVo getPayByFrientPage(String orderMainNo){
        // Always answers success with an empty map. No order data is read.
        Map<String, Object> rtnMap = new HashMap<>();
        return BaseJsonVo.success(rtnMap);
    }

    @ResponseBody
    @RequestMapping("getDistance")
    public BaseJsonVo getDistance(String cacheId,String addressId) throws AuthorizeException {
        // Looks up the groupon distance for a cache that was built from an invite. The cache
        // content is parsed back into the input form, its defineField is URL-decoded and read as
        // JSON, and a non-empty inviteId is sent with the address to the groupon service. A cache
        // without an inviteId gives an empty success, a parse failure gives an error, and a
        // missing cache gives an error.
        MallOrderCacheEntity orderCacheEntity = tradeInterface.getOrderCache(cacheId);
        if(orderCacheEntity != null){
            try{
                MallOrderCacheInVo orderCacheInVo = JsonUtils.fromJson(orderCacheEntity.getCacheContent(), MallOrderCacheInVo.class);
                String inviteId = Objects.toString(JsonUtils.stringToMap(URLDecoder.decode(orderCacheInVo.getDefineField(), "utf-8")).get("inviteId"), "");
                if(StringUtils.isNotEmpty(inviteId)){
                    return grouponService.getDistance(inviteId,addressId);
                }
            }catch (IOException e){
                return BaseJsonVo.error("数据转换异常");
            }
            return BaseJsonVo.success("");
        }else{
            return BaseJsonVo.error("缓存不存在");
        }
    }

    /**
     * 按当前时间拆分源订单
     * @return
     */
    @ResponseBody
    @RequestMapping("spliteSourceOrder")
    public BaseJsonVo spliteSourceOrder(){
        // Splits source orders as of the current time. No customer is read, so the split is not
        // limited to the caller's orders.
        return tradeInterface.spliteSourceOrder(DateUtils.now());
    }

    /**
     * 手动拆分指定订单
     * @return
     */
    @ResponseBody
    @RequestMapping("spliteSourceOrderByOrder")
    public BaseJsonVo spliteSourceOrder(String orderMainNo) throws AuthorizeException {
        // Splits one order by hand, but only when the order exists and belongs to the logged-in
        // customer. Otherwise it answers that the order does not exist.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if(orderMainEntity == null || !Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId())){
            return BaseJsonVo.error("订单不存在");
        }
        return tradeInterface.spliteSourceOrder(orderMainEntity);
    }

    @ResponseBody
    @RequestMapping("cancelCustomerOrder")
    public BaseJsonVo cancelCustomerOrder(String orderMainNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // Cancels the order through the trade service, passing the session customer id so the
        // service can match ownership.
        BaseJsonVo baseJsonVo = tradeInterface.cancelCustomerOrder(customerDetailVo.getCustomerId(), orderMainNo,1);
        return baseJsonVo;
    }

    @ResponseBody
    @RequestMapping("deleteCustomerOrder")
    public BaseJsonVo deleteCustomerOrder(String orderMainNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        BaseJsonVo baseJsonVo = tradeInterface.deleteCustomerOrder(customerDetailVo.getCustomerId(), orderMainNo);
        return baseJsonVo;
    }

    /**
     * 用户订单列表接口
     *
     * @param statusClass 订单状态分类
     * @return
     * @throws AuthorizeException
     */
    @ResponseBody
    @RequestMapping("getCustomerOrderList")
    public BaseJsonVo getCustomerOrderList(int statusClass, int pageSize, int pageCount) throws AuthorizeException {
        // Pages through the caller's orders filtered by status class. pageSize and pageCount are
        // passed straight through to the service.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        List<OrderListVo> orderList = tradeInterface.getOrderList(customerDetailVo.getCustomerId(), statusClass, pageSize, pageCount);
        // A null list from the service becomes an empty list, so the client always receives an
        // array.
        if (orderList == null) orderList = new ArrayList<>();
        return BaseJsonVo.success(orderList);


    }

    /**
     * 用户订单详情接口
     *
     * @param orderMainNo 主订单号
     * @param orderNo     订单号
     * @return
     * @throws AuthorizeException
     */
    @ResponseBody
    @RequestMapping("getCustomerOrderDetail")
    public BaseJsonVo getCustomerOrderDetail(String orderMainNo, String orderNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        OrderListVo orderListVo = tradeInterface.getOrderDetail(customerDetailVo.getCustomerId(), orderMainNo, orderNo);
        // A null detail becomes an error asking the client to retry, rather than a success with no
        // value.
        if (orderListVo == null) return BaseJsonVo.error("查询订单详情失败，请稍候重试");
        return BaseJsonVo.success(orderListVo);
    }

    /**
     * 订单再次购买接口
     *
     * @param orderMainNo 旧订单总订单号
     * @param orderNo     旧订单号
     * @param clearStatus 是否清空原购物车
     * @return
     */
    @ResponseBody
    @RequestMapping("repurchase")
    public BaseJsonVo repurchase(String orderMainNo, String orderNo, int clearStatus) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The platform id comes from the login service rather than from the request.
        int platformId = customerLoginService.getPlatFormId();
        return tradeInterface.repurchase(orderMainNo, orderNo, clearStatus, platformId, customerDetailVo.getCustomerId());

    }

    /**
     * 客户待支付订单再次唤起支付接口
     *
     * @param orderMainNo  订单号
     * @param payTypeSubId 支付子类型,有默认支付方式或现金支付记录时被替换
     * @throws AuthorizeException
     */
    @ResponseBody
    @RequestMapping("againTopay")
    public BaseJsonVo againTopay(String orderMainNo, int payTypeSubId) throws AuthorizeException {

        // The requested payTypeSubId is a fallback. It is replaced first by the default pay type,
        // if one exists, and then by the sub-type of the order's first payment record with
        // cashType 1, so the request value is used only when neither is found.
        MallPayTypeEntity mallPayTypeEntity = payTypeInterface.getDefaultPayType();
        if(mallPayTypeEntity!=null){
           payTypeSubId = mallPayTypeEntity.getPaytypeId();
        }

        //取订单第一条现金支付记录的支付子类型
        List<MallOrderPayEntity> orderPayEntities = orderPayInterface.getList(orderMainNo);
        if(orderPayEntities!=null && orderPayEntities.size()>0){
            Optional<MallOrderPayEntity> orderPayEntity = orderPayEntities.stream().filter(c -> c.getCashType() == 1).findFirst();
            if(orderPayEntity.isPresent()) payTypeSubId = orderPayEntity.get().getPaySubtypeId();
        }


        HttpServletRequest request = RequestDetail.getCurrentRequest();
        String ip = IpUtil.getCliectIp(request);
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Payment is started again with the session customer, the chosen sub-type and the client
        // IP. The amount returned is read from the stored main order afterwards.
        PayOutputEntity payOutputEntity = payOrderInterface.againTopay(customerDetailVo.getCustomerId(), orderMainNo, payTypeSubId, ip);
        PayOutputVo payOutputVo = new PayOutputVo();
        BeanUtils.copyProperties(payOutputEntity,payOutputVo);
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        payOutputVo.setPayAmount(orderMainEntity.getPayAmount());
        return BaseJsonVo.success(payOutputVo);
    }

    /**
     * 客户确认收货
     * @return
     */
    @ResponseBody
    @RequestMapping("confirmGoods")
    public BaseJsonVo confirmGoods(String orderMainNo, String orderNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Route info is fetched before the goods are confirmed, and that route response is what
        // the client receives. confirmGoods runs for its effect only, with a null orderNo passed
        // as "".
        BaseJsonVo baseJsonVo = deliverRouteInterface.getRouteInfo(orderNo, true);
        tradeInterface.confirmGoods(customerDetailVo.getCustomerId(), orderMainNo, orderNo==null?"":orderNo);
        return baseJsonVo;
    }

    /**
     * 更换订单地址
     */
    @ResponseBody
    @RequestMapping("editOrderAddress")
    public BaseJsonVo editOrderAddress(String orderNo, String addressId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Address changes are delegated with the session customer id so the order service can
        // match ownership.
        BaseJsonVo baseJsonVo = orderInterface.editOrderAddress(customerDetailVo.getCustomerId(), orderNo, addressId);
        return baseJsonVo;
    }

    @ResponseBody
    @RequestMapping("editOrderDeliverDate")
    public BaseJsonVo editOrderDeliverDate(String orderNo, String deliverdate) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Both the order number and the date are required. The date must parse as yyyy-MM-dd, and
        // an unparseable value returns a date error before the service is called.
        if(StringUtils.isEmpty(orderNo) || StringUtils.isEmpty(deliverdate)){
            return BaseJsonVo.error("缺少参数");
        }
        Date deliverDate = DateUtils.StrToDate(deliverdate, "yyyy-MM-dd");
        if(deliverDate == null){
            return BaseJsonVo.error("配送日期错误");
        }
        BaseJsonVo baseJsonVo = orderInterface.editOrderDeliverDate(customerDetailVo.getCustomerId(), orderNo, deliverDate, null,false);
        return baseJsonVo;
    }
	
	/**
	 * 编辑订单获取订单默认配送信息
	*/
	@ResponseBody
	@RequestMapping("getorderdefaultdeliver")
	public BaseJsonVo getOrderDefaultDeliver(String orderno) throws AuthorizeException {
		// Starts as a generic error and is replaced by the service result. A failure is logged
		// with the order number and then rethrown, not turned into a response.
		BaseJsonVo b = BaseJsonVo.error();
		try {
			b = orderInterface.getOrderDefaultDeliverDate(orderno);
		}catch(Exception e){
			log.error("{}在getOrderDefaultDeliver报错",orderno,e);
			throw e;
		}
		return b;
	}
	
	@ResponseBody
	@RequestMapping("getOrderEditProducts")
	public BaseJsonVo getOrderEditProducts(String orderno) throws AuthorizeException {
		// Returns the editable products of an order straight from the order service.
		return orderInterface.getOrderEditProducts(orderno);
	}
	
	@ResponseBody
	@RequestMapping("editOrderProducts")
	public BaseJsonVo editOrderProducts(String orderno,String products) throws AuthorizeException {
		// The order is resolved through its main order so ownership can be checked. A missing
		// order, a missing main order or another customer's order all answer that the order does
		// not exist.
		CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
		MallOrderEntity orderEntity = orderInterface.getmallOrder(orderno);
		MallOrderMainEntity orderMainEntity = orderEntity == null ? null : orderMainInterface.selectByPrimaryKey(orderEntity.getOrderMainNo());
		if(orderMainEntity == null || !Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId())){
			return BaseJsonVo.error("订单不存在");
		}
		List<Map<String, String>> productList = new ArrayList<Map<String, String>>();
		// products is a list of "proId:count" pairs separated by semicolons. For example,
		// "11:2;12:1" becomes [{proId=11, count=2}, {proId=12, count=1}], with both values kept as
		// strings.
		for (String pro : products.split(";")){
			String[] proArray = pro.split(":");
			Map map = new HashMap<String,String>();
			map.put("proId", proArray[0]);
			map.put("count", proArray[1]);
			productList.add(map);
		}
		return orderInterface.editOrderProducts(orderno,productList,false);
	}


    @ResponseBody
    @RequestMapping("testCreateOrder")
    public BaseJsonVo Test() throws AuthorizeException, IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        String  isQuick = "0";
        String cardList =  "%5B%7B%22itemType%22%3A1%2C%22itemId%22%3A%221451443554110541824%22%2C%22batchId%22%3A129%2C%22quantity%22%3A1%7D%5D";
        Integer platFormId = 4;
        String  orderCacheJson = "%7B%22cacheType%22%3A2%2C%22orderSource%22%3A0%2C%22cacheId%22%3A%22%22%2C%22bindCode%22%3A%22%22%2C%22ticketCustomerId%22%3A%22%22%2C%22addressId%22%3A%223392753488546108372%22%2C%22deliverDate%22%3A%222021-11-27%22%2C%22deliverDate2%22%3A%22%22%2C%22useAccountBalance%22%3A1%2C%22payPassword%22%3A%22e10adc3949ba59abbe56e057f20f883e%22%2C%22isOpenOrderPlan%22%3A-1%2C%22payType%22%3A12%2C%22miniformId%22%3A%22%22%2C%22giftType%22%3A0%2C%22isQuick%22%3A0%2C%22speedUp%22%3A%22%22%2C%22selectCashList%22%3A%5B%5D%7D";
        CustomerDetailVo loginCustomer = customerLoginService.getCustomer(true);
        if(!Objects.equals(loginCustomer.getCustomerId(), "10003355426914989387638")) return BaseJsonVo.error("无权操作");
        CustomerDetailVo customerDetailVo = new CustomerDetailVo();
customerDetailVo.setCustomerId("10003355426914989387638");

        orderCacheJson = URLDecoder.decode(orderCacheJson,"utf-8");
        log.info("+++++createOrderAndPay.orderCacheJson+++orderCacheJson={}",orderCacheJson);
        MallOrderCacheVo orderCacheVo = JsonUtils.fromJson(orderCacheJson, MallOrderCacheVo.class);

        // The card list goes through the same decode-then-wrap step as the other item lists, and
        // is set only when it parses to at least one card.
        if(StringUtils.isNotEmpty(cardList)){
            cardList = URLDecoder.decode(cardList,"utf-8");
            if(!cardList.startsWith("[")){
                cardList = "["+cardList+"]";
            }
            log.info("cardItems={}",cardList);
            List<MallOrderCacheInCardVo> cardVoList = JsonUtils.getListByArray(MallOrderCacheInCardVo.class, cardList);
            if(CollectionUtils.isNotEmpty(cardVoList) && cardVoList.size()>0){
                orderCacheVo.setCardList(cardVoList);
            }
        } else {
            log.info("用户:{}没有选择卡 ",customerDetailVo.getCustomerId());
        }

        if(orderCacheVo == null) return BaseJsonVo.error("请提交订单信息");

        if (Objects.equals(orderCacheVo.getOrderSource(), cc.mirifen.common.enums.trade.OrderSourceEnum.RECHANGE_CARD.getValue())) {
            orderCacheVo.setMildCardPay(1);
        }

        String date = orderCacheVo.getDeliverDate()==null?"":DateUtils.formatDate(orderCacheVo.getDeliverDate(), "yyyy-MM-dd");
        if(StringUtils.isNotEmpty(date)){
            orderCacheVo.setDeliverDate(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }
        date = orderCacheVo.getDeliverDate2()==null?"":DateUtils.formatDate(orderCacheVo.getDeliverDate2(), "yyyy-MM-dd");
        if(StringUtils.isNotEmpty(date)){
            orderCacheVo.setDeliverDate2(DateUtils.getDateFromString(date,"yyyy-MM-dd"));
        }

        orderCacheVo.setIsQuick(Integer.valueOf(0));

        HttpServletRequest request = RequestDetail.getCurrentRequest();
        String ip = IpUtil.getCliectIp(request);
        Cookie cookie = CookieUtils.getCookie(request, "mirifen_bindcode");
        if(cookie!=null && cookie.getValue()!=null){
            orderCacheVo.setCookieBindCode(cookie.getValue());
        }

        BaseJsonVo baseJsonVo = tradeInterface.createOrder(platFormId, customerDetailVo.getCustomerId(), orderCacheVo);
        if (baseJsonVo.isSuccess()) {
            Map<String,Object> result = (Map<String, Object>) baseJsonVo.getValue();
            Object o = result.get("mainOrderNo");
            if(StringUtils.isNotEmpty(orderCacheVo.getBindCode())){
                if("1406490659019952128".equals(orderCacheVo.getBindCode())){//指定活动附赠一个免费商品
                    tradeInterface.addFreeProduct(o.toString());
                }
            }

            // Starts payment for the new order and builds the same response shape as
            // createOrderAndPay.
            PayOutputEntity payOutputEntity = payOrderInterface.topay(customerDetailVo.getCustomerId(), o.toString(), ip);
            PayOutputVo payOutputVo = new PayOutputVo();
            BeanUtils.copyProperties(payOutputEntity, payOutputVo);
            payOutputVo.setPayAmount((BigDecimal) result.get("payAmount"));
            if (result.get("orderInfo") != null) {
                MiniShopOrderVO miniShopOrderVO = (MiniShopOrderVO) result.get("orderInfo");
                miniShopOrderVO.getOrder_detail().getPay_info().setPrepay_id(payOutputVo.getPrepayId());
                payOutputVo.setOrderInfo(ObjectConvert.beanToMap(miniShopOrderVO));
            } else{
                payOutputVo.setOrderInfo(new HashMap<>());
            }
            return BaseJsonVo.success(payOutputVo);
        }

        return baseJsonVo;
    }
    /**
     * Pay-page pricing for one fixed customer without a login lookup, with only cache id, bind
     * code, source and the quick and speed-up flags. On success the full-cut amount is added to
     * both totals, as in toPayPage. Any sub-order whose first free entry has the coupon rule type
     * has its frees list emptied.
     */
    @ResponseBody
    @RequestMapping("testtoPayPage")
    public BaseJsonVo testtoPayPage(int platFormId, String cacheId, String bindCode, int orderSource, String isQuick,String speedUp) throws AuthorizeException, IOException, InvalidKeySpecException, NoSuchAlgorithmException {

        MallOrderCacheVo cacheVo = new MallOrderCacheVo();
        cacheVo.setBindCode(bindCode);
        cacheVo.setCacheId(cacheId);
        cacheVo.setOrderSource(orderSource);

        if ("1".equals(isQuick)) cacheVo.setIsQuick(1);


            // Same speed-up rule as toPayPage: long-period presale is forced to 0, and otherwise
            // only "1" or "0" set the flag.
            if (orderSource == cc.mirifen.common.enums.trade.OrderSourceEnum.LONGPERIOD_BUY.getValue()) {//长期预售商品不支持加急单
                cacheVo.setSpeedUp(0);
            } else {//其它订单分为是否是加急单
                if ("1".equals(speedUp)) {
                    cacheVo.setSpeedUp(1);
                } else if ("0".equals(speedUp)) {
                    cacheVo.setSpeedUp(0);
                }
            }


        BaseJsonVo baseJsonVo = tradeInterface.toPayPage(platFormId, "10003355426914989387638", cacheVo);
        if (baseJsonVo.isSuccess()) {
            MallMainOrderVo mallMainOrderVo = (MallMainOrderVo) baseJsonVo.getValue();

            if (mallMainOrderVo != null) {
                mallMainOrderVo.getOrderAmount();
                mallMainOrderVo.setOrderAmount(PriceUtils.add(mallMainOrderVo.getOrderAmount(), mallMainOrderVo.getFullcutAmount()));
                mallMainOrderVo.setTotalAmount(PriceUtils.add(mallMainOrderVo.getTotalAmount(), mallMainOrderVo.getFullcutAmount()));
                // Only the first element of each frees list is checked. When its rule type equals
                // the coupon type, the whole list for that sub-order is replaced by an empty one.
                mallMainOrderVo.getMallOrderVos().forEach(mallOrderVo -> {
                    if (mallOrderVo.getFrees() != null && mallOrderVo.getFrees().size() > 0) {
                        if (mallOrderVo.getFrees().get(0).getRuleType() != null && mallOrderVo.getFrees().get(0).getRuleType().intValue() == FreeRuleTypeEnum.coupon_type.getValue()) {
                            mallOrderVo.setFrees(new ArrayList<>());
                        }
                    }
                });
            }

        }
        return baseJsonVo;
    }


    /**
     * One-step activity order. It saves the submitted address, checks the SMS code sent to the
     * consignee phone, and validates the customer against the activity. It builds a single-item
     * cache for the activity's promotion, makes sure the customer holds the activity's coupon
     * (issuing it if needed), and then runs createOrderAndPay with that coupon selected. Both
     * bindCode and validateCode are required.
     */
    @ResponseBody
    @RequestMapping("/createOrderAndPayByActive")
    public BaseJsonVo createOrderAndPayByActive(int platFormId, String bindCode, Integer orderSource, String source, String consingeephone,
                                      String consigneename, String address,
                                      Integer addresstype, Integer areaid,String ncpBat,Integer chanId,String validateCode) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        if(StringUtil.isEmpty(bindCode)){
            return BaseJsonVo.error("bindCode为空");
        }
        if (StringUtil.isEmpty(validateCode)) {
            return BaseJsonVo.error("验证码为空");
        }
        String addressId = "";
        AddressForm addressForm = new AddressForm();
        addressForm.setAddress(address);
        addressForm.setAddresstype(addresstype);
        addressForm.setAreaid(areaid);
        addressForm.setConsigneename(consigneename);
        addressForm.setConsingeephone(consingeephone);
        addressForm.setCustomerId(customerDetailVo.getCustomerId());
        addressForm.setPlatform(platFormId);
        // The address is saved first because its id and resolved province, city and area names are
        // needed below. This happens before the code check, so a wrong code still leaves the saved
        // address in place.
        BaseJsonVo baseJsonVo = addressInterface.saveCustomerAddress(addressForm);
        if(!baseJsonVo.isSuccess()) return baseJsonVo;
        CustomerAddressEntity addressEntity = null;
        if(baseJsonVo.isSuccess()){
            addressEntity = (CustomerAddressEntity) baseJsonVo.getValue();
            addressId = addressEntity.getAddrId();
        }
        //验证码
        if(!customerMobileInterface.validateCode(MobileValidateTypeEnum.addressMobile.name(),consingeephone,validateCode))
            return BaseJsonVo.error("验证码错误");
        // The activity check receives the consignee details and the region names from the saved
        // address entity.
        BaseJsonVo jsonVo = activeInterface.validateActive(customerDetailVo.getCustomerId(), bindCode, consingeephone,
                consigneename, addressEntity.getProvinceName(), addressEntity.getCityName(), addressEntity.getAreaName(),
                address);
        if(!jsonVo.isSuccess()){
            return jsonVo;
        }
        baseJsonVo  = promotionInterface.getPromotionByBindCode(bindCode);
        String items = "";
        if (baseJsonVo.isSuccess()) {
            MallIndexPromotionVo promotionVo = (MallIndexPromotionVo) baseJsonVo.getValue();
            // Only an explicit false validity ends the request. A null validity is allowed
            // through.
            if (promotionVo.getValid() != null && !promotionVo.getValid())
                return BaseJsonVo.error("活动已结束");
            // The activity is ordered as exactly one unit of its promotion item, serialised as a
            // single JSON object that setOrderCache wraps into an array.
            Map<String, Object> item = new HashedMap();
            item.put("itemType", promotionVo.getItemType());
            item.put("itemId", promotionVo.getPromotionId());
            item.put("quantity", 1);
            items = JsonUtils.toJson(item, false);
            if (orderSource == null)
                orderSource = promotionVo.getOrderSource();//未传来源时取活动的订单来源

            // The lock key joins the bind code and customer id, with a 20-second expiry. If
            // another request already holds it, no order is attempted and the generic failure at
            // the end is returned.
            if (mallRedisLock.lock("createOrderAndPayByActive:" + bindCode + customerDetailVo.getCustomerId(), "1", 20L, TimeUnit.SECONDS)) {
                try {
                    // defineField records the request's source (or an empty string) and is
                    // URL-encoded because getDistance URL-decodes defineField when it reads the
                    // cache back.
                    String defineField = "{\"source\":\"" + (StringUtils.isNotEmpty(source) ? source : "") + "\"}";
                    baseJsonVo = setOrderCache(platFormId, orderSource, bindCode, 1, 1, 1, items, URLEncoder.encode(defineField, "utf-8"));
                    log.info("活动:{},设置缓存:{}", bindCode, baseJsonVo.isSuccess());
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                    MallOrderCacheVo cacheVo = (MallOrderCacheVo) baseJsonVo.getValue();
                    cacheVo.setCacheType(2);

                    // The activity must have a coupon bound to it. If the customer holds no usable
                    // coupon of that batch, one is issued and then looked up again, and each
                    // failure returns its own error.
                    ActiveCashticketVo cashticketVo = activeCashticketInterface.getCashticketByBindCode(bindCode); // 获取活动优惠券
                    if (cashticketVo == null) return BaseJsonVo.error("活动没有绑定优惠券");

                    CashticketCustomerEntity cashticketCustomerEntity = cashticketCustomerInterface.getEnableCashticketCustomerList(customerDetailVo.getCustomerId(), cashticketVo.getTicketBatchId());
                    if (cashticketCustomerEntity == null) {
                        baseJsonVo = activeCashticketInterface.sendTicket4Base(customerDetailVo.getCustomerId(), bindCode, "", platFormId, false, null, ncpBat);
                        if (!baseJsonVo.isSuccess()) return BaseJsonVo.error("订单抵扣券领取失败");
                        log.info("私域妈妈活动，用户:{}优惠券领取成功", customerDetailVo.getCustomerId());

                        cashticketCustomerEntity = cashticketCustomerInterface.getEnableCashticketCustomerList(customerDetailVo.getCustomerId(), cashticketVo.getTicketBatchId());
                        if (cashticketCustomerEntity == null) return BaseJsonVo.error("订单抵扣券不存在");
                    }
                    // The coupon is set both as the cache's coupon and as the only selected entry,
                    // so createOrderAndPay applies exactly this one.
                    cacheVo.setTicketCustomerId(cashticketCustomerEntity.getTicketCustomerId()); // 设置优惠券
                    List<Integer> selectList = new ArrayList<>();
                    selectList.add(cashticketCustomerEntity.getTicketCustomerId());
                    cacheVo.setSelectCashList(selectList);

                    // The cache is serialised and sent through createOrderAndPay, so the
                    // per-customer throttle, date checks, cookie bind code and payment all apply
                    // here too, with isQuick "0" and no exchange items.
                    baseJsonVo = createOrderAndPay(platFormId, JsonUtils.toJson(cacheVo, false), "0", "", "", ncpBat, chanId);
                    log.info("活动:{},创建订单:{}", bindCode, baseJsonVo.isSuccess());
                    return baseJsonVo;

                } catch (InvalidKeySpecException e) {
                    log.error("私域妈妈,InvalidKeySpecException:" + e);
                } catch (NoSuchAlgorithmException e) {
                    log.error("私域妈妈,NoSuchAlgorithmException:" + e);
                } catch (Exception e) {
                    log.error("私域妈妈,Exception:" + e);
                }
            }
            return BaseJsonVo.error("创建订单失败");
        } else {
            return baseJsonVo;
        }
    }
	
	@ResponseBody
	@RequestMapping("/getBindOrder")
	public BaseJsonVo getBindOrder() throws AuthorizeException {
		CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
		// Returns the caller's bound orders from the BI service.
		return biOrderDetailInvoke.getBindOrder(customerDetailVo.getCustomerId());
	}

	@ResponseBody
	@RequestMapping("/orderBindCustomer")
	public BaseJsonVo orderBindCustomer(String phone,String orderMainNo,Integer type) throws AuthorizeException {
		CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
		log.info("用户绑定订单 cutomerId:{},orderMainNo:{},type:{},phone:{}",customerDetailVo.getCustomerId(),orderMainNo,type,phone);
		// The number may be a sub-order number. If no main order has it, a sub-order with that
		// number supplies its main order number, and if neither exists the value is passed on
		// unchanged.
		if(orderMainInterface.selectByPrimaryKey(orderMainNo) == null){//传入的可能是orderNo而不是orderMainNo
			MallOrderEntity orderEntity = orderInterface.getmallOrder(orderMainNo);
			if(orderEntity != null){
				orderMainNo = orderEntity.getOrderMainNo();
			}
		}
		BaseJsonVo<Map<String, Object>> jsonVo = biOrderDetailInvoke.orderBindCustomer(customerDetailVo.getCustomerId(), phone, orderMainNo, type);
        if (jsonVo.isSuccess()) {
			// A successful bind triggers a customer level-up check for that order.
			vipService.customerLevelUp(customerDetailVo.getCustomerId(),orderMainNo);

            // Gift eligibility holds only when freeStatus is "1". A missing freeStatus defaults to
            // "2", which means no gift.
            boolean tempFlag = Objects.equals("1", jsonVo.getValue().getOrDefault("freeStatus", "2").toString());

            // For bind type 2 and two fixed customer ids, eligibility is forced on and the
            // response map is changed to freeStatus "1" to match.
            if (Objects.equals(type, 2) && !tempFlag  && (Objects.equals("10001427538559381934080", customerDetailVo.getCustomerId()) || Objects.equals("3071631527888182716", customerDetailVo.getCustomerId()))) {
                tempFlag = true;
                jsonVo.getValue().put("freeStatus", "1");
            }

            if(tempFlag){//存在新用户活动
                //判断是否已经选过赠品了
                String freeRecordKey = orderMainNo + ":FreeRecord";
                Object freeRecord = redisCacheUtil.get(freeRecordKey);
                if (freeRecord != null) {
                    return BaseJsonVo.error("该订单已经选过赠品了噢~~");
                }
            }
			
			if(tempFlag){//存在新用户活动
				// The gift flag key is the MD5 signature of "customerId:orderMainNo:NewUserGift",
				// stored with the value 1 and an expiry argument of 60 * 60 * 2 = 7200.
				String key = MD5.sign(customerDetailVo.getCustomerId()+":"+orderMainNo+":NewUserGift");
                boolean flag = redisCacheUtil.set(key,1,60 * 60 * 2);
                redisCacheUtil.set(key,1,60 * 60 * 2);
                log.info("设置是否有赠品标识 cutomerId:{},key:{},设置:{}",customerDetailVo.getCustomerId(),key,flag);
			}
		
        }
        return jsonVo;
	}

	@ResponseBody
	@RequestMapping("/testorderBindCustomer")
	public BaseJsonVo testorderBindCustomer(String customerId,String phone,String orderMainNo,Integer type) throws AuthorizeException {
		// Binding for a named customer, allowed only when that id matches the logged-in customer.
		// Unlike orderBindCustomer, it does not resolve sub-order numbers, check the FreeRecord
		// entry or apply the fixed-customer override. It sets the same gift flag key.
		CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
		if(!Objects.equals(customerId, customerDetailVo.getCustomerId())) return BaseJsonVo.error("无权操作");
		BaseJsonVo<Map<String, Object>> jsonVo = biOrderDetailInvoke.orderBindCustomer(customerId, phone, orderMainNo, type);
		if (jsonVo.isSuccess())
			vipService.customerLevelUp(customerId,orderMainNo);
        // Eligibility is read the same way as in orderBindCustomer, with a missing freeStatus
        // counting as "2".
        boolean tempFlag = Objects.equals("1", jsonVo.getValue().getOrDefault("freeStatus", "2").toString());
		if(tempFlag){//存在新用户活动
			String key = MD5.sign(customerId+":"+orderMainNo+":NewUserGift");
			log.info("设置是否有赠品标识 cutomerId:{},key:{}",customerId,key);
			redisCacheUtil.set(key,1,60 * 60 * 2);
		}
		return jsonVo;
	}

	@ResponseBody
	@RequestMapping("/getOrderInfoAndExpressInfo")
	public BaseJsonVo getOrderInfoAndExpressInfo(String orderNo) throws AuthorizeException {
		CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
		// Fetches order and express info for the caller from the BI service.
		return biOrderDetailInvoke.getOrderInfoAndExpressInfo(customerDetailVo.getCustomerId(),orderNo);
	}

	@ResponseBody
	@RequestMapping("/getOrderGroupProductCardPrice")
	public Double getOrderGroupProductCardPrice(String orderGroupId){
		// Returns the card price as a bare Double rather than a BaseJsonVo, and reads no login.
		return orderGroupProductInterface.getOrderGroupProductCardPrice(orderGroupId);
	}

	/** The order request's JSON text for the log, with the payment password written as ***. */
	private static String hidePayPassword(String orderCacheJson) {
		// The regex keeps the "payPassword" key, the colon (with any whitespace around it) and the
		// opening quote, then replaces everything up to the next quote. For example,
		// {"payPassword":"abc","x":1} becomes {"payPassword":"***","x":1}, and every occurrence in
		// the text is masked.
		return orderCacheJson.replaceAll("(\"payPassword\"\\s*:\\s*\")[^\"]*", "$1***");
	}
}
