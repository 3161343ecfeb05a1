/*
 * Takes an incoming WeChat EventMessage along with an int publicId and produces an XMLMessage
 * reply, exposed through the RemoteInterfaceService annotation with MALL_SERVICE_PATH.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface ReceiveSubscribeMessageInterface {

    XMLMessage receiveMessage(EventMessage eventMessage,int publicId);

}
