/*
 * Manages jobs on the Quartz scheduler supplied by Spring's SchedulerFactoryBean. Jobs can be
 * added by Spring bean name, in which case DefaultJob runs them and the bean name travels in the
 * job data. They can also be added by job class. The one-shot variants turn a Date into a cron
 * string, and every add path ends in addQuartzTask. addQuartzTask builds a JobDetail and a
 * CronTrigger, skips keys that already exist, schedules the job and starts the scheduler. The
 * remaining methods pause, resume, delete or fire jobs and triggers by key, mostly logging
 * SchedulerException instead of throwing it. They also page trigger rows from a mapper and
 * reschedule a job by deleting and re-adding it.
 */
package cc.mirifen.mall.service.quartz;

import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.common.enums.quartz.QuartzJobGroupEnum;
import cc.mirifen.framework.common.enums.quartz.QuartzEnum;
import cc.mirifen.framework.common.enums.quartz.QuartzTriggerGroupEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.DefaultJob;
import cc.mirifen.mall.dao.quartz.QuartzTriggersMapper;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntity;
import cc.mirifen.mall.entity.quartz.QuartzTriggersEntityVo;
import cc.mirifen.mall.iservice.quartz.QuartzInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;

/**
 * Quartz 定时任务接口类
 */
@Service
public class QuartzService implements QuartzInterface {
	private static final Logger log = LoggerFactory.getLogger(QuartzService.class);
	
	/**
	 * Every method fetches the scheduler from this factory on each call rather than caching it.
	 */
	@Autowired
    private SchedulerFactoryBean schedulerFactoryBean;
	@Autowired
	private QuartzTriggersMapper quartzTriggersMapper;
	@Autowired
	private DingdingUtils dingdingUtils;
	
	/**
	 * Passes no job class, so addQuartzTask falls back to DefaultJob. The bean name goes into the
	 * data map under "springBean", and the description gets the bean name appended. The empty
	 * trigger name with DEFAULT_GROUP makes addQuartzTask generate a unique trigger name.
	 */
	@Override
	public boolean addQuartz4Spring(String job_name, QuartzJobGroupEnum job_group, String Description,String cronExpression,String springBean) {
		// 设置传入spring bean参数
		JobDataMap jobDataMap = new JobDataMap();
		jobDataMap.put("springBean",springBean);
		
		return addQuartzTask(job_name, job_group, null, "", 
				QuartzTriggerGroupEnum.DEFAULT_GROUP, Description + "执行service:" + springBean, cronExpression, jobDataMap);
	}
	
	@Override
	public boolean addQuartz4JobClass(String job_name, QuartzJobGroupEnum job_group,Class<? extends Job> jobClass, String Description,String cronExpression) {
		// A null data map is replaced by an empty one inside addQuartzTask.
		return addQuartzTask(job_name, job_group, jobClass, "", QuartzTriggerGroupEnum.DEFAULT_GROUP, Description, cronExpression, null);
	}
	
	@Override
	public boolean addQuartz4JobClass(String job_name, QuartzJobGroupEnum job_group, String jobClass, String Description, String cronExpression) {
		try {
			// Class.forName gives a raw Class that is passed on unchecked. A class that is not a
			// Job is not rejected here; the failure comes later, while building, where
			// addQuartzTask logs it and returns false.
			Class job = Class.forName(jobClass);
			return addQuartz4JobClass(job_name,job_group,job,Description,cronExpression);
		} catch (ClassNotFoundException e) {
			log.error("添加定时任务错误",e);
			return  false;
		}
	}
	
	@Override
	public boolean addQuartzOnce4Spring(String job_name, QuartzJobGroupEnum job_group, String Description,Date cronExpression,String springBean) {
		// A null date returns false before anything is scheduled. Otherwise
		// DateUtils.taskDateToString turns the date into the cron text, so a one-shot job is an
		// ordinary cron job whose expression comes from that date.
		if(cronExpression == null){
			return  false;
		}
		return addQuartz4Spring(job_name,job_group,Description, DateUtils.taskDateToString(cronExpression),springBean);
	}
	
	@Override
	public boolean addQuartzOnce4JobClass(String job_name, QuartzJobGroupEnum job_group, Class<? extends Job> jobClass, String Description,Date cronExpression) {
		// Same null guard and date-to-cron conversion as the Spring-bean variant, but targeting a
		// job class.
		if(cronExpression == null){
			return  false;
		}
		return addQuartz4JobClass(job_name,job_group,jobClass,Description, DateUtils.taskDateToString(cronExpression));
	}
	
	@Override
	public boolean addQuartzOnce4JobClass(String job_name, QuartzJobGroupEnum job_group, String jobClass, String Description,Date cronExpression) {
		try {
			// A class name that cannot be loaded is logged and returns false; otherwise the Date
			// overload does the null check.
			Class job = Class.forName(jobClass);
			return addQuartzOnce4JobClass(job_name,job_group,job,Description,cronExpression);
		} catch (ClassNotFoundException e) {
			log.error("添加定时任务错误",e);
			return  false;
		}
	}
	
	/**
	 * Returns false both when the job or trigger key already exists and when any exception occurs,
	 * so callers cannot tell the two apart.
	 */
	@Override
	public boolean addQuartzTask(String job_name, QuartzJobGroupEnum job_group,Class<? extends Job> jobClass, String trigger_name,
			QuartzTriggerGroupEnum trigger_group, String Description, String cronExpression, JobDataMap jobDataMap) {
		boolean flag = false;
		try {
			Scheduler scheduler = schedulerFactoryBean.getScheduler();
			if(jobClass == null){
				jobClass = DefaultJob.class;
			}
			if(jobDataMap == null){
				jobDataMap = new JobDataMap();
			}
			
			//创建job
			JobDetail jobDetail = null;
			
			//jobkey
			if(job_name.equals("") || job_group.getValue().equals("")){
				jobDetail = JobBuilder.newJob(jobClass)
						.withDescription(Description)
						.setJobData(jobDataMap)
						.build();
			}else{
				JobKey jobKey = JobKey.jobKey(job_name,job_group.getValue());
				// An existing job key returns false without touching the scheduler, so adding the
				// same name and group twice leaves the first job as it was.
				if (scheduler.checkExists(jobKey)) {
					return flag;
				}
				jobDetail = JobBuilder.newJob(jobClass)
						.withDescription(Description)
						.withIdentity(jobKey)
						.setJobData(jobDataMap)
						.build();
			}
			
			//定义触发器，并关联一个任务
			CronTrigger trigger = null;
			// With no trigger group, the trigger is built anonymously and Quartz names it.
			if(trigger_group.getValue() == null || trigger_group.getValue().equals("")){
				trigger = TriggerBuilder.newTrigger()
						.withDescription(Description)
						.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
						.build();
			}else{
				if(trigger_name == null || trigger_name.equals("")){
					// A blank trigger name gets a generated unique name in the group, so repeated
					// calls with "" never collide on the trigger key.
					trigger_name = TriggerKey.createUniqueName(trigger_group.getValue());
				}
				TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name,trigger_group.getValue());
				if (scheduler.checkExists(triggerKey)) {
					return flag;
				}
				// cronSchedule throws on an invalid expression. That lands in the catch below, so
				// a bad cron yields false with the job not scheduled.
				trigger = TriggerBuilder.newTrigger()
						.withDescription(Description)
						.withIdentity(triggerKey)
						.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
						.build();
			}
			
			//定义调度进行配置任务
			scheduler.scheduleJob(jobDetail, trigger);
			
			//启动
            scheduler.start();
			
			// Reached only after scheduleJob and start both returned normally.
			flag = true;
		} catch (Exception e) {
			log.error("创建quartz定时任务失败",e);
		}
		return flag;
	}

	@Override
	public PageInfo getQrtzTriggers(int pageNum,int pageSize,String job_name,String job_group) {
		// PageHelper pages only the next query, so the mapper call must follow directly. For
		// example, pageNum 2 and pageSize 10 return rows 11 to 20 in the page, which toPageInfo
		// then wraps.
		Page<QuartzTriggersEntityVo> page = PageHelper.startPage(pageNum,pageSize);// 分页只作用于紧随其后的一个查询
		quartzTriggersMapper.getQuartzTriggersList(job_name,job_group);
		PageInfo pg = page.toPageInfo();

		List<QuartzTriggersEntityVo> ls =  pg.getList();
		if(ls != null && ls.size() > 0){
			for (QuartzTriggersEntityVo entity :ls ) {
				// Group and state codes are swapped for display names through their enums.
				entity.setJob_group_name(QuartzJobGroupEnum.getName(entity.getJobGroup()));
				entity.setStatus_name(QuartzEnum.getName(entity.getTriggerState()));

				// Times are epoch milliseconds. A value of 0 or below is treated as unset and
				// leaves the matching text field empty.
				if(entity.getNextFireTime() > 0){
					entity.setNext_fire_time(DateFormatUtils.format(entity.getNextFireTime(),"yyyy-MM-dd HH:mm:ss"));
				}
				if(entity.getPrevFireTime() > 0){
					entity.setPrev_fire_time(DateFormatUtils.format(entity.getPrevFireTime(),"yyyy-MM-dd HH:mm:ss"));
				}
				if(entity.getStartTime() > 0){
					entity.setStart_time(DateFormatUtils.format(entity.getStartTime(),"yyyy-MM-dd HH:mm:ss"));
				}

				if(entity.getEndTime() > 0){
					entity.setEnd_time(DateFormatUtils.format(entity.getEndTime(),"yyyy-MM-dd HH:mm:ss"));
				}
			}
		}
		return pg;
	}


	@Override
	public boolean checkExists(String job_name,String job_group){
		// Returns false on a scheduler error as well, which looks the same as "not found".
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name,job_group);
		try {
			return scheduler.checkExists(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 查询判断任务是否存在失败",e);
			return false;
		}
	}
	
	@Override
	public void pauseJob(String job_name,String job_group){
		// Errors are only logged, so callers are never told whether the pause happened.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name,job_group);
		try {
			scheduler.pauseJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 暂停任务失败",e);
		}
	}
	
	@Override
	public void deleteJob(String job_name,String job_group){
		// Quartz removes the job's triggers along with it. Errors are only logged, so
		// modifyJobTime cannot see a failed delete directly.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name,job_group);
		try {
			scheduler.deleteJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 删除任务失败",e);
		}
	}
	
	@Override
	public boolean executeOneceJob(String jobName,String jobGroup){
		// Fires the job once right away, separately from its cron trigger.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(jobName,jobGroup);
		try {
			scheduler.triggerJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 立即执行任务",e);
			return false;
		}
		// Returns false when triggerJob threw; the error is also logged.
		return true;
	}
	
	@Override
	public void resumeJob(String job_name,String job_group){
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name,job_group);
		try {
			scheduler.resumeJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 恢复任务失败",e);
		}
	}
	@Override
	public void pauseTrigger(String trigger_name,String trigger_group){
		// Pauses just this trigger; other triggers of the same job keep firing.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name,trigger_group);
		try {
			scheduler.pauseTrigger(triggerKey);
		} catch (SchedulerException e) {
			log.error("quartz 暂停触发器失败",e);
		}
	}
	
	@Override
	public void deleteTrigger(String trigger_name,String trigger_group){
		// The trigger is paused, then unscheduled. If it was the last trigger of a non-durable
		// job, Quartz also deletes the job.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name,trigger_group);
		try {
			scheduler.pauseTrigger(triggerKey);
			scheduler.unscheduleJob(triggerKey);
		} catch (SchedulerException e) {
			log.error("quartz 删除触发器失败",e);
		}
	}
	
	@Override
	public void resumeTrigger(String trigger_name,String trigger_group){
		// Errors are logged and swallowed like the other key-based operations.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name,trigger_group);
		try {
			scheduler.resumeTrigger(triggerKey);
		} catch (SchedulerException e) {
			log.error("quartz 恢复触发器失败",e);
		}
	}
	
	@Override
	public BaseJsonVo modifyJobTime(String job_name,String job_group,String cron) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		try {
			// The cron is checked before anything is deleted, so an invalid expression returns an
			// error and leaves the old schedule running.
			if(!CronExpression.isValidExpression(cron)){
				return BaseJsonVo.error("cron表达式无效");
			}
			// The mapper is queried by job name and group, and only the first returned row is
			// used.
			List<QuartzTriggersEntityVo> triggersEntityVos = quartzTriggersMapper.getQuartzTriggersList(job_name,job_group);
			if(triggersEntityVos.size() <= 0){
				return BaseJsonVo.error("Job中不存在Trigger");
			}
			
			TriggerKey triggerKey = TriggerKey.triggerKey(triggersEntityVos.get(0).getTriggerName());
			if(triggerKey == null){
				return BaseJsonVo.error("TriggerKey不存在");
			}
			triggersEntityVos.get(0).getCronExpression();
			// Loading the stored class name can throw ClassNotFoundException, which becomes the
			// generic "系统异常" result below.
			Class jobClass = Class.forName(triggersEntityVos.get(0).getJobClassName());
			// The old data map is read before the delete, so entries such as springBean are
			// carried over to the re-added job.
			JobDetail oldJob = scheduler.getJobDetail(JobKey.jobKey(job_name,job_group));
			JobDataMap oldDataMap = oldJob == null ? null : oldJob.getJobDataMap();
			// 删除原任务后按新的cron表达式重新添加
			deleteJob(job_name,job_group);
			// Re-adds the job from the stored job class name and its previous job data map, with the
			// job name as the description and a new cron. If deleteJob failed, the job still exists,
			// so this returns false and the old schedule stays.
			boolean b = addQuartzTask(job_name, QuartzJobGroupEnum.getQuartzJobGroupEnum(job_group), jobClass, "",
					QuartzTriggerGroupEnum.DEFAULT_GROUP, job_name, cron, oldDataMap);
			if(b){
				return BaseJsonVo.success("修改成功");
			}
			return BaseJsonVo.error("修改失败");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return BaseJsonVo.error("系统异常");
		}
	}

	/**
	 * Returns the mapper's error trigger rows wrapped in a success result; this method sends no
	 * message itself.
	 */
	@Override
	public BaseJsonVo sendMessageNoticeError() {
		List<QuartzTriggersEntity> lst = quartzTriggersMapper.getErrorQuartzTriggersList();
		return BaseJsonVo.success(lst);
	}
}
