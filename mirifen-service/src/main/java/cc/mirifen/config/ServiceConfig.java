/*
 * Spring configuration that scans every component under cc.mirifen and enables AspectJ proxies
 * with exposeProxy, letting a bean reach its own proxy through AopContext. It also defines the
 * Quartz scheduler factory, which is backed by the write data source.
 */
package cc.mirifen.config;

import cc.mirifen.framework.core.quartz.JobFactory;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

@Configuration
@EnableAspectJAutoProxy(exposeProxy = true)
@ComponentScan(basePackages = "cc.mirifen")
public class ServiceConfig {

    @Autowired
    @Qualifier("writeDataSource") private DataSource writeDataSource;
    @Autowired private JobFactory jobFactory;
    @Value("${quartz.SchedulerName}") private String schedulerName;
    @Value("${quartz.isEnable}") private String quartzEnable;


    @Bean
    public SchedulerFactoryBean schedulerFactoryBean() {
        SchedulerFactoryBean schedulerFactoryBean = new SchedulerFactoryBean();
        // Only the exact string "1" configures the scheduler; any other value returns a factory
        // left at its defaults.
        if (quartzEnable.equals("1")) {
            schedulerFactoryBean.setDataSource(writeDataSource);
            schedulerFactoryBean.setSchedulerName(schedulerName);
            // Jobs can read the Spring application context from the scheduler context under this
            // key.
            schedulerFactoryBean.setApplicationContextSchedulerContextKey("applicationContextKey");
            schedulerFactoryBean.setConfigLocation(new ClassPathResource("/quartz.properties"));
            // The injected job factory creates each job instance, so jobs are built by it and not
            // by Quartz's default instantiation.
            schedulerFactoryBean.setJobFactory(jobFactory);
        }
        return schedulerFactoryBean;
    }
}
