/*
 * MyBatis mapper for order message-sending rows keyed by Long. One call sets the sent flag for an
 * order number and returns how many rows it changed, and another lists queued messages filtered by
 * an entity's properties.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderSendMsgEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderSendMsgMapper extends BaseDao<MallOrderSendMsgEntity,Long> {
    /**
     * 更新是否成功发送模板消息
     * @param isSendMsg 是否成功发送过
     * @param orderNo 订单号
     * @return 修改了几条
     */
    int updateOrderIsSendMsg(@Param("isSendMsg") int isSendMsg, @Param("orderNo") String orderNo);

    /**
     * 查询发货消息待发送消息队列
     * @return 信息
     */
    List<MallOrderSendMsgEntity> getMsgInfoList(MallOrderSendMsgEntity entity);
}
