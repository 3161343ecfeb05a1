/*
 * Base class for the activity sale handlers. It supplies default hooks that just return success,
 * and shared helpers for subclasses to call: saving an invite after an order is created, reading
 * keys from an order's defineField, checking an activity by its QR bindCode, the white-list check,
 * sending coupons, publishing order statistics, and moving an order and its sub-orders to a final
 * status. Every helper works through the autowired services below. No state is kept between calls.
 * defineFieldValue expects the main order to have at least one sub-order.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

public class ActiveSaleBase extends ActiveBaseService {

    @Autowired
    protected ActiveWhiteInterface activeWhiteInterface;
    @Autowired
    protected MallOrderMainInterface orderMainInterface;
    @Autowired
    protected ActiveCashticketInterface activeCashticketService;
    @Autowired
    protected MallOrderInterface mallOrderInterface;
    @Autowired
    protected MessageQueueService messageQueueService;
    @Autowired
    protected ActiveInviteInterface activeInviteService;

    /**
     * Saves an invite only when the first sub-order's defineField has an inviteId. In that case it
     * returns the result of saveActiveInviteByInviteId with the given amount, and otherwise it
     * returns success with "". orderCacheVo is not read. An order with no sub-orders fails on
     * get(0).
     */
    public BaseJsonVo afterCreateOrderBase(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo, Integer amount) {

        //活动邀请
        String inviteId = "";
        try {
            if (StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())) {
                logger.info("接受:json:{}", mainOrderVo.getMallOrderVos().get(0).getDefineField());
                // A decoding failure jumps to the catch block below, so the invite is skipped and
                // success is returned.
                inviteId = defineFieldValue(mainOrderVo, "inviteId");
                if (StringUtils.isEmpty(inviteId)) {
                    logger.info("活动inviteId 为空,订单号:{},非邀请购买，customerId={}", mainOrderVo.getMainOrderNo(), mainOrderVo.getCustomerId());
                }
            } else {
                logger.info("订单号:{} 字段:inviteId  为空", mainOrderVo.getMainOrderNo());
            }
            if (StringUtils.isNotEmpty(inviteId)) {
                // The stored main order is reloaded because it supplies the activeNo used to find
                // the activity.
                MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(mainOrderVo.getMainOrderNo());
                ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
                return activeInviteService.saveActiveInviteByInviteId(orderMain, activeEntity, inviteId, amount);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in the JVM, so this is not expected to run. It falls
            // through to success.
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }

    /**
     * 不区分订单缓存的下单后处理
     */
    /**
     * The value under key in the first sub-order's defineField (URL-encoded JSON); "" when the
     * field is empty or has no such key.
     */
    protected String defineFieldValue(MallMainOrderVo mainOrderVo, String key) throws UnsupportedEncodingException {
        String defineField = mainOrderVo.getMallOrderVos().get(0).getDefineField();
        // For example, "%7B%22inviteId%22%3A%2212%22%7D" decodes to {"inviteId":"12"}, and the key
        // inviteId gives "12". A missing key gives null, which Objects.toString turns into "".
        // Non-string values come back as their toString.
        return StringUtils.isEmpty(defineField) ? "" : Objects.toString(JsonUtils.stringToMap(URLDecoder.decode(defineField, "utf-8")).get(key), "");
    }

    public BaseJsonVo afterCreateOrderBase(MallMainOrderVo mainOrderVo) {
        // The cache view is null and the amount is 0, so any invite saved through this overload
        // gets amount 0.
        return afterCreateOrderBase(null, mainOrderVo, 0);
    }

    /**
     * 设置订单缓存前的校验，无额外限制的活动直接通过
     */
    public BaseJsonVo beforeSetCacheCheck(String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        return BaseJsonVo.success("");
    }

    /**
     * 进入支付页前的处理，默认无
     */
    public BaseJsonVo toPayPage(MallMainOrderVo mainOrderVo) {
        return BaseJsonVo.success("");
    }

    public BaseJsonVo afterPayBase(MallOrderMainEntity orderMain) {
        // This only logs. Handlers that need statistics call collectionActiveOrderData themselves.
        logger.info("订单:{}数据埋点完成", orderMain.getOrderMainNo());
        return BaseJsonVo.success("");
    }

    public BaseJsonVo confirmOrder(MallOrderMainEntity orderMain) {

        return BaseJsonVo.success("");
    }


    public BaseJsonVo canJoin(String customerId, String bindCode) {

        // Eligibility depends only on the activity found by bindCode. customerId is not used.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            logger.info("无效的活动, bindCode={}",bindCode);
            return BaseJsonVo.error("无效的活动");
        }
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        // On success the ActiveEntity is attached as the value, so callers can use it without a
        // second lookup. A failed checkActiveEnable result is returned unchanged.
        if (baseJsonVo.isSuccess()) {
            baseJsonVo.setValue(activeEntity);
        }
        return baseJsonVo;

    }

    public boolean checkIsWhite(String customerId) {
        // The white-list type passed is 1. A null answer is treated as not white-listed.
        Boolean isWhile = activeWhiteInterface.existsWhiteList(customerId, 1);
        return isWhile == null ? false : isWhile.booleanValue();
    }

    public void sendCoupon(String customerId, String bindCode, Integer platFormId) {
        // An empty couponBindCode is passed, so the activity's own bindCode is the only code
        // given.
        activeCashticketService.sendTicket4Base(customerId, bindCode, "", platFormId, true);
    }

    /**
     * couponBindCode: 发券时使用的二维码bindCode
     */
    public void sendCoupon(String customerId, String bindCode, Integer platFormId, String couponBindCode) {
        activeCashticketService.sendTicket4Base(customerId, bindCode, couponBindCode, platFormId, true);
    }


    /**
     * 活动统计埋点服务数据
     *
     * @param orderMain
     */
    public void collectionActiveOrderData(MallOrderMainEntity orderMain) {
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        // Nothing is sent when the activity is missing. The message is keyed by the main order
        // number, sent under the activeData tag, and stamped with the current time.
        if (activeEntity != null) {
            Map<String, Object> messageBody = new HashMap<>();
            messageBody.put("userId", orderMain.getCustomerId());
            messageBody.put("dataFrom", activeEntity.getActiveName());
            messageBody.put("bindCode", orderMain.getBindCode());
            messageBody.put("activeNo", orderMain.getActiveNo());
            messageBody.put("versionName", "活动订单统计");
            messageBody.put("createTime", DateUtils.now());
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.activeData, MessageParam.messageParam(orderMain.getOrderMainNo(), messageBody));
        }
    }

    public void updateOrderComplete(MallOrderMainEntity mallOrderEntity, String orderStatusName) {
        // The main order is updated first, then each sub-order from getOrderList, all with the
        // PAYCONFIRM value. A null list skips the sub-orders.
        try {
            //更改订单支付状态
            orderMainInterface.updateOrderMainStatus(mallOrderEntity.getOrderMainNo(), orderStatusName, mallOrderEntity.getCustomerId(), OrderStatusEnum.PAYCONFIRM.getValue());
            List<MallOrderEntity> orderEntities = mallOrderInterface.getOrderList(mallOrderEntity.getOrderMainNo());
            if (orderEntities != null) {
                for (MallOrderEntity o : orderEntities) {
                    if (!mallOrderInterface.updateOrderStatus(o.getOrderNo(), orderStatusName, mallOrderEntity.getCustomerId(), OrderStatusEnum.PAYCONFIRM.getValue())) {
                        // A failed sub-order update is only logged, under the main order number,
                        // and the loop goes on.
                        logger.error("更新子订单失败,订单号={}", mallOrderEntity.getOrderMainNo());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is rethrown as a RuntimeException, so a surrounding @Transactional
            // caller such as BaseFitHandle.afterPay rolls back.
            throw new RuntimeException(e);
        }
    }

    /**
     * 修改活动参与状态
     *
     * @param orderMain
     * @return
     */
    public BaseJsonVo updateActiveJoinStatus(MallOrderMainEntity orderMain) {
        return BaseJsonVo.success("");
    }

    /**
     * 退款
     *
     * @param orderMain
     * @return
     */
    public BaseJsonVo refund(MallOrderMainEntity orderMain) {
        return BaseJsonVo.success("");
    }
}
