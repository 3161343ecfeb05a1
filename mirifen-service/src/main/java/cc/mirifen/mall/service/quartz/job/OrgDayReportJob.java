/*
 * Quartz job that fetches the daily-report answers for the day before the current date and imports
 * them. It asks for the report with two empty-string filters, and only when that BaseJsonVo
 * reports success does it pass the value list to importPaperAnswer. Every failure, whether
 * returned or thrown, ends in an error log, and the scheduler always receives an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.entity.ExcelDataVo;
import cc.mirifen.organization.iservice.IOrgPaperAnswerService;

import java.util.List;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 组织自动导入日报答案Job
 */
public class OrgDayReportJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(OrgDayReportJob.class);

    @Autowired
    private IOrgPaperAnswerService paperAnswerService;

    @Override
    protected Object doExecute(JobExecutionContext context) {
        try {
            log.info("开始执行日报导入");
            // getAddDateByDay gets currentDate and -1, so each run reads the report one day behind
            // the run date.
            BaseJsonVo<List<ExcelDataVo>> dataVos = paperAnswerService.getDingDingReport(
                    DateUtils.getAddDateByDay(DateUtils.currentDate(), -1), "", "");
            if (dataVos.isSuccess()) {
                BaseJsonVo jsonVo = paperAnswerService.importPaperAnswer(dataVos.getValue());
                // getValue().size() is read here, so a successful result must carry a non-null
                // list; otherwise the NullPointerException lands in the catch below.
                log.info("日报导入完成，总共：" + dataVos.getValue().size() + "条," + jsonVo.getMessage());
            } else {
                log.error("日报导入异常," + dataVos.getMessage());
            }

        } catch (Exception e) {
            log.error("日报导入失败：", e);
        }
        return "";
    }
}
