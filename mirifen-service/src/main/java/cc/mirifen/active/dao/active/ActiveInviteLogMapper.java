/*
 * MyBatis mapper for invite log entities that adds nothing beyond the operations inherited from
 * BaseDao.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveInviteLogMapper extends BaseDao<ActiveInviteLogEntity, Integer> {

}
