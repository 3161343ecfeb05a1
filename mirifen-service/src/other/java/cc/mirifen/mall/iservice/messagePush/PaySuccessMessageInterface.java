/*
 * Takes a MallOrderMainEntity and an openId string and reports the outcome of the notification as
 * a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.messagePush;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface PaySuccessMessageInterface {
    /**
     * 发送付款成功的微信消息
     * @param order
     * @param openId
     * @return
     */
	BaseJsonVo sendCrowdPaySuccessNotify(MallOrderMainEntity order, String openId);
}
