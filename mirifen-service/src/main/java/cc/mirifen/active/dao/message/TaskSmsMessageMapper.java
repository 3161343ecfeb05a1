/*
 * MyBatis mapper for SMS task messages keyed by Integer, adding one list query filtered by
 * creation time, status and type.
 */
package cc.mirifen.active.dao.message;

import cc.mirifen.active.entity.message.TaskSmsMessageEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TaskSmsMessageMapper extends BaseDao<TaskSmsMessageEntity, Integer> {

    /**
     * 按创建时间（当天起）、状态和类型取短信任务
     */
    List<TaskSmsMessageEntity> getMobileList(@Param("createTime") Date createTime, @Param("status") Integer status,
                                             @Param("type") Integer type);
}
