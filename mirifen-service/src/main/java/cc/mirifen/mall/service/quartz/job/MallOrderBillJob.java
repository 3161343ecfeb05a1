/*
 * Quartz job that starts bank order bill reconciliation on each run, always with bill type D01 and
 * a null second argument; the bank bill service does the work.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.service.pay.bill.bankBill.CMBBankBillService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description：招商银行订单对账任务
 */
public class MallOrderBillJob extends AbstractJob{
    private static final Logger log = LoggerFactory.getLogger(MallOrderBillJob.class);
    @Autowired
    private CMBBankBillService cmbBankBillService;
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        log.info("++++++++++MallOrderBillJob start+++++++++++");
        //获取billType
        String billType = "D01";
        // This runs synchronously, and doExecute declares Exception, so a failure propagates and
        // skips the end log line.
        cmbBankBillService.billResult(billType,null);
        log.info("++++++++++MallOrderBillJob end+++++++++++");
        return null;
    }
}
