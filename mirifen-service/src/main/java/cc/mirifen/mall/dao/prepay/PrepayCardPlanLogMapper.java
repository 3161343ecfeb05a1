/*
 * MyBatis mapper for PrepayCardPlanLogEntity, adding no methods of its own beyond those inherited
 * from BaseDao.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PrepayCardPlanLogMapper extends BaseDao<PrepayCardPlanLogEntity, Integer> {
}
