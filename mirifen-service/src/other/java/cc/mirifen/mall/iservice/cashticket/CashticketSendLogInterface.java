/*
 * Handles cash ticket send log rows: fetch a list for a Date, delete one by int id, or mark one
 * successful by id.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;

import java.util.Date;
import java.util.List;

public interface CashticketSendLogInterface {
    List<CashticketSendLogEntity> getLogList(Date time);

    int deleteLog(int id);

    BaseJsonVo setSendLogSuccess(int id);

}
