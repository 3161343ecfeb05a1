/*
 * Runs two prepaid-card steps in a fixed order. First PrepayCardInterface.fixCardCustomer runs,
 * then PrepayCardPlanInvoke.createPlanOrder runs for the current date. The message carried by the
 * returned result is logged.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.PrepayCardPlanInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PrePayOrderPlanJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(PrePayOrderPlanJob.class);
    @Autowired
    private PrepayCardPlanInvoke prepayCardPlanInvoke;
    @Autowired
    private PrepayCardInterface prepayCardInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException, InvalidKeySpecException, NoSuchAlgorithmException {

        // A failure in fixCardCustomer is logged with its stack trace and swallowed, so plan order
        // creation still runs afterward.
        try {
            prepayCardInterface.fixCardCustomer();
        } catch (Exception e) {
            log.error("fixCardCustomer ERROR", e);
        }
        // Unlike the first step, this call is not guarded: if it throws, the exception leaves
        // doExecute and the info line is not written.
        BaseJsonVo baseJsonVo = prepayCardPlanInvoke.createPlanOrder(DateUtils.currentDate());
        log.info("run PrePayOrderPlanJob {}", baseJsonVo.getMessage());


        return "";
    }
}
