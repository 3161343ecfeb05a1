/*
 * MyBatis mapper interface for ActionEntity that declares no methods of its own beyond those
 * inherited from BaseDao.
 */
package cc.mirifen.scrm.dao.action;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.action.ActionEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActionMapper extends BaseDao<ActionEntity,Integer> {
}
