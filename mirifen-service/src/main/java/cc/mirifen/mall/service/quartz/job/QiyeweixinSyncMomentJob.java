/*
 * Runs four sync calls in a fixed order: syncMoment with a null argument, then syncMomentPublish,
 * then syncMomentComment, then GroupInterface.syncGroupInfoBatch.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.group.GroupInterface;
import cc.mirifen.qiyeweixin.iservice.moment.MomentInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QiyeweixinSyncMomentJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(QiyeweixinSyncMomentJob.class);

    @Autowired
    private MomentInterface momentInterface;

    @Autowired
    private GroupInterface groupInterface;


    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        logger.info("QiyeweixinSyncMomentJob");

        // All four calls share one try, so an exception in any of them skips every later call in
        // that run. For example, if syncMomentPublish throws, neither syncMomentComment nor
        // syncGroupInfoBatch runs, and the error is only printed to standard error.
        try {
            momentInterface.syncMoment(null);
            momentInterface.syncMomentPublish();
            momentInterface.syncMomentComment();
            groupInterface.syncGroupInfoBatch();    //同步群
        } catch (Exception e) {e.printStackTrace();}

        return "";
    }
}
