package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * Every method returns a BaseJsonVo, so callers read both results and failures from the wrapped
 * response.
 */
public interface MallMiniShopInterface {
    /**
     * 根据订单编号 获取用户的地址信息
     *
     * @param orderNo
     * @return
     */
    public BaseJsonVo orderSend(String orderNo);

    /**
     * Takes the same single orderNo argument as orderSend.
     */
    public BaseJsonVo orderSendByOrderNo(String orderNo);

    /**
     * 根据订单编号 查询地址详情
     *
     * @param orderNo
     * @return
     */
    public BaseJsonVo orderRecieve(String orderNo);

    /**
     * 获取物流信息
     *
     * @return
     */
    public BaseJsonVo getLogisticsList();

}
