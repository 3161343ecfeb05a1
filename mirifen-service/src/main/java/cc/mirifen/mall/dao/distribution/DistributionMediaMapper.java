/*
 * MyBatis mapper for distribution media records. Beyond what BaseDao declares, it adds one list
 * query.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DistributionMediaMapper extends BaseDao<DistributionMediaEntity,Integer> {

    /**
     * With a single unannotated object argument, the statement reads the query object's properties
     * by their own names.
     */
    public List<DistributionMediaEntity> getDistributionMediaList(DistributionMediaQueryVo queryVo);


}
