/*
 * Declares a single receiveMessage operation that turns an EventMessage and an int publicId into
 * an XMLMessage, and marks the interface RemoteInterfaceService for MALL_SERVICE_PATH.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface ReceiveWeiXinKeywordInterface {
    XMLMessage receiveMessage(EventMessage eventMessage,int publicId);
}
