/*
 * MyBatis mapper for MaterialTraceEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MaterialTraceEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialTraceMapper extends BaseDao<MaterialTraceEntity,Integer> {
}
