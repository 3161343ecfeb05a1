package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderShipmentEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 订单发货单，主键 shipmentId（插入时生成）
 */
@Mapper
public interface MallOrderShipmentMapper extends BaseDao<MallOrderShipmentEntity,String>
{
    /** 某天发货、发货单状态为 shipmentStatus 的发货单 */
    List<MallOrderShipmentEntity> getOrderShipList(@Param("date") Date date, @Param("shipmentStatus") int shipmentStatus);
}
