/*
 * Root Spring configuration for the service layer. It scans every component under cc.mirifen
 * except SecurityFilter and turns on AspectJ proxies. It also defines the Quartz scheduler and
 * request-context beans. The scheduler is tied to the write data source and the injected job
 * factory only when quartz.isEnable is "1".
 */
package cc.mirifen.config;

import cc.mirifen.framework.core.common.SecurityFilter;
import cc.mirifen.framework.core.quartz.JobFactory;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.FilterType;
import org.springframework.core.io.ClassPathResource;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.web.context.request.RequestContextListener;

@Configuration
@EnableAspectJAutoProxy(exposeProxy=true)
@ComponentScan(basePackages = {"cc.mirifen"}, excludeFilters = {@ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, value = SecurityFilter.class)})
public class ServiceConfig {

    @Autowired
    @Qualifier("writeDataSource")
    private DataSource writeDataSource;

    @Autowired
    private JobFactory jobFactory;

    @Value("${quartz.SchedulerName}")
    private String schedulerName;

    @Value("${quartz.isEnable}")
    private String quartzEnable;

    @Bean
    public SchedulerFactoryBean schedulerFactoryBean() {
        SchedulerFactoryBean schedulerFactoryBean = new SchedulerFactoryBean();
        // Any other value still returns a scheduler factory, but without a data source, name,
        // config file or job factory.
        if (quartzEnable.equals("1")) {
            schedulerFactoryBean.setDataSource(writeDataSource);
            schedulerFactoryBean.setSchedulerName(schedulerName);
            schedulerFactoryBean.setApplicationContextSchedulerContextKey("applicationContextKey");
            schedulerFactoryBean.setConfigLocation(new ClassPathResource("/quartz.properties"));
            schedulerFactoryBean.setJobFactory(jobFactory);
        }
        return schedulerFactoryBean;
    }
    @Bean
    public RequestContextListener requestContextListener(){
        // Binds each incoming request to the thread handling it, so code outside controllers can
        // look the request up.
        return new RequestContextListener();
    }
}
