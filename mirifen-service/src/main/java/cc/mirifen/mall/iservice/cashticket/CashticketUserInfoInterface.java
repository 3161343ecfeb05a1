package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;

/**
 * Looks up a customer's cash-ticket info by customer id.
 */
public interface CashticketUserInfoInterface {

    /**
     * @Description: 获取用户代金券信息
     * @Param: 用户id
     * @return: 用户代金券信息
     */
    CashticketUserInfoEntity getCashticketUserInfo(String customerId);

}
