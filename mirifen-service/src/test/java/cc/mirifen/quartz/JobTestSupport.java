package cc.mirifen.quartz;

import cc.mirifen.ServiceApplication;
import cc.mirifen.framework.core.quartz.JobFactory;

import com.netflix.hystrix.HystrixInvokableInfo;
import com.netflix.hystrix.HystrixRequestLog;
import com.netflix.hystrix.strategy.concurrency.HystrixRequestContext;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.JobExecutionContextImpl;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.TriggerFiredBundle;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Runs a job class as the scheduler's JobRunShell does: the instance comes from the program's JobFactory
 * (which fills its @Autowired fields) and execute gets a context made from the real Scheduler.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class JobTestSupport {

    @Autowired
    protected Scheduler scheduler;
    @Autowired
    protected JobFactory jobFactory;
    @Autowired
    protected JdbcTemplate jdbc;

    /** Runs the job; returns the Feign (Hystrix) commands it called on its own thread, in order. */
    protected List<String> run(Class<? extends Job> jobClass) throws Exception {
        JobDetail detail = JobBuilder.newJob(jobClass).withIdentity(jobClass.getSimpleName() + System.nanoTime(), "test").build();
        OperableTrigger trigger = (OperableTrigger) TriggerBuilder.newTrigger().forJob(detail).startNow().build();
        Date now = new Date();
        TriggerFiredBundle bundle = new TriggerFiredBundle(detail, trigger, null, false, now, now, null, null);
        HystrixRequestContext requests = HystrixRequestContext.initializeContext();
        try {
            Job job = jobFactory.newJob(bundle, scheduler);
            job.execute(new JobExecutionContextImpl(scheduler, bundle, job));
            return HystrixRequestLog.getCurrentRequest().getAllExecutedCommands().stream()
                    .map(HystrixInvokableInfo::getCommandKey).map(k -> k.name()).collect(Collectors.toList());
        } finally {
            requests.shutdown();
        }
    }
}
