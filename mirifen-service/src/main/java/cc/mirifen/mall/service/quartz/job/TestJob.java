/*
 * Quartz job whose run only logs "testjob" and returns null. It makes no service calls, so a
 * firing leaves nothing behind except that log line.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.service.trade.MallOrderService;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TestJob extends AbstractJob{
    private static final Logger log = LoggerFactory.getLogger(TestJob.class);

    @Autowired
    private MallOrderService mallOrderService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

        log.info("testjob");
        return null;
    }
}
