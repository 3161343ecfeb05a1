/*
 * Calls PrepayCardInterface.execPrepayRecommends once per run with two nulls and an empty string,
 * and logs the success flag of the result.
 */
package cc.mirifen.mall.service.quartz.job;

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

public class PrePayRecommendJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(PrePayRecommendJob.class);
    @Autowired
    private PrepayCardInterface prepayCardInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException, InvalidKeySpecException, NoSuchAlgorithmException {

        // Any exception is caught here and printed to standard error, including one thrown while
        // reading the result, so the job returns its empty string normally even after a failed
        // call.
        try {
            BaseJsonVo jsonVo = prepayCardInterface.execPrepayRecommends(null, null, "");
            log.info("run execPrepayRecommends {}", jsonVo.isSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
