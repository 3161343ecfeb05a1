/*
 * Contract for writing an access log entry from an order, customer id and payment id.
 */
package cc.mirifen.mall.iservice.accessLog;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface OrderAccessLogInterface {
    BaseJsonVo writeAccessLog(MallOrderMainEntity entity, String customerId, String payId);
}
