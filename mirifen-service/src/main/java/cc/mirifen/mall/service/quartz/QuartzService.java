/*
 * Registers, queries and controls Quartz cron jobs through the scheduler taken from the injected
 * SchedulerFactoryBean, and reads trigger rows through QuartzTriggersMapper. Every add variant
 * ends in addQuartzTask. The Spring-bean variants put the bean name into the job data and leave
 * the job class null, so DefaultJob runs. The class-name variants resolve the class first, and the
 * one-time variants turn a Date into a cron string. The pause, resume, delete and run-now methods
 * act on a job or trigger key and log scheduler errors instead of rethrowing them, while
 * modifyJobTime swaps the cron of a job's first trigger and getQrtzTriggers pages trigger rows and
 * fills their display fields.
 */
package cc.mirifen.mall.service.quartz;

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
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;

@Service
public class QuartzService implements QuartzInterface {
	private static final Logger log = LoggerFactory.getLogger(QuartzService.class);

	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;

	@Autowired
	private QuartzTriggersMapper quartzTriggersMapper;

	@Override
	public boolean addQuartz4Spring(String job_name, QuartzJobGroupEnum job_group, String Description, String cronExpression, String springBean) {
		// The bean name travels in the job data under the key "springBean" and is also appended to
		// the description.
		JobDataMap jobDataMap = new JobDataMap();
		jobDataMap.put("springBean", springBean);
		// An empty trigger name with the default trigger group makes addQuartzTask generate a
		// unique trigger name inside that group.
		return addQuartzTask(job_name, job_group, null, "", QuartzTriggerGroupEnum.DEFAULT_GROUP, Description + "执行service:" + springBean, cronExpression, jobDataMap);
	}

	@Override
	public boolean addQuartz4JobClass(String job_name, QuartzJobGroupEnum job_group, Class<? extends Job> jobClass, String Description, String cronExpression) {
		return addQuartzTask(job_name, job_group, jobClass, "", QuartzTriggerGroupEnum.DEFAULT_GROUP, Description, cronExpression, null);
	}

	@Override
	public boolean addQuartz4JobClass(String job_name, QuartzJobGroupEnum job_group, String jobClass, String Description, String cronExpression) {
		try {
			// An unknown class name is logged and reported as false rather than thrown.
			Class job = Class.forName(jobClass);
			return addQuartz4JobClass(job_name, job_group, job, Description, cronExpression);
		} catch (ClassNotFoundException e) {
			log.error("添加定时任务错误", e);
			return false;
		}
	}

	@Override
	public boolean addQuartzOnce4Spring(String job_name, QuartzJobGroupEnum job_group, String Description, Date cronExpression, String springBean) {
		// A null date gives false without touching the scheduler; otherwise
		// DateUtils.taskDateToString supplies the cron text, so how often the job fires is
		// whatever that expression describes.
		if (cronExpression == null) return false;

		return addQuartz4Spring(job_name, job_group, Description, DateUtils.taskDateToString(cronExpression), springBean);
	}

	@Override
	public boolean addQuartzOnce4JobClass(String job_name, QuartzJobGroupEnum job_group, Class<? extends Job> jobClass, String Description, Date cronExpression) {
		if (cronExpression == null) return false;

		return addQuartz4JobClass(job_name, job_group, jobClass, Description, DateUtils.taskDateToString(cronExpression));
	}

	@Override
	public boolean addQuartzOnce4JobClass(String job_name, QuartzJobGroupEnum job_group, String jobClass, String Description, Date cronExpression) {
		try {
			// Same class resolution as the recurring variant: a failed lookup is logged and
			// returns false.
			Class job = Class.forName(jobClass);
			return addQuartzOnce4JobClass(job_name, job_group, job, Description, cronExpression);
		} catch (ClassNotFoundException e) {
			log.error("添加定时任务错误", e);
			return false;
		}
	}

	/**
	 * Returns true only when both job and trigger were scheduled. An existing job key or trigger
	 * key returns false and changes nothing, and any exception, such as a bad cron expression or a
	 * null name, is logged and also gives false.
	 */
	@Override
	public boolean addQuartzTask(String job_name, QuartzJobGroupEnum job_group, Class<? extends Job> jobClass, String trigger_name, QuartzTriggerGroupEnum trigger_group, String Description, String cronExpression, JobDataMap jobDataMap) {
		boolean flag = false;
		try {
			Scheduler scheduler = schedulerFactoryBean.getScheduler();
			if (jobClass == null) {
				jobClass = DefaultJob.class;
			}
			if (jobDataMap == null) {
				jobDataMap = new JobDataMap();
			}

			JobDetail jobDetail = null;
			// A non-empty name and group give the job a fixed key that is checked for duplicates.
			// Otherwise JobBuilder assigns a generated key, so there is no duplicate check and
			// each call adds a new job. A null job_name throws here and lands in the catch.
			if (!job_name.equals("") && !job_group.getValue().equals("")) {
				JobKey jobKey = JobKey.jobKey(job_name, job_group.getValue());
				if (scheduler.checkExists(jobKey)) {
					return flag;
				}
				jobDetail = JobBuilder.newJob(jobClass).withDescription(Description).withIdentity(jobKey).setJobData(jobDataMap).build();
			} else {
				jobDetail = JobBuilder.newJob(jobClass).withDescription(Description).setJobData(jobDataMap).build();
			}

			CronTrigger trigger = null;
			// A null or empty group value lets Quartz generate the trigger identity. A non-empty
			// group gets a named key, and a unique name is generated when none is given, which is
			// what the Spring and class adders always get because they pass an empty name.
			if (trigger_group.getValue() == null || "".equals(trigger_group.getValue())) {
				trigger = TriggerBuilder.newTrigger().withDescription(Description).withSchedule(CronScheduleBuilder.cronSchedule(cronExpression)).build();
			} else {
				if (trigger_name == null || trigger_name.equals("")) {
					trigger_name = TriggerKey.createUniqueName(trigger_group.getValue());
				}
				TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name, trigger_group.getValue());
				// This check runs after the job check, and a clash here still returns before
				// anything is stored.
				if (scheduler.checkExists(triggerKey)) {
					return flag;
				}
				trigger = TriggerBuilder.newTrigger().withDescription(Description)
						.withIdentity(triggerKey)
						.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression)).build();
			}
			// scheduleJob stores the job and its trigger together. start() follows every
			// successful add, so the job can fire even if the scheduler was not running before
			// this call.
			scheduler.scheduleJob(jobDetail, trigger);
			scheduler.start();
			flag = true;
		} catch (Exception e) {
			log.error("创建quartz定时任务失败", e);
		}

		return flag;
	}

	@Override
	public PageInfo getQrtzTriggers(int pageNum, int pageSize, String job_name, String job_group) {
		// startPage binds paging to the next query on this thread, so the mapper call must come
		// right after it. The mapper's return value is unused because the Page object collects the
		// rows, and toPageInfo exposes them along with the totals.
		Page<QuartzTriggersEntityVo> page = PageHelper.startPage(pageNum, pageSize);
		quartzTriggersMapper.getQuartzTriggersList(job_name, job_group);
		PageInfo pg = page.toPageInfo();
		List<QuartzTriggersEntityVo> ls = (List<QuartzTriggersEntityVo>) pg.getList();
		if (ls != null && ls.size() > 0) {
			for (QuartzTriggersEntityVo entity : ls) {
				// Group and state codes are turned into display names through the enums.
				entity.setJob_group_name(QuartzJobGroupEnum.getName(entity.getJobGroup()));
				entity.setStatus_name(QuartzEnum.getName(entity.getTriggerState()));

				// Times are epoch milliseconds. A value of 0 or less counts as unset and leaves
				// the display field empty, while any positive value is formatted as yyyy-MM-dd
				// HH:mm:ss in the JVM's default time zone.
				if (entity.getNextFireTime() > 0) {
					entity.setNext_fire_time(DateFormatUtils.format(entity.getNextFireTime(), "yyyy-MM-dd HH:mm:ss"));
				}
				if (entity.getPrevFireTime() > 0) {
					entity.setPrev_fire_time(DateFormatUtils.format(entity.getPrevFireTime(), "yyyy-MM-dd HH:mm:ss"));
				}
				if (entity.getStartTime() > 0) {
					entity.setStart_time(DateFormatUtils.format(entity.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
				}
				if (entity.getEndTime() > 0) {
					entity.setEnd_time(DateFormatUtils.format(entity.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
				}
			}
		}
		return pg;
	}

	@Override
	public boolean checkExists(String job_name, String job_group) {
		// Scheduler errors are reported as false, so false means either that the job is absent or
		// that the lookup failed.
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name, job_group);
		try {
			return scheduler.checkExists(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 查询判断任务是否存在失败", e);
			return false;
		}
	}

	/**
	 * Pauses every trigger of the job. Failures are only logged, so the caller gets no signal.
	 */
	@Override
	public void pauseJob(String job_name, String job_group) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name, job_group);
		try {
			scheduler.pauseJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 暂停任务失败", e);
		}
	}

	/**
	 * Removes the job together with its triggers, and errors are only logged.
	 */
	@Override
	public void deleteJob(String job_name, String job_group) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name, job_group);
		try {
			scheduler.deleteJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 删除任务失败", e);
		}
	}

	/**
	 * Resumes the job's paused triggers, and errors are only logged.
	 */
	@Override
	public void resumeJob(String job_name, String job_group) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(job_name, job_group);
		try {
			scheduler.resumeJob(jobKey);
		} catch (SchedulerException e) {
			log.error("quartz 恢复任务失败", e);
		}
	}

	/**
	 * Acts on a single trigger, leaving the job's other triggers running.
	 */
	@Override
	public void pauseTrigger(String trigger_name, String trigger_group) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name, trigger_group);
		try {
			scheduler.pauseTrigger(triggerKey);
		} catch (SchedulerException e) {
			log.error("quartz 暂停触发器失败", e);
		}
	}

	@Override
	public void deleteTrigger(String trigger_name, String trigger_group) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name, trigger_group);
		try {
			// The trigger is paused before it is unscheduled. In Quartz, unscheduling the last
			// trigger of a non-durable job also removes the job.
			scheduler.pauseTrigger(triggerKey);
			scheduler.unscheduleJob(triggerKey);
		} catch (SchedulerException e) {
			log.error("quartz 删除触发器失败", e);
		}
	}

	/**
	 * Counterpart of pauseTrigger, and errors are only logged.
	 */
	@Override
	public void resumeTrigger(String trigger_name, String trigger_group) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		TriggerKey triggerKey = TriggerKey.triggerKey(trigger_name, trigger_group);
		try {
			scheduler.resumeTrigger(triggerKey);
		} catch (SchedulerException e) {
			log.error("quartz 恢复触发器失败", e);
		}
	}

	/**
	 * triggerJob fires the job once right away, outside its cron schedule and with its stored job
	 * data. True means the request was accepted, not that the job finished.
	 */
	@Override
	public boolean executeOneceJob(String jobName, String jobGroup) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		JobKey jobKey = JobKey.jobKey(jobName, jobGroup);
		try {
			scheduler.triggerJob(jobKey);
			return true;
		} catch (SchedulerException e) {
			log.error("quartz 立即执行任务失败", e);
			return false;
		}
	}

	@Override
	public BaseJsonVo modifyJobTime(String job_name, String job_group, String cron) {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		try {
			// An unknown job yields an empty list and the error result.
			List<? extends Trigger> triggers = scheduler.getTriggersOfJob(JobKey.jobKey(job_name, job_group));
			if (triggers.isEmpty()) {
				return BaseJsonVo.error("Job中不存在Trigger");
			}
			// 任务及其参数(springBean)保留, 只把第一个触发器换成新的cron表达式
			Trigger old = triggers.get(0);
			// The new trigger reuses the old key, description and job, so only the schedule
			// changes. An invalid cron throws here and is answered with the generic error.
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(old.getKey()).withDescription(old.getDescription())
					.forJob(old.getJobKey()).withSchedule(CronScheduleBuilder.cronSchedule(cron)).build();
			// rescheduleJob returns null when no trigger with the old key is found at that moment.
			if (scheduler.rescheduleJob(old.getKey(), trigger) == null) {
				return BaseJsonVo.error("修改失败");
			}
			return BaseJsonVo.success("修改成功");
		} catch (Exception e) {
			log.error("quartz 修改任务时间失败", e);
			return BaseJsonVo.error("系统异常");
		}
	}

	@Override
	public BaseJsonVo sendMessageNoticeError() {
		// Returns the mapper's error trigger list wrapped in a success result; nothing is sent
		// here.
		List<QuartzTriggersEntity> lst = quartzTriggersMapper.getErrorQuartzTriggersList();
		return BaseJsonVo.success(lst);
	}
}
