/*
 * Writes a single info log line each time the job fires and returns an empty string as its result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.shoppingcart.OutStockInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OutStockJob extends AbstractJob {

    @Autowired
    private OutStockInterface outStockInterface;

    private static final Logger log = LoggerFactory.getLogger(OutStockJob.class);

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try {
            log.info("run OutStockJob Job ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is what doExecute hands back to its caller in AbstractJob.
        return "";
    }
}
