/*
 * Delegates each run to MallMessageConfigInterface.pushNoticeMQFromRedisSet and returns an empty
 * string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;

import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class PushTemplateMessageToAllJob extends AbstractJob {

    @Autowired
    MallMessageConfigInterface mallMessageConfigInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        // Not wrapped in a try, so any exception from the push leaves doExecute.
        mallMessageConfigInterface.pushNoticeMQFromRedisSet();
        return "";
    }
}
