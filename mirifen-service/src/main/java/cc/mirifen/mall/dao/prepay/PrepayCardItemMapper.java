/*
 * MyBatis mapper for PrepayCardItemEntity, adding no methods beyond those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PrepayCardItemMapper extends BaseDao<PrepayCardItemEntity, Integer> {
}
