/*
 * Records one log row per reminder send for a paper and later sets a success flag on those rows.
 * saveSendlog copies its arguments into a new entity, stamps the current time and inserts it.
 * updateSendlog loads every row carrying a given task id and updates only the flag on each, by
 * primary key. The task id written at save time is the only link between the two calls, so rows
 * saved without one cannot be reached by updateSendlog.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperSendlogMapper;
import cc.mirifen.organization.entity.PaperSendlogEntity;
import cc.mirifen.organization.iservice.PaperSendlogInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public  class PaperSendlogService extends  BaseService<PaperSendlogEntity,Integer> implements  PaperSendlogInterface {

    @Resource
    private PaperSendlogMapper paperSendlogMapper;
    @Override
    public BaseJsonVo saveSendlog(String PaperId, String DingdingId, String UserName, Integer QuestionClassId, Integer remindType, String SendText, String ReturnText, String taskId) {

        PaperSendlogEntity sendlogEntity = new PaperSendlogEntity();
        sendlogEntity.setCreateTime(new Date());
        sendlogEntity.setDingdingId(DingdingId);
        sendlogEntity.setRemindType(remindType);
        sendlogEntity.setPaperId(PaperId);
        sendlogEntity.setQuestionClassId(QuestionClassId);
        sendlogEntity.setReturnText(ReturnText);
        sendlogEntity.setSendText(SendText);
        sendlogEntity.setUserName(UserName);
        sendlogEntity.setTaskId(taskId);
        // The result is a success wrapper with an empty string, so it carries neither the new
        // row's id nor any count of inserted rows.
        insertSelective(sendlogEntity);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo updateSendlog(String taskId,Integer success){
        PaperSendlogEntity search = new PaperSendlogEntity();
        search.setTaskId(taskId);
        // The search entity has only taskId set. If nothing matches, the loop does no work and
        // success is still returned.
        List<PaperSendlogEntity> lst = this.getList(search);
        for(PaperSendlogEntity s:lst){
            // Each update uses a fresh entity holding just the id and the flag rather than the
            // loaded row, so no other column values are handed to the update.
            PaperSendlogEntity sendlogEntity = new PaperSendlogEntity();
            sendlogEntity.setIsSuccess(success);
            sendlogEntity.setId(s.getId());
            this.updateByPrimaryKeySelective(sendlogEntity);
        }

        return BaseJsonVo.success("");
    }


}
