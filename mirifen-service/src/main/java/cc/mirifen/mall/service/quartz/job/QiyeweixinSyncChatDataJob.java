/*
 * Logs a marker and calls ChatDataInterface.batchSyncChatData once per run, returning an empty
 * string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QiyeweixinSyncChatDataJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(QiyeweixinSyncChatDataJob.class);

    @Autowired
    private ChatDataInterface chatDataInterface;


    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        logger.info("QiyeweixinSyncChatDataJob");

        // A failing sync is printed to standard error and swallowed, so the job still ends
        // normally. Media is pulled by a separate job that calls syncChatDataMedia.
        try {
            chatDataInterface.batchSyncChatData();
        } catch (Exception e) {e.printStackTrace();}

        return "";
    }
}
