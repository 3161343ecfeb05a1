/*
 * Quartz job that calls addMobileAgain on the need-add-phone service and returns an empty string.
 * It shares NeedAddPhoneInterface with NeedAddPhoneJob and NeedAddPhoneKefuJob; nothing is caught,
 * so unchecked exceptions from the call reach the scheduler.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.needaddphone.NeedAddPhoneInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 需操作手机号,给客服发送二次短信通知功能
 */
public class NeedAddPhoneKefuAgainJob extends AbstractJob {

    private static final Logger logger = LoggerFactory.getLogger(NeedAddPhoneKefuAgainJob.class);

    @Autowired
    private NeedAddPhoneInterface needAddPhoneInterface;

    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        needAddPhoneInterface.addMobileAgain();
        return "";
    }
}
