/*
 * Quartz job that calls sendneedAddPhoneNotice on the need-add-phone service and then logs that it
 * ran. The method declares only JobExecutionException, so only unchecked exceptions from the call
 * can escape, and those skip the log line.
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
 * 需添加手机号，发送短信功能
 */
public class NeedAddPhoneJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(NeedAddPhoneJob.class);

    @Autowired
    private NeedAddPhoneInterface needAddPhoneInterface;

    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        //需要添加手机号的，给用户发送短信
        needAddPhoneInterface.sendneedAddPhoneNotice();
        log.info("run NeedAddPhoneJob");
        return null;
    }
}
