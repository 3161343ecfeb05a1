/*
 * Sends the WeChat notification for a paid order through MessageInterface, choosing the message
 * action from the order class and the order's payment records. Crowd orders get their own action
 * with no parameters. Other orders get the main order number, the first sub-order's number when
 * one exists, and an action that depends on whether any payment used pay type 8. Failures are
 * printed and swallowed.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.constants.message.MessageActionConstants;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMessageInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderMessageService extends BaseService implements MallOrderMessageInterface {

    @Autowired
    private MessageInterface messageInterface;
    @Autowired
    private MallOrderPayInterface payInterface;
    @Autowired
    private MallOrderInterface orderInterface;

    @Override
    public void sendOrderPaySuccessTextMessage(MallOrderMainEntity orderMainEntity) {
        // A null order returns here, before getOrderClass is unboxed to an int.
        if (orderMainEntity == null)
            return;

        int orderClass = orderMainEntity.getOrderClass();
        try{
            if (orderClass == OrderClassEnum.CROWD_ORDER.getValue()) {
                messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessCrowd, orderMainEntity.getCustomerId(), null);
            }else{
                // Both lists are loaded by main order number, but only the first order entry's
                // number goes into the parameters.
                List<MallOrderPayEntity> orderPayEntities = payInterface.getList(orderMainEntity.getOrderMainNo());
                List<MallOrderEntity> orderEntities = orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
                Map<String, String> map = new HashMap<>();
                map.put("orderMainNo", orderMainEntity.getOrderMainNo());
                if (orderEntities != null && orderEntities.size() > 0) {
                    map.put("orderNo", orderEntities.get(0).getOrderNo());
                }

                // 支付方式8
                if (orderPayEntities.stream().filter(c -> c.getPaytypeId().intValue() == 8).count() > 0L) {
                    messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessMessageUsed, orderMainEntity.getCustomerId(), map);
                } else {
                    messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessmessage, orderMainEntity.getCustomerId(), map);
                }
            }

        }catch (Exception e) {
            // Any exception from the lookups or the send is only printed, so the caller's flow
            // goes on without the notification.
            e.printStackTrace();
        }
    }
}
