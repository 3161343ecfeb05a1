/*
 * Quartz job that calls refreshData on the need-add-phone service and returns an empty string,
 * with no logging. Unchecked exceptions from refreshData propagate to AbstractJob; checked ones
 * cannot arise here, because the signature declares only JobExecutionException.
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
 * 需操作手机号,给客服发送短信功能
 */
public class NeedAddPhoneKefuJob extends AbstractJob {

    private static final Logger logger = LoggerFactory.getLogger(NeedAddPhoneKefuJob.class);

    @Autowired
    private NeedAddPhoneInterface needAddPhoneInterface;

    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        needAddPhoneInterface.refreshData();
        return "";
    }
}
