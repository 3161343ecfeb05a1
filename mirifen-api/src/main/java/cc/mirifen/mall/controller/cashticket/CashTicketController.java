/*
 * Serves the customer-facing coupon endpoints: listing a customer's coupons, redeeming exchange
 * codes, choosing coupons on the order page, claiming coupons tied to a bind code and finding
 * where a coupon can be used. Every handler first resolves the logged-in customer with
 * getCustomer(true), and most pass its customer, platform or platform-group id to the coupon
 * services. The order-page handlers rebuild the main order from the trade service with the
 * caller's orderSource, cacheId and bindCode before asking which coupons apply. Code redemption is
 * throttled with memcached counters kept per customer and per client IP.
 */
package cc.mirifen.mall.controller.cashticket;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CanUseCashticketVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketUseVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchRuleInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketNoticeInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/cashTicket")
public class CashTicketController {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Answers coupon ownership, list and applicability questions for a customer.
     */
    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;
    @Autowired
    private CashticketInterface cashticketInterface;
    @Autowired
    private CustomerLoginService customerLoginService;
    @Autowired
    private MallTradeInterface mallTradeInterface;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;
    /**
     * Supplies the per-platform-group entry whose name becomes the bind code in the claim
     * handlers.
     */
    @Autowired
    private DictionaryInterface dictionaryService;

    @Autowired
    private CashticketBatchRuleInterface cashticketBatchRuleInterface;
     @Autowired
    private CashticketNoticeInterface cashticketNoticeInterface;

     /**
      * Holds the attempt counters that throttle exchange-code redemption.
      */
     @Autowired
     private MemcachedService memcachedService;



    /**
     * 获取个人优惠券列表
     *
     * @return
     */
    @RequestMapping("/getCashticketList")
    @ResponseBody
    public BaseJsonVo getCashticketList(HttpServletRequest request, HttpServletResponse response, Integer type, Integer useType) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // type and useType are forwarded as received, null included, so any filtering on them
        // happens in the coupon service.
        return cashticketCustomerInterface.getCashticketList(customerDetailVo.getPlatformGroupId(), customerDetailVo.getCustomerId(), type, useType);
    }

    /**
     * 兑换码兑换优惠券
     *
     * @param request
     * @param response
     * @param ticketNo
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/convertTicketNo")
    @ResponseBody
    public BaseJsonVo convertTicketNo(HttpServletRequest request, HttpServletResponse response, String ticketNo) throws AuthorizeException {
        // Rejects both a missing code and one made only of whitespace; a code with surrounding
        // spaces passes and is trimmed before conversion.
        if (StringUtils.isEmpty(ticketNo) || StringUtils.isEmpty(ticketNo.trim())) {
            return BaseJsonVo.paramError("请输入兑换码");
        }
        // The customer must be resolved before the rate checks because the per-customer counter
        // key is built from the customer id.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        //限制用户个人兑换次数
        if (memcachedService.isExceedCount("ConverCash", "convertTicketNo4Channel:" + customerDetailVo.getCustomerId(), 5, 60)) {
            //超过5次
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }

        //限制用户IP兑换次数
        if (memcachedService.isExceedCount("ConverCash", IpUtil.getCliectIp(request), 10, 60)) {
            //超过10次
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }
        // Both checks above use the ConverCash namespace; the per-customer key is the same one
        // convertTicketNo4Channel uses, so attempts through either endpoint count toward one limit
        // of 5, while the IP limit of 10 is shared by everyone behind one client address. The
        // channel check gets the code as sent, and only if it succeeds is the trimmed code
        // converted, with the channel result discarded.
        BaseJsonVo baseJsonVo = cashticketInterface.convertTicketNo4Channel(customerDetailVo.getCustomerId(), ticketNo);
        if (baseJsonVo.isSuccess()) {
            return cashticketInterface.convertTicketNo(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), ticketNo.trim());
        } else {
            return baseJsonVo;
        }
    }

    /**
     * 兑换码兑换优惠券渠道号判断
     *
     * @param request
     * @param response
     * @param ticketNo
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/convertTicketNo4Channel")
      @ResponseBody
    public BaseJsonVo convertTicketNo4Channel(HttpServletRequest request, HttpServletResponse response, String ticketNo) throws AuthorizeException {
        // Runs the same steps as convertTicketNo with the same counter keys, so the two endpoints
        // give the same result for the same input and draw on the same attempt limits.
        if (StringUtils.isEmpty(ticketNo) || StringUtils.isEmpty(ticketNo.trim())) {
            return BaseJsonVo.paramError("请输入兑换码");
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        //限制用户个人兑换次数
        if (memcachedService.isExceedCount("ConverCash", "convertTicketNo4Channel:" + customerDetailVo.getCustomerId(), 5, 60)) {
            //超过5次
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }

        //限制用户IP兑换次数
        String ip = IpUtil.getCliectIp(request);
        // The IP counter is kept per address, regardless of which customer is logged in.
        if (memcachedService.isExceedCount("ConverCash", ip, 10, 60)) {
            //超过10次
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }


        BaseJsonVo baseJsonVo = cashticketInterface.convertTicketNo4Channel(customerDetailVo.getCustomerId(), ticketNo);
        if (baseJsonVo.isSuccess()) {
            return cashticketInterface.convertTicketNo(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), ticketNo.trim());
        } else {
            return baseJsonVo;
        }
    }

    /**
     * 兑换码兑换优惠券 同时获取可用优惠券
     *
     * @param request
     * @param response
     * @param ticketNo
     * @param orderSource
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/convertTicketNo4Order")
    @ResponseBody
    public BaseJsonVo convertTicketNo4Order(HttpServletRequest request, HttpServletResponse response, String ticketNo, String cacheId, Integer orderSource, String bindCode) throws AuthorizeException {
        if (StringUtils.isEmpty(ticketNo) || StringUtils.isEmpty(ticketNo.trim())) {
            return BaseJsonVo.paramError("请输入兑换码");
        }
        // A missing orderSource falls back to the cart source here, whereas getEnableCashAmount
        // rejects it.
        if (orderSource == null) {
            orderSource = OrderSourceEnum.CART.getValue();
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The code is converted before the order is looked up, so a successful conversion stands
        // even if the order lookup then fails and an error is returned. No rate limit or channel
        // check runs on this path.
        BaseJsonVo vo = cashticketInterface.convertTicketNo(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), ticketNo.trim());
        if (vo.isSuccess()) {
            Map<String, Object> map = new HashMap<>();
            //获取主订单vo
            MallMainOrderVo mallMainOrderVo = mallTradeInterface.getMainMainOrderVo(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), orderSource, cacheId, bindCode);

            if (mallMainOrderVo.isBaseSuccess()) {
                // Mode 1 is passed with an empty selection list; the map returns the usable coupon
                // list under cashticketVos and the service's chosen selection under selectCashVo.
                CanUseCashticketVo canUseCashticketVo = cashticketCustomerInterface.getEnabledCashticketList(1, customerDetailVo.getPlatformGroupId(), new ArrayList<>(), customerDetailVo.getCustomerId(), mallMainOrderVo.getMallOrderVos());
                map.put("cashticketVos", canUseCashticketVo.getList());
                map.put("selectCashVo", canUseCashticketVo.getSelectCashVo());

                return BaseJsonVo.success(map);
            } else {
                return BaseJsonVo.error(mallMainOrderVo.getBaseErrMsg());
            }
        } else {
            return vo;
        }
    }

    /**
     * 下单页面选择优惠券，返回优惠券总额
     *
     * @param request
     * @param response
     * @param selectItem
     * @param orderSource
     * @return
     * @throws AuthorizeException
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    @RequestMapping("/getEnableCashAmount")
    @ResponseBody
    public BaseJsonVo getEnableCashAmount(HttpServletRequest request, HttpServletResponse response, String selectItem, String cacheId, Integer orderSource,
                                          String bindCode) throws AuthorizeException, UnsupportedEncodingException, IOException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        if (orderSource == null) {
            return BaseJsonVo.paramError("参数错误");
        }
        logger.info("selectItem:{}", selectItem);
        // selectItem arrives as a bracketed, quoted list: for example ['12','34'] loses its
        // brackets and quotes, becomes 12,34 and splits into 12 and 34.
        String[] tempStr = selectItem.replace("[", "").replace("]", "").replace("'", "").replace("'", "").split(",");
        // split never yields null and yields an empty array only when the stripped text is all
        // commas; an input of [] leaves one empty piece, which the loop skips, so cashList ends up
        // empty.
        if (tempStr == null || tempStr.length == 0) {
            return BaseJsonVo.paramError("请选择要使用的优惠券");
        }

        List<Integer> cashList = new ArrayList<>();
        for (String str : tempStr) {
            if (StringUtils.isEmpty(str.trim())) {
                continue;
            }
            // Each non-blank piece must be an integer, otherwise Integer.valueOf throws
            // NumberFormatException, which is not caught here.
            cashList.add(Integer.valueOf(str.trim()));
        }

        //获取主订单vo
        MallMainOrderVo mallMainOrderVo = mallTradeInterface.getMainMainOrderVo(customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), orderSource, cacheId, bindCode);
        if (mallMainOrderVo.isBaseSuccess()) {
            // A non-empty selection is sent with mode 2 and an empty one with mode 3; for
            // ['12','34'] cashList is [12, 34] and mode 2 applies. Only the selection summary is
            // returned, not the coupon list.
            CanUseCashticketVo canUseCashticketVo = cashticketCustomerInterface.getEnabledCashticketList(cashList.size() > 0 ? 2 : 3, customerDetailVo.getPlatformGroupId(), cashList, customerDetailVo.getCustomerId(), mallMainOrderVo.getMallOrderVos());
            return BaseJsonVo.success(canUseCashticketVo.getSelectCashVo());
        } else {
            return BaseJsonVo.error(mallMainOrderVo.getBaseErrMsg());
        }
    }

    /**
     * 根据绑定码，领取用户优惠券
     *
     * @param bindCode
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/activeCashTicketByBindCode")
    @ResponseBody
    public BaseJsonVo activeCashTicketByBindCode(String bindCode) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The bind code comes straight from the request; the empty strings, the true flag and the
        // null are fixed arguments to the active-coupon service.
        return activeCashticketInterface.sendTicket4Base(customerDetailVo.getCustomerId(), bindCode, "", customerDetailVo.getPlatformId(), true, null, "");
    }

    /**
     * 给用户发送优惠券
     *
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/sendCashTicketByBindCode")
    @ResponseBody
    public BaseJsonVo sendCashTicketByBindCode() throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        String bindCode = "";
        // The bind code is the name of the dictionary entry read with the platform group id, 50
        // and "1"; a missing entry or a blank name means no coupon is configured.
        DictionaryEntity dic = dictionaryService.getDictionary(customerDetailVo.getPlatformGroupId(), 50, "1");
        if (dic != null && StringUtils.isNotEmpty(dic.getDictionaryName())) {
            bindCode = dic.getDictionaryName();
            // The send is asynchronous, so success is returned without waiting for its outcome.
            activeCashticketInterface.sendTicket4BaseAsynchronous(customerDetailVo.getCustomerId(), bindCode, "", customerDetailVo.getPlatformId(), true);
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("未配置此优惠券");
        }
    }

    /**
     * 根据优惠券获取跳出路径
     *
     * @param ticketBatchId
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/getCashBatchGoUseUrl")
    @ResponseBody
    public BaseJsonVo getCashBatchGoUseUrl(String ticketBatchId) throws AuthorizeException {
        // The returned customer is not kept; any AuthorizeException from this lookup stops the
        // request before the batch is read.
        customerLoginService.getCustomer(true);
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(ticketBatchId);
        CashticketUseVo cashticketUseVo = new CashticketUseVo();
        // A batch with its own use URL yields goType 3 and that URL; otherwise the batch's
        // use-type list from the rule service is returned, so the two success payloads have
        // different shapes.
        if (StringUtils.isEmpty(cashticketBatchEntity.getCashUseUrl())) {
            return BaseJsonVo.success(cashticketBatchRuleInterface.getCashUseTypeList(ticketBatchId));
        } else {
            cashticketUseVo.setGoType(3);
            cashticketUseVo.setUseUrl(cashticketBatchEntity.getCashUseUrl());
            return BaseJsonVo.success(cashticketUseVo);
        }
    }

    /**
     * 单页页面获取活动优惠券
     *
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/getFontPageActiveCashticket")
    @ResponseBody
    public BaseJsonVo getFontPageActiveCashticket() throws AuthorizeException {
        // Every outcome is wrapped in BaseJsonVo.success; the real result is the map's status (1
        // when something can be claimed, else 0) and msg, with data null whenever status is 0.
        Map<String, Object> map = new HashMap();
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // A null customer is reported as status 0 with a not-logged-in message rather than as an
        // error.
        if (customerDetailVo == null) {
            map.put("status", 0);
            map.put("msg", "未登录无法领取");
            map.put("data", null);
            return BaseJsonVo.success(map);
        }
        String bindCode = "";
        DictionaryEntity dic = dictionaryService.getDictionary(customerDetailVo.getPlatformGroupId(), 50, "1");
        if (dic != null && StringUtils.isNotEmpty(dic.getDictionaryName())) {
            bindCode = dic.getDictionaryName();

            // Each active coupon under the bind code costs one ownership query and, when the
            // customer lacks it, one batch lookup; status 0 with the already-claimed message
            // therefore means the customer holds every one, or the bind code has no active coupons
            // at all.
            List<ActiveCashticketEntity> ticketList = activeCashticketInterface.getBindCodeActiveCashticketList(bindCode);
            List<CashticketBatchEntity> batchEntityList = new ArrayList<>();
            ticketList.forEach(activeCashticketEntity -> {
                Boolean hasTicket = cashticketCustomerInterface.getCustomerHasTicket(customerDetailVo.getCustomerId(), activeCashticketEntity.getTicketBatchId());
                if (!hasTicket) {
                    CashticketBatchEntity cashticketBatchEntity = cashticketBatchInterface.getCashticketBatch(activeCashticketEntity.getTicketBatchId());
                    batchEntityList.add(cashticketBatchEntity);
                }
            });
            if (batchEntityList.size() == 0) {
                map.put("status", 0);
                map.put("msg", "用户已领取");
                map.put("data", null);
            } else {
                map.put("status", 1);
                map.put("msg", "");
                List<Map<String, Object>> list = new ArrayList<>();
                batchEntityList.forEach(batch -> {
                    Map<String, Object> mapData = new HashMap<>();
                    mapData.put("discountMode", batch.getDiscountMode());
                    mapData.put("discountAmount", batch.getDiscountAmount());
                    mapData.put("ticketAmount", batch.getAmount());
                    mapData.put("ticketBatchName", batch.getTicketBatchName());
                    mapData.put("remark", batch.getRemark());
                    // Type 1 shows the batch's own begin and end dates; type 2 shows today through
                    // today plus the batch's days, so a 7-day batch shows today's date and the
                    // date seven days on, both as yyyy.MM.dd. Any other type leaves times out of
                    // the entry.
                    if (batch.getPeriodType() == 1) {
                        //周期型
                        mapData.put("times", DateUtils.formatDate(batch.getBeginTime(), "yyyy.MM.dd") + "-" + DateUtils.formatDate(batch.getEndTime(), "yyyy.MM.dd"));
                    } else if (batch.getPeriodType() == 2) {
                        //时效型
                        mapData.put("times", DateUtils.formatDate(DateUtils.now(), "yyyy.MM.dd") + "-" + DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), batch.getDays()), "yyyy.MM.dd"));
                    }
                    list.add(mapData);
                });
                map.put("data", list);
                // The bind code is returned only in the status 1 case.
                map.put("bind", bindCode);
            }
            return BaseJsonVo.success(map);
        } else {
            map.put("status", 0);
            map.put("msg", "未配置此优惠券");
            map.put("data", null);
            return BaseJsonVo.success(map);
        }
    }

    @RequestMapping("/testNotice")
    @ResponseBody
    public BaseJsonVo testNotice(String customerId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Sends an expiry notice to the logged-in customer with fixed text, the current time and
        // an amount of 1.
        return cashticketNoticeInterface.sendExpireMessage(customerDetailVo.getCustomerId(), "测试过期提醒", DateUtils.now(), "快快去使用", BigDecimal.ONE);
    }

    @RequestMapping("/sendCashTicketByBindCodeTest")
    @ResponseBody
    public BaseJsonVo sendCashTicketByBindCodeTest() throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        String bindCode = "3393092503704440021";
        // Sends with a fixed bind code in place of the dictionary lookup, otherwise as
        // sendCashTicketByBindCode does, and likewise returns success without waiting.
        activeCashticketInterface.sendTicket4BaseAsynchronous(customerDetailVo.getCustomerId(), bindCode, "", customerDetailVo.getPlatformId(), true);
        return BaseJsonVo.success("");
    }


    @RequestMapping("/testHeXiao")
    @ResponseBody
    public BaseJsonVo testHeXiao(Integer id) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        String bindCode = "3393092503704440021";
        // Passes the request's id with a fixed order number, an amount of 13.6, a fixed app id
        // string and the value 4 to useCashTicketCustomer, then returns success without looking at
        // that call's result.
        cashticketCustomerInterface.useCashTicketCustomer(customerDetailVo.getCustomerId(),id,"202306201625363904901120",new BigDecimal("13.6"),"WX_APP_ID_PLACEHOLDER",4);
        return BaseJsonVo.success("");
    }
}
