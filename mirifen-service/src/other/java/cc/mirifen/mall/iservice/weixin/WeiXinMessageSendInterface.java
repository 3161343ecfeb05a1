/*
 * Declares how message send records are inserted, updated and fetched, the last one looked up by
 * openId.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.WeiXinMessageSendEntity;

/**
* @Description: 微信消息发送次数 interface
*/
public interface WeiXinMessageSendInterface {
     
	public boolean updateWeiXinMessageSend(WeiXinMessageSendEntity weiXinMessageSendEntity);
	
	public WeiXinMessageSendEntity getLastMessageSend(String openId);
	
	public boolean insertWeiXinMessageSend(WeiXinMessageSendEntity weiXinMessageSendEntity);
}
