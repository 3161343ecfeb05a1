/*
 * Quartz job that triggers the reunion API's batch express call and logs the outcome: one info
 * line on success, or the whole response as JSON at error level on failure.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.ActiveReunionApiInvoke;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ReunionSyncCallSFJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(ReunionSyncCallSFJob.class);
    @Autowired
    private ActiveReunionApiInvoke activeReunionApiInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        // There is no try block, so an exception from this call leaves doExecute through its
        // throws clause.
        BaseJsonVo baseJsonVo = activeReunionApiInvoke.batchCallSFExpress();
        if(baseJsonVo.isSuccess()){
            log.info("回收计划快递通知成功");
        }else {
            // The full response is serialized so the failure log carries its contents, not just
            // the success flag.
            log.error("回收计划快递通知失败:{}", JsonUtils.toJson(baseJsonVo, false));
        }
        return "";
    }
}
