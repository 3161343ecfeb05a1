/*
 * Sends a payment-page tracking event for an order through TrackInvoke. writeAccessLog looks up
 * the order's customer and copies customer and order fields into a map. It adds flags for a point
 * deduction and for an order line of product type 3, then passes the map to trackDataNew along
 * with the customer's sign. A missing customer or any exception produces an error result; nothing
 * is thrown to the caller.
 */
package cc.mirifen.mall.service.accessLog;

import cc.mirifen.apiinvoke.bi.TrackInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.accessLog.OrderAccessLogInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderAccessLogService implements OrderAccessLogInterface {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallOrderProductInterface orderProductInterface;
    @Autowired
    private TrackInvoke trackInvoke;

    @Override
    public BaseJsonVo writeAccessLog(MallOrderMainEntity orderMainEntity, String eventEn, String eventCn) {
        try {
            // If no customer matches the order's customerId, the if block is skipped and the
            // method falls through to the error result.
            CustomerEntity customerEntity = customerInterface.getCustomer(orderMainEntity.getCustomerId());
            if (customerEntity != null) {
                Map dataMap = new HashMap();
                dataMap.put("customerId", customerEntity.getCustomerId());
                dataMap.put("youshuChannelId", orderMainEntity.getChanId());
                dataMap.put("keyEn", eventEn);
                dataMap.put("keyCn", eventCn);
                dataMap.put("bindCode", customerEntity.getBindCode());
                dataMap.put("ncpBat", orderMainEntity.getNcpBat());
                dataMap.put("orderMainNo", orderMainEntity.getOrderMainNo());
                dataMap.put("freight", orderMainEntity.getFreight());
                dataMap.put("orderAmount", orderMainEntity.getOrderAmount());
                dataMap.put("payAmount", orderMainEntity.getPayAmount());
                // The flag is 1 only when pointCut is non-null and strictly positive, so a
                // pointCut of 0.00 gives 0 and 5.00 gives 1.
                dataMap.put("cardPayShow", (orderMainEntity.getPointCut() != null && orderMainEntity.getPointCut().compareTo(BigDecimal.ZERO) > 0 ? 1 : 0));
                // A probe entity carrying only the order number and product type 3 is passed to
                // isExists. The "exchange" key is added only on a match; otherwise it is left out
                // of the map rather than set to 0.
                MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
                orderProductEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
                orderProductEntity.setOrderProductType(3);
                if (orderProductInterface.isExists(orderProductEntity)){
                    dataMap.put("exchange", 1);
                }
                // The tracking call's result is returned as is, so success or failure is decided
                // by TrackInvoke.
                return trackInvoke.trackDataNew(orderMainEntity.getPlatformId(),"pages/payment/index", "pages/payment/index","支付页", customerEntity.getSign(), 2, dataMap);
            }
        } catch (Exception e) {
            // The exception is printed to standard error, not to the logger, before control
            // reaches the shared error return.
            e.printStackTrace();
        }
        return BaseJsonVo.error("写入访问日志异常");
    }
}
