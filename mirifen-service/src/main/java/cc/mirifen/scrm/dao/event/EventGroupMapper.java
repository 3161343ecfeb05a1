/*
 * MyBatis mapper for EventGroupEntity; it adds no methods to those BaseDao declares.
 */
package cc.mirifen.scrm.dao.event;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.event.EventGroupEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EventGroupMapper extends BaseDao<EventGroupEntity,Integer> {
}
