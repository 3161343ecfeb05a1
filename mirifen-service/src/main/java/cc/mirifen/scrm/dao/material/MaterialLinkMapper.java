/*
 * MyBatis mapper for MaterialLinkEntity that adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MaterialLinkEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialLinkMapper extends BaseDao<MaterialLinkEntity,Integer> {
}
