package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.PrepayCardPlanInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PrePayMessageJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(PrePayMessageJob.class);
    @Autowired
    private PrepayCardPlanInvoke prepayCardPlanInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException, InvalidKeySpecException, NoSuchAlgorithmException {
        // The four pushes run in a fixed order: activated, process, expired, then finished. One
        // try covers them all, so an exception in any push skips the rest. It is printed, not
        // rethrown, and the job still returns an empty string.
        try {
            BaseJsonVo baseJsonVo = prepayCardPlanInvoke.pushActivedMessage();
            log.info("run pushActivedMessage {}", baseJsonVo.getMessage());
            baseJsonVo = prepayCardPlanInvoke.pushProcessMessage();
            log.info("run pushProcessMessage {}", baseJsonVo.getMessage());
            baseJsonVo = prepayCardPlanInvoke.pushExpiredMessage();
            log.info("run pushExpiredMessage {}", baseJsonVo.getMessage());
            baseJsonVo = prepayCardPlanInvoke.pushFinshMessage();
            log.info("run pushFinshMessage {}", baseJsonVo.getMessage());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
