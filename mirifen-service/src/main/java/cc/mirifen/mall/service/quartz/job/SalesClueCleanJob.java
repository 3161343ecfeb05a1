/*
 * Quartz job that runs daily clue maintenance through the clue service. It reads today's calendar
 * row and runs clue cleaning and automatic clue arranging only when that row's work type is 0. Tag
 * signing runs on every execution. One try block wraps all the steps, so any failure is logged
 * instead of thrown.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.sales.ClueCleanInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.calendar.CalendarEntity;
import cc.mirifen.scrm.iservice.calendar.CalendarInterface;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SalesClueCleanJob extends AbstractJob {
    private final static Logger logger = LoggerFactory.getLogger(SalesClueCleanJob.class);

    @Autowired
    private ClueCleanInvoke clueCleanInvoke;

    @Autowired
    private CalendarInterface calendarInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            Date date = DateUtils.currentDate();
            // Looks up the calendar row keyed by today's date; a null result means there is no
            // row, and the guarded block below is then skipped.
            CalendarEntity calendarEntity = calendarInterface.selectByPrimaryKey(date);
            if (calendarEntity != null) {
                // The app ID is set on the fetched entity before the work-type check; both steps
                // need the row to be non-null.
                calendarEntity.setAppId(AppEnum.SALES.getValue());
            }
            // Comparing with Integer.valueOf(0).equals treats a null work type as a non-match
            // without throwing. For example, a work type of 0 runs both calls below, and a work
            // type of 1 or null skips them.
            if (calendarEntity != null && Integer.valueOf(0).equals(calendarEntity.getQyWorkType())) {
            // Cleaning runs before auto-arranging, and both get the same fixed ID and the current
            // date formatted with the same pattern.
            clueCleanInvoke.cleanClue(DateUtils.formatDate(DateUtils.currentDate(), ""), "993385231123877888");
            //自动领取 无效线索标记
            clueCleanInvoke.autoArrangeClue(DateUtils.formatDate(DateUtils.currentDate(), ""), "993385231123877888");
            }
            // Runs whether or not the work-type check passed, unless an earlier call threw.
            clueCleanInvoke.signTag(DateUtils.formatDate(DateUtils.currentDate(), ""));
            logger.info("run SalesClueCleanJob");
        } catch (Exception e) {
            // A single catch covers every step, so an exception skips the remaining calls and the
            // success log line.
            logger.error("run SalesClueCleanJob ERROR", e);
        }
        return "";
    }


}
