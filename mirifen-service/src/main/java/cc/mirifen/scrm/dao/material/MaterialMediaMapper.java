/*
 * MyBatis mapper for MaterialMediaEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MaterialMediaEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialMediaMapper extends BaseDao<MaterialMediaEntity,Integer> {
}
