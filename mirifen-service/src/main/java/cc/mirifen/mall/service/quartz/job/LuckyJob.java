/*
 * Quartz job that opens the lucky draw with a null argument, then logs the success flag and
 * message from the returned BaseJsonVo. Nothing is caught, so an exception from the draw
 * propagates to AbstractJob.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawUserInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LuckyJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(LuckyJob.class);
    @Autowired
    private ActiveLuckyDrawUserInterface  drawUserInterface;


    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        log.info("进入开奖");
       // openLuckyDraw must return a non-null BaseJsonVo, because the next line reads its fields
       // without a check.
       BaseJsonVo baseJsonVo= drawUserInterface.openLuckyDraw(null);
        log.info("开奖结果:"+baseJsonVo.isSuccess()+","+baseJsonVo.getMessage());
        return null;
    }
}
