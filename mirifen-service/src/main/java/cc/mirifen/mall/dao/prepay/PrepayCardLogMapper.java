/*
 * MyBatis mapper for PrepayCardLogEntity, adding no methods beyond those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PrepayCardLogMapper extends BaseDao<PrepayCardLogEntity, Integer> {
}
