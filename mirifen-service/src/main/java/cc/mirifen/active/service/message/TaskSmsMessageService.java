/*
 * Stores and pages SMS task records through the mapper. getMobileList pages a filtered query with
 * PageHelper. save adds a pending record for a phone and parameter payload only when no record
 * with that same pair exists, so repeated calls leave at most one row per pair.
 */
package cc.mirifen.active.service.message;

import cc.mirifen.active.dao.message.TaskSmsMessageMapper;
import cc.mirifen.active.entity.message.SmsTypeEnum;
import cc.mirifen.active.entity.message.TaskSmsMessageEntity;
import cc.mirifen.active.iservice.message.TaskSmsMessageInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TaskSmsMessageService extends BaseService<TaskSmsMessageEntity, Integer> implements TaskSmsMessageInterface {
    @Resource
    private TaskSmsMessageMapper taskSmsMessageMapper;

    /**
     * 根据创建时间、状态和类型分页获取手机号列表
     *
     * @param pageSize
     * @param pageNum
     * @param createTime
     * @param status
     * @param type
     * @return
     */
    @Override
    public PageInfo<TaskSmsMessageEntity> getMobileList(Integer pageSize, Integer pageNum, Date createTime, Integer status, Integer type) {
        // PageHelper binds the paging to the current thread and applies it to the next mapper
        // query, so no other query may run between this call and the one below.
        Page<TaskSmsMessageEntity> page = PageHelper.startPage(pageNum, pageSize);
        // The returned list is not kept, because the page object created above collects the rows
        // and the total count of this query.
        taskSmsMessageMapper.getMobileList(createTime, status, type);
        return page.toPageInfo();
    }

    @Override
    public BaseJsonVo save(String phone, Integer status, Integer type, String itemJson) {
        TaskSmsMessageEntity query=new TaskSmsMessageEntity();
        query.setMobile(phone);
        query.setParaInfo(itemJson);
        // The lookup matches on both mobile and JSON payload, so the same phone with a different
        // payload still gets a new row.
        TaskSmsMessageEntity taskSmsMessageEntity= taskSmsMessageMapper.getSingle(query);
        if(taskSmsMessageEntity==null){
            taskSmsMessageEntity=new TaskSmsMessageEntity();
            taskSmsMessageEntity.setParaInfo(itemJson);
            taskSmsMessageEntity.setMobile(phone);
            taskSmsMessageEntity.setType(SmsTypeEnum.SHI_SHI.getValue());
            taskSmsMessageEntity.setCreateTime(DateUtils.now());
            taskSmsMessageEntity.setStatus(0);
            // A new row starts at status 0 with the SHI_SHI type and the current time; the result
            // is success if the mapper reports any inserted row, otherwise error, both with an
            // empty message.
            return taskSmsMessageMapper.insertSelective(taskSmsMessageEntity)>0?BaseJsonVo.success(""):BaseJsonVo.error("");
        }
        // An existing match counts as success and is left unchanged.
        return BaseJsonVo.success("");
    }
}
