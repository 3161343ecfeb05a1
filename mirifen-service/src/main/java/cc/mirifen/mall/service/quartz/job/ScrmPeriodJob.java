/*
 * Quartz job that rebuilds echelon periods for the current month. It first initializes the season
 * period, then the month period, both with the flag false, and finally initializes the echelons.
 * All three calls share one try block.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.echelon.EchelonInterface;
import cc.mirifen.scrm.iservice.echelon.EchelonPeriodInterface;

import java.time.LocalDate;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmPeriodJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmPeriodJob.class);

    @Autowired
    private EchelonPeriodInterface echelonPeriodInterface;

    @Autowired
    private EchelonInterface echelonInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) {
        // The date is read once, so all three calls see the same year and month even if the clock
        // crosses midnight between them. LocalDate.now() uses the JVM's default time zone; for
        // example, any day in March gives month value 3.
        LocalDate nowLocalDate = LocalDate.now();
        try {
            // Season setup runs first, then month setup, then echelon setup; if an earlier call
            // throws, the later ones are skipped.
            echelonPeriodInterface.initSeasonPeriod(nowLocalDate.getYear(), nowLocalDate.getMonthValue(), false);
            echelonPeriodInterface.intiMonthPeriod(nowLocalDate.getYear(), nowLocalDate.getMonthValue(), false);
            echelonInterface.initEchelon();
            log.info("执行：doExecute.ScrmPeriodJob");
        } catch (Exception e) {
            // Failures are printed to standard error and not rethrown.
            e.printStackTrace();
        }
        return null;
    }
}
