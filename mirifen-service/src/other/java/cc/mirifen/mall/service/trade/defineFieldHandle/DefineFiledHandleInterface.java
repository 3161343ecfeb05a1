package cc.mirifen.mall.service.trade.defineFieldHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

/**
 * Hooks run around order cancellation, confirmation of receipt, pickup and refund. The "before"
 * hooks run ahead of the main step and the "after" hooks run once it is done. Each hook returns a
 * BaseJsonVo to the caller.
 */
public interface DefineFiledHandleInterface {

    /**
     * 取消订单之前过程自定义接口
     * @param customerId
     * @param orderMainNo
     * @param cancelSource 取消来源
     * @return
     */
    public BaseJsonVo cancelOrderBefore(String customerId, String orderMainNo, int cancelSource);

    /**
     * 取消订单之后过程自定义接口
     * @param customerId
     * @param orderMainNo
     * @param cancelSource 取消来源
     * @return
     */
    public BaseJsonVo cancelOrderAfter(String customerId, String orderMainNo, int cancelSource);

    /**
     * 确认收货之前过程自定义接口
     * @param customerId
     * @param orderMainNo
     * @param orderNo
     * @return
     */
    public BaseJsonVo confirmGoodsBefore(String customerId, String orderMainNo, String orderNo);

    /**
     * 确认收货之后过程自定义接口
     * @param orderMainEntity
     * @param orderNo
     * @return
     */
    public BaseJsonVo confirmGoodsAfter(MallOrderMainEntity orderMainEntity, String orderNo);

    /**
     * 提货过程自定义接口
     * @param orderNo
     * @return
     */
    public BaseJsonVo TakeGoodAfter(String orderNo);

    /**
     *退款过程自定义接口
     * @param orderMainNo
     * @return
     */
    public BaseJsonVo RefundAfter(String orderMainNo);

}
