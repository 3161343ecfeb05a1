package cc.mirifen.quartz;

import com.netflix.hystrix.exception.HystrixRuntimeException;

import org.quartz.Job;
import org.quartz.JobExecutionException;

/**
 * JobTestSupport plus the failure a job ends with.
 */
public abstract class JobTestBase extends JobTestSupport {

    /** Runs the job, which must fail, and gives the message of the root failure (a Feign fallback's own exception where the fallback failed the call). */
    protected String failure(Class<? extends Job> type) throws Exception {
        try {
            run(type);
        } catch (JobExecutionException e) {
            Throwable t = e.getCause();
            if (t instanceof HystrixRuntimeException && ((HystrixRuntimeException) t).getFallbackException() != null) {
                t = ((HystrixRuntimeException) t).getFallbackException();
            }
            while (t.getCause() != null) {
                t = t.getCause();
            }
            return t.getMessage();
        }
        throw new AssertionError(type.getSimpleName() + " did not fail");
    }
}
