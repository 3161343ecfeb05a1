package cc.mirifen.active.dao.groupon;

import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description: 活动配置Mapper
 */
@Mapper
public interface GrouponConfigMapper extends BaseDao<GrouponConfigEntity, Integer> {
}
