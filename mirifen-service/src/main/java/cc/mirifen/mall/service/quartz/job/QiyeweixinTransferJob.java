/*
 * Calls transferCustomerBatch and then checkTransferResult on QiYeWeiXinContactInterface each run,
 * then logs that the job ran.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.QiYeWeiXinContactInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QiyeweixinTransferJob extends AbstractJob {

    private static final Logger logger = LoggerFactory.getLogger(QiyeweixinTransferJob.class);

    @Autowired
    private QiYeWeiXinContactInterface qiYeWeiXinContactInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // Both calls share one try, so if transferCustomerBatch throws, checkTransferResult is
        // skipped for that run. The exception is printed and the job still returns normally.
        try {
            qiYeWeiXinContactInterface.transferCustomerBatch();
            qiYeWeiXinContactInterface.checkTransferResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.info("run QiyeweixinTransferJob");
        return "";
    }
}
