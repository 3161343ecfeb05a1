package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;

/**
 * Guards against sending the same template message twice: check exists before sending, and call
 * save only after a successful send.
 */
public interface TemplateMessageLogInterface {

    /**
     * 模版信息发送成功后记录信息措施
     *
     * @param log
     * @return
     */
    boolean save(MallTemplateMessageLogEntity log);

    /**
     * 判断是否已经发送成功过消息
     *
     * @param log
     * @return
     */
    boolean exists(MallTemplateMessageLogEntity log);

    /**
     * 通过msgId判断是否已经发送成功过消息
     *
     * @param msgId
     * @return
     */
    boolean exists(String msgId);
}
