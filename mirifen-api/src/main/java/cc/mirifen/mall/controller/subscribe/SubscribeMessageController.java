/*
 * Exposes HTTP endpoints under /subscribe that return message templates, record a logged-in
 * customer's subscription choices, and trigger notice and order-plan operations. The template
 * endpoints read through templateMessageInterface. The save endpoints first resolve the current
 * customer through customerLoginService, then build one SubscribeMessageEntity per requested
 * template and pass the whole list to subscribeMessageInterface.batchInsert. The notice and
 * order-plan endpoints first check login through getLoginCustomer, or order ownership through
 * isOwnOrder, before delegating. The controller holds no mutable state, only injected services.
 */
package cc.mirifen.mall.controller.subscribe;

import cc.mirifen.common.enums.customer.SubscibeStatusEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;
import cc.mirifen.mall.entity.customer.SubscribeResult;
import cc.mirifen.mall.entity.customer.SubscribeTemplateVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketNoticeInterface;
import cc.mirifen.mall.iservice.customer.SubscribeMessageInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/subscribe")
public class SubscribeMessageController {

    /**
     * Used only by saveTempMessageList, to log the decoded JSON before parsing.
     */
    private static final Logger log = LoggerFactory.getLogger(SubscribeMessageController.class);

    /**
     * Supplies both the caller's platform id and the caller's customer record, so every
     * customer-scoped value comes from the session rather than from request parameters.
     */
    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;

    @Autowired
    private SubscribeMessageInterface subscribeMessageInterface;

    @Autowired
    private CashticketNoticeInterface cashticketNoticeInterface;

    @Autowired
    private MessageInterface messageService;


    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;

    @Autowired
    private MallOrderMainInterface orderMainInterface;


    /**
     * Looks up two fixed template ids in turn and skips any that are not found, so the list holds
     * zero, one or two entries and is always returned as success.
     */
    @RequestMapping("/getCrowdTempMessageList")
    public BaseJsonVo getTempMessageList() throws AuthorizeException {
        List<TemplateMessageEntity> list = new ArrayList<>();
        TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(76);
        if (templateMessageEntity != null) {
            list.add(templateMessageEntity);
        }
        templateMessageEntity = templateMessageInterface.getTemplateMessageById(77);
        if (templateMessageEntity != null) {
            list.add(templateMessageEntity);
        }
        return BaseJsonVo.success(list);
    }

    @RequestMapping("/getTempMessageList")
    public BaseJsonVo getTempMessageList(String itemList) throws UnsupportedEncodingException {
        List<TemplateMessageEntity> list = new ArrayList<>();
        if (itemList == null) {
            return BaseJsonVo.error("参数错误");
        }
        itemList = URLDecoder.decode(itemList, "UTF-8");
        // Wraps a lone object so both forms parse as a list; for example {…} becomes [{…}], while
        // [{…},{…}] is left unchanged.
        if (!itemList.startsWith("[")) {
            itemList =  "[" + itemList + "]";
        }
        List<SubscribeTemplateVo> parmList = JsonUtils.getListByArray(SubscribeTemplateVo.class, itemList);
        // collect never returns null, so the null check below only matters in theory; an empty
        // parsed array is what reaches the error branch.
        List<Integer> tempIds = parmList.stream().map(subscribeTemplateVo -> subscribeTemplateVo.getTemplateId()).collect(Collectors.toList());
        if (tempIds != null && tempIds.size() > 0) {
            // Ids are fetched one at a time in request order. Unknown ids are silently dropped,
            // and a repeated id yields a repeated entry.
            for (Integer tempId : tempIds) {
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(tempId);
                if (templateMessageEntity != null) {
                    list.add(templateMessageEntity);
                }
            }
            return BaseJsonVo.success(list);
        } else {
            return BaseJsonVo.error("参数错误");
        }

    }

    @RequestMapping("/getTempMessageListBySence")
    public BaseJsonVo getTempMessageListBySence(Integer sence) throws UnsupportedEncodingException, AuthorizeException {
        // The platform comes from the login, so the same sence value can return different
        // templates for customers on different platforms.
        int platformId = customerLoginService.getPlatFormId();
        return BaseJsonVo.success(templateMessageInterface.getTempMessageListBySence(sence, platformId));
    }


    @RequestMapping("/saveTempMessageList")
    public BaseJsonVo saveTempMessageList(String itemList, String proId, String proType, Integer chanId, String referer) throws AuthorizeException, UnsupportedEncodingException {
        // The customer is resolved before any parsing, so an unauthenticated call fails here
        // without touching the request body.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        List<SubscribeMessageEntity> list = new ArrayList<>();
        itemList = URLDecoder.decode(itemList, "UTF-8");
        if (!itemList.startsWith("[")) {
            itemList =  "[" + itemList + "]";
        }
        log.info("消息订阅json 字符串:{}", itemList);
        List<SubscribeResult> parmList = JsonUtils.getListByArray(SubscribeResult.class, itemList);
        if (parmList != null && parmList.size() > 0) {
            // Each parsed item becomes one entity. Customer, platform, proId, proType, chanId and
            // page path are shared by all of them; only the status and template id vary.
            for (SubscribeResult itemTemp : parmList) {
                SubscribeMessageEntity subscribeMessageEntity = new SubscribeMessageEntity();
                subscribeMessageEntity.setCreateTime(DateUtils.now());
                subscribeMessageEntity.setPlatformId(customerDetailVo.getPlatformId());
                subscribeMessageEntity.setSubscribeType(1);
                subscribeMessageEntity.setCustomerId(customerDetailVo.getCustomerId());
                // subscribeStatus must exactly match a SubscibeStatusEnum constant name.
                // Enum.valueOf throws IllegalArgumentException for any other text and
                // NullPointerException for null, which aborts the whole batch.
                subscribeMessageEntity.setStatus(SubscibeStatusEnum.valueOf(itemTemp.getSubscribeStatus()).getValue());
                subscribeMessageEntity.setTmplId(itemTemp.getTemplateId());
                subscribeMessageEntity.setProId(proId);
                subscribeMessageEntity.setProType(proType);
                // pushType is 2 only when both proType and proId are non-empty, otherwise 1. For
                // example, proId "88" with an empty proType gives 1.
                subscribeMessageEntity.setPushType(StringUtils.isNotEmpty(proType) && StringUtils.isNotEmpty(proId) ? 2 : 1);
                subscribeMessageEntity.setChanId(chanId);
                // keep only the page path: drop the query string and the leading slash
                if (referer != null) {
                    referer = referer.split("\\?")[0];
                    if (referer.startsWith("/")) {
                        referer = referer.substring(1);
                    }
                }
                subscribeMessageEntity.setPagePath(referer);
                list.add(subscribeMessageEntity);
            }
        }

        // The batchInsert result is returned directly as the success payload. A body that parses
        // to nothing still reaches batchInsert, with an empty list.
        return BaseJsonVo.success(subscribeMessageInterface.batchInsert(list));
    }

    @RequestMapping("/testgetTempMessageListBySence")
    public BaseJsonVo testgetTempMessageListBySence(Integer sence) {

        // Uses a fixed platform id instead of the logged-in one, so this call needs no session.
        return BaseJsonVo.success(templateMessageInterface.getTempMessageListBySence(sence, 4));
    }

    @RequestMapping("/testsaveTempMessageList")
    public BaseJsonVo testsaveTempMessageList(String[] tmplIds, String subscribeStatus,Integer subscribeType) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        List<SubscribeMessageEntity> list = new ArrayList<>();
        if (tmplIds != null && tmplIds.length > 0) {
            for (String tempId : tmplIds) {
                SubscribeMessageEntity subscribeMessageEntity = new SubscribeMessageEntity();
                subscribeMessageEntity.setCreateTime(DateUtils.now());
                subscribeMessageEntity.setPlatformId(customerDetailVo.getPlatformId());
                subscribeMessageEntity.setSubscribeType(subscribeType==null?1:subscribeType);
                subscribeMessageEntity.setCustomerId(customerDetailVo.getCustomerId());
                subscribeMessageEntity.setStatus(SubscibeStatusEnum.valueOf(subscribeStatus).getValue());
                subscribeMessageEntity.setTmplId(tempId);
                list.add(subscribeMessageEntity);
            }
        }
        return BaseJsonVo.success(subscribeMessageInterface.batchInsert(list));
    }

    @RequestMapping("/testSendNotice")
    public BaseJsonVo testSendNotice(Integer sence) {
        // getLoginCustomer turns any login failure into null, which is answered here with a "log
        // in first" error.
        CustomerDetailVo customerDetailVo = getLoginCustomer();
        if (customerDetailVo == null) {
            return BaseJsonVo.error("请先登录");
        }
        // Sends a notice to the caller with fixed text and the current time passed as both date
        // arguments.
        cashticketNoticeInterface.sendMessage(customerDetailVo.getCustomerId(), "测试券",DateUtils.now(),DateUtils.now(),"快去使用吧");
        return BaseJsonVo.success("");
    }

    @RequestMapping("/testMessage")
    public BaseJsonVo testMessage() {
        CustomerDetailVo customerDetailVo = getLoginCustomer();
        if (customerDetailVo == null) {
            return BaseJsonVo.error("请先登录");
        }
        // Sends a customised WeChat message of a fixed message type and id to the caller, with
        // null as the last argument.
        messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE,1576,customerDetailVo.getCustomerId(),null);
        return BaseJsonVo.success("");
    }

    /**
     * Assembles a one-item order-cache request from bindCode and orderSource, with delivery count,
     * delivery type, transport type and quantity all set to 1, then returns an empty success body.
     */
    @RequestMapping("/testsaveOrderPlan")
    public BaseJsonVo testsaveOrderPlan(String bindCode,int orderSource) {
        MallOrderCacheInVo orderCacheInVo = new MallOrderCacheInVo();
        orderCacheInVo.setBindCode(bindCode);
        orderCacheInVo.setDeliverCount(1);
        orderCacheInVo.setDeliverType(1);
        orderCacheInVo.setOrderSource(orderSource);
        orderCacheInVo.setTransportType(1);
        List<MallOrderCacheInItemVo> itemVoList = new ArrayList<>();
        MallOrderCacheInItemVo orderCacheInItemVo = new MallOrderCacheInItemVo();
        orderCacheInItemVo.setQuantity(1);
        orderCacheInItemVo.setItemType(4);
        orderCacheInItemVo.setItemId("1425790759874727936");
        itemVoList.add(orderCacheInItemVo);
        orderCacheInVo.setMallOrderCacheInItemVoList(itemVoList);


        return BaseJsonVo.success("");
    }


    @RequestMapping("/testexecPlan")
    public BaseJsonVo testexecPlan() {
        if (getLoginCustomer() == null) {
            return BaseJsonVo.error("请先登录");
        }
        MallMainOrderVo mallMainOrderVo = new MallMainOrderVo();
        mallMainOrderVo.setCustomerId("10003402931799821447905");
        mallMainOrderVo.setNoticeType(2);
        mallMainOrderVo.setDeliveryType(2);
        MallOrderCacheVo mallOrderCacheVo = new MallOrderCacheVo();

        mallOrderCacheVo.setDeliverDate(DateUtils.now());
        // Runs plan execution for DateUtils.currentDate(), whereas /execPlan passes
        // DateUtils.now(); the argument comes only from DateUtils, never from the request.
        orderPlanDomainInterface.execPlan(DateUtils.currentDate());
        return BaseJsonVo.success("");
    }
    @RequestMapping("/testMessage2")
    public BaseJsonVo testMessage2(String orderMainNo) {
        // Rejects the call with a "no permission" error unless the order exists and belongs to the
        // logged-in customer.
        if (!isOwnOrder(orderMainNo)) {
            return BaseJsonVo.error("无权操作");
        }
        orderPlanDomainInterface.saveOrderPlan(orderMainNo);
        return BaseJsonVo.success("");
    }

    @RequestMapping("/canecel")
    public BaseJsonVo testMessage3() {
        CustomerDetailVo customerDetailVo = getLoginCustomer();
        if (customerDetailVo == null) {
            return BaseJsonVo.error("请先登录");
        }
        // The endpoint takes no id; the customer id whose plans are cancelled always comes from
        // the login.
        orderPlanDomainInterface.cancelPlan(customerDetailVo.getCustomerId());
        return BaseJsonVo.success("");
    }

    @RequestMapping("/execPlan")
    public BaseJsonVo testMessage4() {
        if (getLoginCustomer() == null) {
            return BaseJsonVo.error("请先登录");
        }
        orderPlanDomainInterface.execPlan(DateUtils.now());
        return BaseJsonVo.success("");
    }

    @RequestMapping("/testMessage5")
    public BaseJsonVo testpushCreatedOrderNotice(String orderNo) {
        // Applies the same ownership check as testMessage2 before pushing the created-order
        // notice.
        if (!isOwnOrder(orderNo)) {
            return BaseJsonVo.error("无权操作");
        }
        orderPlanDomainInterface.pushCreatedOrderNotice(orderNo);
        return BaseJsonVo.success("");
    }

    private CustomerDetailVo getLoginCustomer() {
        // Catches every Exception, including AuthorizeException, so callers only ever see null for
        // "not logged in" and never an exception.
        try {
            return customerLoginService.getCustomer(true);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isOwnOrder(String orderMainNo) {
        CustomerDetailVo customerDetailVo = getLoginCustomer();
        // The lookup is skipped when there is no login or when orderMainNo is null or empty, so
        // both cases return false without a database call.
        MallOrderMainEntity orderMainEntity = customerDetailVo == null || StringUtils.isEmpty(orderMainNo) ? null : orderMainInterface.selectByPrimaryKey(orderMainNo);
        // A non-null order here implies customerDetailVo was non-null, so the dereference cannot
        // fail. The customer ids are compared with Objects.equals, which also handles a null id on
        // either side.
        return orderMainEntity != null && Objects.equals(orderMainEntity.getCustomerId(), customerDetailVo.getCustomerId());
    }


}
