package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderFailsEntity;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Covers both EDB and OMS sync. The lookups match by example entity.
 */
public interface MallOrderSyncInfoInterface {

    /**
     * 记录额外信息
     * @param orderSyncInfo
     * @return
     */
    BaseJsonVo recordInfo(MallOrderSyncInfoEntity orderSyncInfo);

    /**
     * 查询额外数据
     * @param orderSyncInfo
     * @return
     */
    List<MallOrderSyncInfoEntity> getList(MallOrderSyncInfoEntity orderSyncInfo);

    /**
     * 是否成功同步EDB
     * @param orderNo
     * @param orderStatus
     * @return
     */
    Boolean isSuccessSyncEdb(String orderNo, String orderStatus);

    /**
     * 记录失败订单And主动触发邮件
     * @param orderInfo
     * @return
     */
    BaseJsonVo recordOrderFails(MallOrderFailsEntity orderInfo);

    /**
     * 订单支付成功后主动推送至OMS
     * @param orderMainNo
     * @return
     */
    BaseJsonVo batchSyncOrderToOMS(String orderMainNo);

    /**
     * 查询未同步到OMS订单信息
     * @param channel
     * @return
     */
    PageInfo findUnSyncOrderToOMS(String channel, int pageNum, int pageSize);

    /**
     * 批量同步到OMS
     * @return
     */
    BaseJsonVo batchSyncOrderPaySuccessToOMS();
    /**
     * 批量同步到OMS
     * @return
     */
    BaseJsonVo batchSyncOrderConfirmSuccessToOMS();


    /**
     * This form targets one order and status. The no-argument form below takes no filter.
     */
    BaseJsonVo omsOrderSyncStatus(String orderNo, OrderStatusEnum orderStatusEnum);

    BaseJsonVo omsOrderSyncStatus();
}
