package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveScanEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 扫码活动
 */
@Mapper
public interface ActiveScanMapper extends BaseDao<ActiveScanEntity,Integer> {

}
