/*
 * MyBatis mapper for AssociateUsersEntity rows keyed by Integer, declaring nothing beyond what
 * BaseDao provides.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.AssociateUsersEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssociateUsersMapper extends BaseDao<AssociateUsersEntity, Integer> {
	
}
