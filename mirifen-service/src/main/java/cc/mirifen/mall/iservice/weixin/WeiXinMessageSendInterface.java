/*
 * Stores and finds sent WeChat messages, by open id or message id.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;

public interface WeiXinMessageSendInterface {

    boolean updateWeiXinMessageSend(WeiXinMessageSendEntity messageSend);

    /**
     * Finds the newest send record for one open id.
     */
    WeiXinMessageSendEntity getLastMessageSend(String openId);

    boolean insertWeiXinMessageSend(WeiXinMessageSendEntity messageSend);

    /**
     * Looks a send record up by its message id.
     */
    WeiXinMessageSendEntity getMessageSendByMsgId(String msgId);


}
