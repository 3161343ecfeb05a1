/*
 * MyBatis mapper for order delivery record entities keyed by Integer, adding a per-order record
 * list.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallOrderDeliverRecordEntity;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderDeliverRecordMapper extends BaseDao<MallOrderDeliverRecordEntity,Integer>{

    /**
     * Returns OrderDeliverRecordVo rows rather than the entity type, filtered by orderNo.
     */
    List<OrderDeliverRecordVo> getDeliverRecordList(@Param("orderNo") String orderNo);
}
