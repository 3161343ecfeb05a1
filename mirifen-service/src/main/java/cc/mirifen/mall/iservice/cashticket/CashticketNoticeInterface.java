/*
 * Declares three cash ticket notice calls: sendMessage returns nothing, while both
 * sendExpireMessage overloads report their outcome in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;
import java.util.Date;

public interface CashticketNoticeInterface {
    void sendMessage(String customerId, String cashticketNo, Date startTime, Date endTime, String header);

    BaseJsonVo sendExpireMessage(Date date);

    /**
     * This overload targets one customer and ticket directly, while the one above takes only a
     * Date.
     */
    BaseJsonVo sendExpireMessage(String customerId, String cashticketNo, Date endTime, String batchName, BigDecimal bigDecimal);
}
