/*
 * Calls ChatDataInterface.syncChatDataMedia once per run, in a job of its own apart from the one
 * that calls batchSyncChatData.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

//单独拉媒体文件线程
public class QiyeweixinSyncChatDataMediaJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(QiyeweixinSyncChatDataMediaJob.class);

    @Autowired
    private ChatDataInterface chatDataInterface;


    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        logger.info("QiyeweixinSyncChatDataJob");

        // A failure is printed to standard error and swallowed, so the job returns an empty string
        // whether or not the media sync succeeded.
        try {
            chatDataInterface.syncChatDataMedia();
        } catch (Exception e) {e.printStackTrace();}

        return "";
    }
}
