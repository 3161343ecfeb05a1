/*
 * Quartz job that has MallProductService update the listed or delisted state of products from
 * their down dates, with a log line on entry and exit.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.service.sales.MallProductService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MallProductStateJob extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(MallProductStateJob.class);

    @Autowired
    private MallProductService mallProductService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        log.info("=================进入更新商品上下架状态---定时器*************************");
        // doExecute declares Exception, so a failure here propagates to the AbstractJob base and
        // skips the exit log line.
        mallProductService.autoProductStateByDownDate();
        log.info("=================结束更新商品上下架状态---定时器*************************");
        return null;
    }
}
