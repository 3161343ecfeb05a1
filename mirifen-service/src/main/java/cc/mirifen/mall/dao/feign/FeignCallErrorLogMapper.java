/*
 * Declares no methods of its own; every operation comes from BaseDao, typed with
 * FeignCallErrorLogEntity and Integer.
 */
package cc.mirifen.mall.dao.feign;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.feign.FeignCallErrorLogEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis builds the implementation for this interface at runtime, so no implementing class is
 * written.
 */
@Mapper
public interface FeignCallErrorLogMapper extends BaseDao<FeignCallErrorLogEntity, Integer> {
}
