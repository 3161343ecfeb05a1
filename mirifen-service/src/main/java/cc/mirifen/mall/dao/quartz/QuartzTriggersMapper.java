/*
 * MyBatis mapper for QuartzTriggersEntity, with a String type argument, that adds to BaseDao a
 * view-object list filtered by job name and group, and an entity list that takes no arguments.
 */
package cc.mirifen.mall.dao.quartz;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntity;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QuartzTriggersMapper extends BaseDao<QuartzTriggersEntity, String> {
    /**
     * The Java parameters jobName and jobGroup reach the statement as job_name and job_group.
     */
    List<QuartzTriggersEntityVo> getQuartzTriggersList(@Param("job_name") String jobName, @Param("job_group") String jobGroup);

    List<QuartzTriggersEntity> getErrorQuartzTriggersList();
}
