/*
 * Each run calls QuartzInterface.sendMessageNoticeError and returns an empty string, with no
 * logging of its own.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.quartz.QuartzInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QuartzNoticeJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(QuartzNoticeJob.class);

    @Autowired
    QuartzInterface quartzInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {


        // Not wrapped in a try, so an exception from this call leaves doExecute.
        this.quartzInterface.sendMessageNoticeError();
        return "";
    }
}
