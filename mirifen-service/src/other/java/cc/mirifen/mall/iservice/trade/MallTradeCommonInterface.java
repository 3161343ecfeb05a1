package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.Date;

/**
 * Shared trade helpers: builders for entities awaiting a status update, and conversions from a
 * platform id or an order source to int channel codes. The sub-order builder takes no pay status,
 * unlike the main-order builder, and both take a Date argument named updateModel.
 */
public interface MallTradeCommonInterface {

    /**
     * 获取待修改状态的订单主实体
     * @param orderNo
     * @param orderStatus
     * @param payStatus
     * @param updateModel
     */
    MallOrderMainEntity getUpdateStatusOrderMainEntity(String orderNo, int orderStatus, int payStatus, Date updateModel);

    /**
     * 获取待修改状态的订单实体
     * @param orderNo
     * @param orderStatus
     * @param updateModel
     */
    MallOrderEntity getUpdateStatusOrderEntity(String orderNo, int orderStatus, Date updateModel);

    /**
     * 获取商城对应平台的订单渠道的code
     */
    int platformConvertChannel(int platformId);

    /**
     * 获取订单渠道的code
     */
    int orderSourceConvertOrderClass(MallMainOrderVo mainOrder);

    /**
     * 判断该订单是否不需要走即时达、企配达等
     */
    boolean isNoDeliverOrder(MallMainOrderVo mainOrder);

    /**
     * 获取延期的日期的name值
     * （为了保证删除可用时间无误）
     * @param day
     * @param week
     * @param month
     * @param year
     * @param startDay
     * @param endDay
     * @param startWeek
     * @param endWeek
     * @param startMonth
     * @param endMonth
     */
    String getDelayDateName(String day, String week, String month, String year,
                            int startDay, int endDay, int startWeek, int endWeek, int startMonth, int endMonth);
}
