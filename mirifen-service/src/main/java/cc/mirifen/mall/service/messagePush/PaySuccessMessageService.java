/*
 * Builds and sends WeChat template messages for order events: goods received, payment success,
 * crowd payment success and balance changes. Each method loads order, order-line, product or
 * payment data through the injected services. It packs the template values into a string map and
 * hands that map, a message action and the customer id to MessageInterface.sendWechatMessage.
 * Every method except the crowd notice sends only for platform id 4; on other platforms the
 * order-based methods return an empty success. The two order-based payment methods catch every
 * exception, print it and still return an empty success.
 */
package cc.mirifen.mall.service.messagePush;

import cc.mirifen.common.constants.message.MessageActionConstants;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderProductMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.messagePush.PaySuccessMessageInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class PaySuccessMessageService extends BaseService implements PaySuccessMessageInterface {


    @Autowired
    private MessageInterface messageInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Autowired
    private AccountBalanceInterface accountBalanceInterface;

    @Autowired
    private MallOrderInterface mallOrderInterface;

    /**
     * Used to list the product lines of one order by its order number.
     */
    @Autowired
    private MallOrderProductMapper mallOrderProductMapper;

    @Autowired
    private MallProductInterface mallProductInterface;


    @Override
    public BaseJsonVo confirmGoodsNotify(MallOrderMainEntity orderMainEntity) {
            // Skips the message when the order is more than seven days old: creation time plus 7
            // days is compared with now. For example, an order created on day 1 and confirmed on
            // day 9 gets an error result and no message is sent.
            if(DateUtils.getAddDateByDay(orderMainEntity.getCreateTime(), 7).before(new Date()))
                return BaseJsonVo.error("7天后确认收货的不再发送消息");

            // Only platform 4 orders get a message; any other platform falls through to an empty
            // success.
            if(orderMainEntity.getPlatformId() == 4){

                //拼接产品信息
                List<MallOrderEntity> list = mallOrderInterface.getOrderList(orderMainEntity.getOrderMainNo());
                // Only the first sub-order of the main order supplies the product lines, delivery
                // company and waybill number.
                MallOrderEntity orderEntity = list.get(0);
                List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductMapper.getOrderProductInfoByOrderNo(orderEntity.getOrderNo());
                StringBuffer sb = new StringBuffer();
                if (mallOrderProductEntityList != null && mallOrderProductEntityList.size() > 0) {
                    for (MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList) {
                        // Sales products use the short name from the product record when it has
                        // one, otherwise the name stored on the order line; other group types
                        // always use the order-line name.
                        if (mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                            MallProductEntity mallProductEntity = mallProductInterface.getProduct(mallOrderProductEntity.getProductId());
                            sb.append(mallProductEntity.getProNameSx() == null ? mallOrderProductEntity.getProductName() : mallProductEntity.getProNameSx()).append(",");
                            continue;
                        }
                        sb.append(mallOrderProductEntity.getProductName()).append(",");
                    }
                }
                String productName = sb.toString();
                // Drops the trailing comma left by the loop, which needs at least one name to have
                // been appended.
                productName = productName.substring(0, productName.length() - 1);
                Map<String, String> paramsMap = new HashMap<>();

                // Names longer than 20 characters are shortened. If a comma comes after the first
                // character, the last name is dropped and the rest is cut to 16 characters plus an
                // ellipsis if still over 16, or else just given an ellipsis; for example
                // 'AAAAAAAAAAAA,BBBBBBBBBB' (23 chars) becomes 'AAAAAAAAAAAA...'. Without such a
                // comma the first 16 characters are kept plus an ellipsis.
                if(orderMainEntity.getPlatformId() == 4 && productName.length() > 20){
                    if(productName.indexOf(",") > 0){
                        productName = productName.substring(0,productName.lastIndexOf(","));
                        productName = productName.length() > 16 ? (productName.substring(0,16)+"..."):(productName+"...");
                    }
                    else productName = productName.substring(0,16)+"...";
                }

                paramsMap.put("proName",productName);
                paramsMap.put("deliverName",orderEntity.getDeliverName());
                paramsMap.put("waybillNo",orderEntity.getWaybillNo());
                // The sender's result becomes this method's result.
                return messageInterface.sendWechatMessage(MessageActionConstants.confirmGoods, orderMainEntity.getCustomerId(), paramsMap);
            }


            return BaseJsonVo.success("");

    }


    @Override
    public BaseJsonVo sendCrowdPaySuccessNotify(MallOrderMainEntity orderMainEntity,String openId) {
        // Sends the crowd-payment template with no parameters, keyed only by the customer id, on
        // every platform.
        return messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessCrowd, orderMainEntity.getCustomerId(), null);
    }

    @Override
    public BaseJsonVo sendSuccessNotify(MallOrderMainEntity orderMainEntity) {
        try {
            // Sends only for platform 4 orders whose source is none of the card plan, card prepay
            // or recharge-card sources.
            if(orderMainEntity.getPlatformId() == 4
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARDPLAN.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_TMALL.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_JD_POP.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_CHANNEL.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_JD_SELF_RUN.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_CHANNEL.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_STRATEGY.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_SHOP.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.RECHANGE_CARD.getValue()){

                //拼接产品信息
                List<MallOrderEntity> list = mallOrderInterface.getOrderList(orderMainEntity.getOrderMainNo());
                // As in confirmGoodsNotify, only the first sub-order's product lines are listed.
                MallOrderEntity orderEntity = list.get(0);
                List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductMapper.getOrderProductInfoByOrderNo(orderEntity.getOrderNo());
                StringBuffer sb = new StringBuffer();
                int num = 0;
                if (mallOrderProductEntityList != null && mallOrderProductEntityList.size() > 0) {
                    for (MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList) {
                        if (mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                            MallProductEntity mallProductEntity = mallProductInterface.getProduct(mallOrderProductEntity.getProductId());
                            sb.append(mallProductEntity.getProNameSx() == null ? mallOrderProductEntity.getProductName() : mallProductEntity.getProNameSx()).append(",");
                        }else {
                            sb.append(mallOrderProductEntity.getProductName()).append(",");
                        }
                        // Sums quantities over every line, so lines of 2 and 3 units give a number
                        // of 5.
                        num += mallOrderProductEntity.getQuantity();
                    }
                }
                String itemName = sb.toString();
                itemName = itemName.substring(0, itemName.length() - 1);

                // Same 20/16-character shortening as in confirmGoodsNotify.
                if(orderMainEntity.getPlatformId() == 4 && itemName.length() > 20){
                    if(itemName.indexOf(",") > 0){
                        itemName = itemName.substring(0,itemName.lastIndexOf(","));
                        itemName = itemName.length() > 16 ? (itemName.substring(0,16)+"..."):(itemName+"...");
                    }
                    else itemName = itemName.substring(0,16)+"...";
                }


                    Map<String, String> paramsMap = new HashMap<>();
                    String orderAmount = String.valueOf(orderMainEntity.getOrderAmount());
                    if(orderMainEntity.getOrderSource() ==  OrderSourceEnum.RECHANGE_CARD.getValue())
                        orderAmount = String.valueOf(orderMainEntity.getPoints());
                    paramsMap.put("payAmount",orderAmount);
                    // The time sent is the current time from DateUtils, not the order's creation
                    // time.
                    paramsMap.put("createTime", DateUtils.now(""));
                    paramsMap.put("number",String.valueOf(num));
                    paramsMap.put("proName",itemName);
                    return messageInterface.sendWechatMessage(MessageActionConstants.paySuceessNotice, orderMainEntity.getCustomerId(), paramsMap);
            }
        } catch (Exception e) {
            // Any failure, including lookup errors, is only printed, and the caller still gets an
            // empty success.
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo sendRechangeNotify(MallOrderMainEntity orderMainEntity) {
        try {
            // Same source filter as sendSuccessNotify, except that recharge-card orders are
            // allowed here.
            if(orderMainEntity.getPlatformId() == 4
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARDPLAN.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_TMALL.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_JD_POP.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_CHANNEL.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_JD_SELF_RUN.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_CHANNEL.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_STRATEGY.getValue()
                    && orderMainEntity.getOrderSource() != OrderSourceEnum.CARD_PREPAY_SHOP.getValue()){

                // Loads the main order's balance-pay payment records; nothing is sent when there
                // are none.
                List<MallOrderPayEntity> list = orderPayInterface.getOrderPayInfoByOrderMainNoPayList(PayTypeEnum.BALANCE_PAY.getValue(), orderMainEntity.getOrderMainNo());
                if(list != null && list.size() > 0){
                    Map<String, String> paramsMap = new HashMap<>();
                    // The change is the sum of those payments as a double, so 10.50 and 5.25 give
                    // '15.75'; rechange is the customer's current gift balance.
                    paramsMap.put("change",String.valueOf(list.stream().mapToDouble(c -> c.getPayamount().doubleValue()).sum()));
                    paramsMap.put("rechange", String.valueOf(accountBalanceInterface.getGiftBalanceById(orderMainEntity.getCustomerId())));
                    paramsMap.put("notice", "余额变动提醒");
                    // The send result is ignored, so this method returns an empty success whether
                    // or not the message went out.
                    messageInterface.sendWechatMessage(MessageActionConstants.rechange, orderMainEntity.getCustomerId(), paramsMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }


    @Async
    @Override
    public  void sendRechangeNotify(BigDecimal rechange,String customerId,Integer platformId,String remark) {
        // platformId is unboxed for the comparison, so a null value throws NullPointerException;
        // only platform 4 sends.
        if(platformId == 4){
            Map<String, String> paramsMap = new HashMap<>();
            // Unlike the order-based overload, the change amount and notice text come from the
            // caller.
            paramsMap.put("change",String.valueOf(rechange));
            paramsMap.put("rechange", String.valueOf(accountBalanceInterface.getGiftBalanceById(customerId)));
            paramsMap.put("notice", remark);
            messageInterface.sendWechatMessage(MessageActionConstants.rechange, customerId, paramsMap);
        }
    }

}
