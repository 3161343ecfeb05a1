/*
 * MyBatis mapper for MaterialTextEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MaterialTextEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialTextMapper extends BaseDao<MaterialTextEntity,Integer> {
}
