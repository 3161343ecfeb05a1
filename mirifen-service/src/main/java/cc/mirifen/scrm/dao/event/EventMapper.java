/*
 * MyBatis mapper for EventEntity that declares nothing beyond what BaseDao declares.
 */
package cc.mirifen.scrm.dao.event;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.event.EventEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EventMapper extends BaseDao<EventEntity,Integer> {
}
