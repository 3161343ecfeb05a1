/*
 * MyBatis mapper for gift entities that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.GiftEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface GiftMapper extends BaseDao<GiftEntity, String> {

}
