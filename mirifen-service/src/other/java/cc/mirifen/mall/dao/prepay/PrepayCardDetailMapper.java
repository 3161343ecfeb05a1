/*
 * MyBatis mapper for prepay card detail rows, which inherits the base DAO operations keyed by
 * Integer.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PrepayCardDetailMapper extends BaseDao<PrepayCardDetailEntity, Integer>  {

    /**
     * Returns the entities matching the query object's criteria, or an empty list when none match.
     */
    List<PrepayCardDetailEntity> getListByDate(PrepayCardDetailQueryVo queryVo);
}
