/*
 * Writes one run record per scene or route execution and reads records back for a date and app.
 * Both public save methods pass into one private builder that tags the row with its run type, so
 * scene runs and route runs share one entity and differ only by that tag.
 */
package cc.mirifen.scrm.service.run;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.run.RunRecordMapper;
import cc.mirifen.scrm.entity.run.RunRecordEntity;
import cc.mirifen.scrm.entity.run.RunRecordVo;
import cc.mirifen.scrm.iservice.run.RunRecordInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RunRecordService extends BaseService<RunRecordEntity, Integer> implements RunRecordInterface {

    @Resource
    private RunRecordMapper runRecordMapper;

    private void saveRunRecord(String type, Integer runId, Date beginTime, Date endTime, Integer status, String message) {
        RunRecordEntity recordEntity = new RunRecordEntity();
        recordEntity.setStatus(status);
        // The message is capped at 500 characters and must not be null: a 120-character message is
        // stored whole, while an 800-character one keeps only its first 500.
        int length = 500;
        if (message.length() <= 500) {
            length = message.length();
        }
        recordEntity.setMessage(message.substring(0, length));
        recordEntity.setRunId(runId);
        recordEntity.setEndTime(endTime);
        recordEntity.setBeginTime(beginTime);
        recordEntity.setCreateDate(new Date());
        recordEntity.setRunType(type);
        insertSelective(recordEntity);
    }

    @Override
    public void saveSceneRunRecord(Integer sceneId, Date beginTime, Date endTime, Integer status, String message) {
        saveRunRecord("scene", sceneId, beginTime, endTime, status, message);
    }

    @Override
    public void saveRouteRunRecord(Integer routeId, Date beginTime, Date endTime, Integer status, String message) {
        saveRunRecord("route", routeId, beginTime, endTime, status, message);
    }

    /**
     * The mapper's list is wrapped in a success response as it is, even when empty.
     */
    @Override
    public BaseJsonVo getRunRecord(Date date, Integer appId) {
        List<RunRecordVo> lst = runRecordMapper.getRunRecord(date, appId);
        return BaseJsonVo.success(lst);
    }


}
