/*
 * Contract for cash-ticket send logs. Logs can be listed a page at a time from a query object and
 * bulk-imported from import rows. Log entities can also be fetched for a given date, and a single
 * log, chosen by its int id, can be deleted or marked successful.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketSendImportVo;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogVo;
import cc.mirifen.mall.entity.cashticket.CashticketSendQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface CashticketSendLogInterface {

    PageInfo<CashticketSendLogVo> getCashLogList(CashticketSendQueryVo query);


    /**
     * 批量导入数据
     *
     * @param list
     * @return
     */
    boolean importCashSendLog(List<CashticketSendImportVo> list);


    /**
     * Takes a single Date, not a range; how entries are matched to it is left to implementations.
     */
    List<CashticketSendLogEntity> getLogList(Date nowDate);

    int deleteLog(int id);

    BaseJsonVo setSendLogSuccess(int id);
}
