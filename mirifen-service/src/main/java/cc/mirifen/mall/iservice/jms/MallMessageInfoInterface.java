package cc.mirifen.mall.iservice.jms;

import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;
import cc.mirifen.framework.common.vo.jms.MessageResult;

/**
 * Exposed through RemoteInterfaceService under RemoteEnum.MALL_SERVICE_PATH; every method returns
 * void, so callers get no result back from a save or update.
 */
@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface MallMessageInfoInterface {
    /** 发送的消息 生成消息信息
     * @param messageRequest
     * @param orderMainNo
     */
     void saveOrderMessageBySend(String messageRequest, String orderMainNo);

    /** 成功调用接口后将订单消息由未发送改为统一发送
     *
     * @param list
     * @param messageRequest
     * @param orderMainNo
     */
     void updateOrderMessage(MessageResult list, String messageRequest, String orderMainNo);

    /** 接收的消息 生成消息信息
     * @param messageRequest
     * @param orderMainNo
     * @param callbackUrl   消息回调地址 已经接收消息的时候没有回调地址
     */
     void saveOrderMessageByReceive(String messageRequest, String orderMainNo, String callbackUrl);
}
