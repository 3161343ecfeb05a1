/*
 * MyBatis mapper for CronEntity that declares nothing beyond what BaseDao declares.
 */
package cc.mirifen.scrm.dao.cron;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.cron.CronEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CronMapper extends BaseDao<CronEntity,Integer> {
}
