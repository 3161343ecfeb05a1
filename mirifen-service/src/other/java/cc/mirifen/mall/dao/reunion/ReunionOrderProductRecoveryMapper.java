/*
 * MyBatis mapper for ReunionOrderProductRecoveryEntity keyed by Integer, declaring nothing beyond
 * what BaseDao provides.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReunionOrderProductRecoveryMapper extends BaseDao<ReunionOrderProductRecoveryEntity, Integer> {
}
