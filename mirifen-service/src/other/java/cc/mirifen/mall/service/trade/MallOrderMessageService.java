/*
 * Sends a WeChat payment-success message to the customer of a main order through
 * MessageInterface.sendWechatMessage. The order class decides whether anything is sent and which
 * action constant is used. For ordinary orders, the pay rows from MallOrderPayInterface and the
 * sub-orders from MallOrderInterface are read to choose the template and fill its parameters.
 * Errors are printed and not rethrown.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.constants.message.MessageActionConstants;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.messagePush.PaySuccessMessageInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MallOrderMessageService extends BaseService implements MallOrderMessageInterface {
    @Value("${mirifen.wechatweb.url}")
    private String webDomain;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private MallOrderPayInterface payInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    @Autowired
    private PaySuccessMessageInterface paySuccessMessageInterface;
    @Autowired
    private MallOrderInterface orderInterface;

    @Override
    public void sendOrderPaySuccessTextMessage(MallOrderMainEntity orderMainEntity) {
        // A null order returns silently, and so do active and wish orders, so those classes never
        // get a payment message.
        if (orderMainEntity == null)
            return;

        int orderClass = orderMainEntity.getOrderClass();

        if (orderClass == OrderClassEnum.ACTIVE_ORDER.getValue() ||
                orderClass == OrderClassEnum.WISH_ORDER.getValue())
            return;

        try {
            //团购订单的支付消息稍有区别
            if (orderClass == OrderClassEnum.CROWD_ORDER.getValue()) {
                // Crowd orders use their own template with a null parameter map, so no order
                // numbers are passed to it.
                messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessCrowd, orderMainEntity.getCustomerId(), null);
            } else {
                //支付方式中包含消息券(支付类型8)时,使用消息券的模版
                List<MallOrderPayEntity> orderPayEntities = payInterface.getList(orderMainEntity.getOrderMainNo());
                List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
                // orderMainNo is always set. orderNo comes only from the first sub-order when the
                // list is non-empty; with several sub-orders the rest are left out.
                Map<String, String> map = new HashMap<>();
                map.put("orderMainNo", orderMainEntity.getOrderMainNo());
                if (orderEntities != null && orderEntities.size() > 0)
                    map.put("orderNo", orderEntities.get(0).getOrderNo());
                // One pay row with paytypeId 8 is enough to pick the coupon-used template. For
                // example, rows of types 1 and 8 choose it, while rows of type 1 only choose the
                // plain success template. A null pay list throws here and is caught below.
                if (orderPayEntities.stream().filter(c -> c.getPaytypeId() == 8).count() > 0) {
                    //支付消息券成功消息
                    messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessMessageUsed, orderMainEntity.getCustomerId(), map);
                } else {
                    //支付成功消息
                    messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessmessage, orderMainEntity.getCustomerId(), map);
                }
            }
        } catch (Exception e) {
            // Any failure, including one in the pay or order lookups, is printed and swallowed, so
            // the caller never sees a failed send.
            e.printStackTrace();
        }
    }
}
