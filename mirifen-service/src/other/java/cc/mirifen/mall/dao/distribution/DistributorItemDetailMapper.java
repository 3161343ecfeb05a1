/*
 * MyBatis mapper for distributor item detail records, with a query-object search, a grouped read
 * and a delete. The grouped read and the delete are keyed by distributorItemId.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailQueryVo;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributorItemDetailMapper extends BaseDao<DistributorItemDetailEntity,Integer> {

    /**
     * Returns DistributorItemEntity rows, not the detail entity this mapper is typed for.
     */
    List<DistributorItemEntity> getDistributorItemDetail(DistributorItemDetailQueryVo queryVo);

    List<DistributorItemDetailEntity> getDistributorItemDetailByGroup(@Param("distributorItemId") Integer distributorItemId);

    /**
     * Returns the number of rows removed, so zero means nothing matched that id.
     */
    int deleteDistributorItemDetail(@Param("distributorItemId") Integer distributorItemId);
}
