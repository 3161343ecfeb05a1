/*
 * Scheduled job that creates periods and then builds papers for them. doExecute asks periodService
 * to create periods. Only when that succeeds does it build the current paper, look up the current
 * period with argument 0, find the period after it by id, and build that period's paper as well.
 * Exceptions are caught and logged rather than thrown.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IPeriodService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgPeriodCreateJob extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(OrgPeriodCreateJob.class);

    @Autowired
    private IPeriodService periodService;

    @Autowired
    private IOrgPaperService paperService;

    @Override
    protected Object doExecute(JobExecutionContext context){

        try {
            //创建期次
            BaseJsonVo vo = periodService.createPeriods();
            // A failed creation result skips every paper step and logs only the error message
            // carried by the result.
            if(!vo.isSuccess()) {
                log.error("每周创建期次失败：" + vo.getError_msg());
            }else {
                //创建当期试卷
                paperService.buildPaper();
                //创建下一期试卷
                BaseJsonVo<PeriodEntity> jsonVo = periodService.currentPeriod(0);
                // Each lookup is checked before its value is used. A failed current or next lookup
                // skips the next period's paper, yet the success line below is still logged.
                if(jsonVo.isSuccess()){
                    BaseJsonVo<PeriodEntity> nextPeriod = periodService.getNextPeriod(jsonVo.getValue().getId());
                    if(nextPeriod.isSuccess()){
                        paperService.buildPaper(nextPeriod.getValue().getId());
                    }
                }
                log.info("每周创建期次成功");
            }
        } catch (Exception e) {
            // Any exception lands here with its stack trace, including a null pointer when a
            // successful result carries no value, and the method still returns an empty string.
            log.error("每周创建期次失败：", e);

        }
        return  "";
    }
}
