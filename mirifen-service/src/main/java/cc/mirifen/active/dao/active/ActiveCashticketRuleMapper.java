/*
 * MyBatis mapper for cash-ticket rule entities that adds nothing to the operations inherited from
 * BaseDao.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCashticketRuleEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveCashticketRuleMapper extends BaseDao<ActiveCashticketRuleEntity, Integer> {

}
