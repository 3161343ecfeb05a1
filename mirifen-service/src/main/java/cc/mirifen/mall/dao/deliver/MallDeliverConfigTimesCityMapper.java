/*
 * MyBatis mapper for delivery config times-city entities keyed by Integer, adding a delete by
 * times id.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesCityEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallDeliverConfigTimesCityMapper extends BaseDao<MallDeliverConfigTimesCityEntity,Integer>{

    /**
     * The int result is the affected-row count, so 0 means no rows matched timesId.
     */
    int deleteFromTimesId(@Param("timesId") int timesId);
}
