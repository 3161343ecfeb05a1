/*
 * Sends the crowd-order payment-success notification as a WeChat message by delegating to
 * MessageInterface and passing its result back unchanged.
 */
package cc.mirifen.mall.service.messagePush;

import cc.mirifen.common.constants.message.MessageActionConstants;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.messagePush.PaySuccessMessageInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaySuccessMessageService extends BaseService implements PaySuccessMessageInterface{

    @Autowired
    private MessageInterface messageInterface;

    @Override
    public BaseJsonVo sendCrowdPaySuccessNotify(MallOrderMainEntity orderMainEntity, String openId) {
        // Only the order's customer id is read from the order, together with the crowd pay-success
        // action constant.
        return messageInterface.sendWechatMessage(MessageActionConstants.orderpaysuccessCrowd, orderMainEntity.getCustomerId(), null);
    }
}
