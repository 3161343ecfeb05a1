/*
 * MyBatis mapper for QuartzTriggersEntity keyed by String; it adds a list query returning
 * QuartzTriggersEntityVo and a parameterless query returning full entities.
 */
package cc.mirifen.mall.dao.quartz;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntity;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QuartzTriggersMapper extends BaseDao<QuartzTriggersEntity,String> {
    /**
     * 获取定时器列表
     */
    List<QuartzTriggersEntityVo> getQuartzTriggersList(@Param("job_name") String job_name, @Param("job_group") String job_group);
    /**
     * Takes no parameters, so which rows it returns is decided entirely in the mapped SQL.
     */
    List<QuartzTriggersEntity> getErrorQuartzTriggersList();
}
