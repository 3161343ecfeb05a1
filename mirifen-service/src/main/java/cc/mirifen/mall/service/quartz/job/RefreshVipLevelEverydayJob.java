/*
 * Calls CustomerInfoInvoke.levelUpEverydayJob once per run and logs the success flag of the
 * returned result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.CustomerInfoInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description （定时每天转化会员等级）
 */
public class RefreshVipLevelEverydayJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(RefreshVipLevelEverydayJob.class);

    @Autowired
    private CustomerInfoInvoke customerInfoInvoke;


    @Override
    protected Object doExecute(JobExecutionContext context) {
        // Any exception, including one thrown while reading the result, is printed to standard
        // error. The job returns an empty string in every case.
        try {
            BaseJsonVo baseJsonVo = customerInfoInvoke.levelUpEverydayJob();
            log.info("run RefreshVipLevelEverydayJob 结果： {}", baseJsonVo.isSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
}
