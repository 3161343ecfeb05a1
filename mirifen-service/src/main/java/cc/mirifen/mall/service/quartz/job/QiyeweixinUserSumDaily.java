/*
 * Calls QiYeWeiXinContactInterface.userSumDaily once per run and logs that the run happened.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.QiYeWeiXinContactInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QiyeweixinUserSumDaily extends AbstractJob {

    private static final Logger logger = LoggerFactory.getLogger(QiyeweixinUserSumDaily.class);

    @Autowired
    private QiYeWeiXinContactInterface qiYeWeiXinContactInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // A failure goes to the error log with its stack trace and is not rethrown. The job
        // returns normally and the run info line is still written.
        try {
            qiYeWeiXinContactInterface.userSumDaily();
        } catch (Exception e) {
            logger.error("run QiyeweixinUserSumDaily ERROR", e);
        }
        logger.info("run QiyeweixinUserSumDaily");
        return "";
    }
}
