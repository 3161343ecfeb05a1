/*
 * MyBatis mapper for ReunionOrderProductSwapEntity keyed by Integer, declaring nothing beyond what
 * BaseDao provides.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReunionOrderProductSwapMapper extends BaseDao<ReunionOrderProductSwapEntity, Integer> {

}
