/*
 * MyBatis mapper for MaterialLogEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MaterialLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialLogMapper extends BaseDao<MaterialLogEntity,Integer> {
}
