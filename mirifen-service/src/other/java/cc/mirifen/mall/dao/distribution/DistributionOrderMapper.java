/*
 * MyBatis mapper for distribution orders, returning extended entities from one query and view
 * objects from a filtered list.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntityEx;
import cc.mirifen.mall.entity.distribution.DistributionOrderVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionOrderMapper extends BaseDao<DistributionOrderEntity,Integer>{

    /**
     * 获取是结束态的分销订单
     */
    List<DistributionOrderEntityEx> getFinishedDistributionOrders();

    /**
     * The view object serves both as filter input, read by property name, and as the row type.
     */
    List<DistributionOrderVo> getListVo(DistributionOrderVo parameter);

}
