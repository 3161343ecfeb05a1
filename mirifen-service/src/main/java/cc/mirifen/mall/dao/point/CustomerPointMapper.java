/*
 * MyBatis mapper for customer point entities with Integer keys, adding one list query to the
 * operations inherited from BaseDao.
 */
package cc.mirifen.mall.dao.point;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.point.CustomerPointEntity;
import cc.mirifen.mall.entity.point.CustomerPointQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerPointMapper extends BaseDao<CustomerPointEntity,Integer> {
    /**
     * Returns the point rows matching the query object; which fields filter the rows is set by the
     * MyBatis statement bound to this method name.
     */
    List<CustomerPointEntity> getPointList(CustomerPointQueryVo customerPointQueryVo);

}
