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
        // The four pushes run in a fixed order: activated, process, expired, then finished. Each
        // push has its own try, so an exception in one push does not skip the rest. Failures are
        // logged, and the job throws once all four have run if any of them failed.
        boolean failed = false;
        BaseJsonVo baseJsonVo;
        try {
            baseJsonVo = prepayCardPlanInvoke.pushActivedMessage();
            log.info("run pushActivedMessage {}", baseJsonVo.getMessage());
        } catch (Exception e) {
            log.error("run pushActivedMessage failed", e);
            failed = true;
        }
        try {
            baseJsonVo = prepayCardPlanInvoke.pushProcessMessage();
            log.info("run pushProcessMessage {}", baseJsonVo.getMessage());
        } catch (Exception e) {
            log.error("run pushProcessMessage failed", e);
            failed = true;
        }
        try {
            baseJsonVo = prepayCardPlanInvoke.pushExpiredMessage();
            log.info("run pushExpiredMessage {}", baseJsonVo.getMessage());
        } catch (Exception e) {
            log.error("run pushExpiredMessage failed", e);
            failed = true;
        }
        try {
            baseJsonVo = prepayCardPlanInvoke.pushFinshMessage();
            log.info("run pushFinshMessage {}", baseJsonVo.getMessage());
        } catch (Exception e) {
            log.error("run pushFinshMessage failed", e);
            failed = true;
        }
        if (failed) {
            throw new JobExecutionException("prepay message push failed");
        }
        return "";
    }
}
