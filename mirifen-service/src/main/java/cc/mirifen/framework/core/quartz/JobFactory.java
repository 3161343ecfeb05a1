/*
 * Quartz asks this factory for each job instance. The parent class builds the object by
 * reflection, and then its @Autowired fields are filled from the Spring bean factory, which is how
 * DefaultJob gets its ApplicationContext.
 */
package cc.mirifen.framework.core.quartz;

import org.quartz.spi.TriggerFiredBundle;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.scheduling.quartz.AdaptableJobFactory;
import org.springframework.stereotype.Component;

/**
 * 创建任务实例后注入其 @Autowired 字段（任务不是 Spring Bean）。
 */
@Component
public class JobFactory extends AdaptableJobFactory {

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Override
    protected Object createJobInstance(TriggerFiredBundle bundle) throws Exception {
        Object job = super.createJobInstance(bundle);
        beanFactory.autowireBean(job);
        return job;
    }
}
