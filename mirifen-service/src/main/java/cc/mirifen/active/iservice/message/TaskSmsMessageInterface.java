/*
 * Service contract for SMS task message records with Integer ids: a paged query filtered by start
 * time, send type and status, and a save call that takes an SMS log id, send type, status and
 * result.
 */
package cc.mirifen.active.iservice.message;

import cc.mirifen.active.entity.message.TaskSmsMessageEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

import java.util.Date;

public interface TaskSmsMessageInterface extends BaseInterface<TaskSmsMessageEntity, Integer> {

  PageInfo<TaskSmsMessageEntity> getMobileList(Integer pageNo, Integer pageSize, Date startTime, Integer sendType, Integer status);

  BaseJsonVo save(String smsLogId, Integer sendType, Integer status, String sendResult);
}
