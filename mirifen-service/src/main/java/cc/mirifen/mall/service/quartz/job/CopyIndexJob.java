package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CopyIndexJob extends AbstractJob {
	private static final Logger logger = LoggerFactory.getLogger(CopyIndexJob.class);

	@Autowired
	private MallIndexItemInterface indexItemInterface;

	@Override
	protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

		logger.info("CopyIndexJob");

		try
		{
			// A result with isSuccess false is only logged as an error and the job returns an empty string.
			// A missing result or an exception fails the job.
			BaseJsonVo b=indexItemInterface.copyIndexItem();
			if(b==null)
			{
				throw new JobExecutionException("复制小程序到H5失败");
			}
			if(!b.isSuccess())
			{
				logger.error("复制小程序到H5失败");
			}
		}catch (JobExecutionException ex)
		{
			throw ex;
		}catch (Exception ex)
		{
			ex.printStackTrace();
			throw new JobExecutionException(ex);
		}


		return "";
	}
}
