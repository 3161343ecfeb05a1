package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderShipmentItemEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Shipment item rows; only BaseDao operations are declared.
 */
@Mapper
public interface MallOrderShipmentItemMapper extends BaseDao<MallOrderShipmentItemEntity,Integer>
{
}
