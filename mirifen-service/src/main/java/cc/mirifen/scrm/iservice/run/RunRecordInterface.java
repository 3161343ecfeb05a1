/*
 * Service contract for run records: scene runs and route runs are each saved with start time, end
 * time, success count and exception message, and records are read back by date and run type.
 */
package cc.mirifen.scrm.iservice.run;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.run.RunRecordEntity;

import java.util.Date;

public interface RunRecordInterface extends BaseInterface<RunRecordEntity, Integer>{

    void saveSceneRunRecord(Integer sceneId, Date startTime, Date endTime, Integer successCount, String exceptionMsg);

    void saveRouteRunRecord(Integer routeId, Date startTime, Date endTime, Integer successCount, String exceptionMsg);

    BaseJsonVo getRunRecord(Date runDate, Integer runType);
}
