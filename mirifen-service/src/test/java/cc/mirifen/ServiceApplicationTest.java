/*
 * Boots the whole service on a random port and checks the wiring that the other tests rely on. It
 * covers the Quartz scheduler and its JDBC job store, and whether every job class under the job
 * package can be registered through the quartz service. It also checks that each message-queue
 * listener bean name appears among the queue tag values, and that a contract controller answers
 * over HTTP. The tests only read shared context beans, and the job test deletes each job it adds
 * before moving on.
 */
package cc.mirifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mirifen.cms.api.DictionaryApi;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.common.enums.quartz.QuartzJobGroupEnum;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.quartz.QuartzInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.scheduling.quartz.LocalDataSourceJobStore;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Starts the service program as its start class does, against the servers of scripts/services.sh.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ServiceApplicationTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private QuartzInterface quartzService;

    @Test
    public void schedulerRunsOnTheJdbcJobStore() throws Exception {
        assertEquals("mirifenScheduler", scheduler.getSchedulerName());
        assertTrue(scheduler.isStarted());
        // Spring's LocalDataSourceJobStore is the store Quartz gets when the scheduler factory is
        // given a DataSource, so this fails if jobs would be kept only in memory.
        assertEquals(LocalDataSourceJobStore.class, scheduler.getMetaData().getJobStoreClass());
    }

    @Test
    public void quartzServiceLoadsEveryJobClass() {
        // Passing false turns off the default stereotype filters, so only the AbstractJob filter
        // below decides what is found, whether or not a class is annotated as a component.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(AbstractJob.class));
        Set<BeanDefinition> jobs = scanner.findCandidateComponents("cc.mirifen.mall.service.quartz.job");
        // This is a floor, not an exact count, so adding job classes keeps it passing. A wrong
        // package or a scan that finds nothing still fails.
        assertTrue(jobs.size() > 100);
        for (BeanDefinition job : jobs) {
            // The prefix keeps the test job's key apart from any real job registered under the
            // plain class name in the same group.
            String name = "startTest" + job.getBeanClassName();
            // The cron expression names one moment far in the future, so the job exists in the
            // store but does not fire during the test. The class name is the assertion message,
            // which shows which job failed to load.
            assertTrue(job.getBeanClassName(), quartzService.addQuartz4JobClass(name, QuartzJobGroupEnum.DEFAULT,
                    job.getBeanClassName(), "start test", "0 0 0 1 1 ? 2099"));
            assertTrue(quartzService.checkExists(name, QuartzJobGroupEnum.DEFAULT.getValue()));
            // Each job is removed at once, so the next iteration and later runs start without
            // leftover test jobs.
            quartzService.deleteJob(name, QuartzJobGroupEnum.DEFAULT.getValue());
        }
    }

    @Test
    public void everyListenerIsNamedByItsTag() {
        Set<String> tags = Arrays.stream(MessageQueueTagEnum.values()).map(MessageQueueTagEnum::getValue).collect(Collectors.toSet());
        Set<String> listeners = context.getBeansOfType(MessageQueueInterface.class).keySet();
        assertFalse(listeners.isEmpty());
        // Only containment is required. A tag without a listener passes, but a listener bean whose
        // name is not a tag value fails, and the message prints both sets.
        assertTrue(listeners + " vs " + tags, tags.containsAll(listeners));
    }

    @Test
    public void contractControllersAnswer() {
        assertFalse(context.getBeansOfType(DictionaryApi.class).isEmpty());
        assertEquals(200, rest.getForEntity("/dictionaryApi/getActions", String.class).getStatusCodeValue());
    }
}
