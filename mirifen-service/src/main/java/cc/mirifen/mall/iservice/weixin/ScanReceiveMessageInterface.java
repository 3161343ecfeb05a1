/*
 * Annotated for MALL_SERVICE_PATH, it pairs the shared EventMessage-to-XMLMessage operation with a
 * second, separate entry point.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.result.ServiceResult;
import cc.mirifen.common.rpc.RemoteInterfaceService;
import cc.mirifen.common.vo.weixin.ScanMessageVo;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface ScanReceiveMessageInterface {

    XMLMessage receiveMessage(EventMessage eventMessage,int publicId);

    /**
     * Unlike receiveMessage, this takes a ScanMessageVo and returns a ServiceResult, not an
     * XMLMessage reply.
     */
    ServiceResult scanCode(ScanMessageVo vo);
}
