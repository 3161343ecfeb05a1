/*
 * Contract for cash-ticket user info, fetched by openId, saved, updated and searched by keyword a
 * page at a time.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;

import com.github.pagehelper.PageInfo;

public interface CashticketUserInfoInterface {

    CashticketUserInfoEntity getCashticketUserInfo(String openId);

    BaseJsonVo saveCashticketUserInfo(CashticketUserInfoEntity cashticketUserInfo);

    BaseJsonVo updateCashticketUserInfo(CashticketUserInfoEntity cashticketUserInfo);

    /**
     * Page index and size are primitive ints, so neither can be null.
     */
    PageInfo getCashticketUserInfoList(int pageIndex, int pageSize, String key);

}
