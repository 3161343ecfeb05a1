/*
 * Calls the customer service's follower count method once per trigger, reads nothing from it, then
 * logs that the job ran.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 更新公众号的粉丝数
 * 
 */
public class UpdateWeixinFollowerCountJob extends AbstractJob {
	@Autowired	private CustomerInterface customerInterface;
	private static final Logger log = LoggerFactory.getLogger(UpdateWeixinFollowerCountJob.class);

	@Override  
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{
            // If this call throws, the info line below is skipped and the exception is printed to
            // standard error, but the job still returns an empty string.
            customerInterface.getWeixinFollowerCount();

            log.info("run UpdateWeixinFollowerCountJob ");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
