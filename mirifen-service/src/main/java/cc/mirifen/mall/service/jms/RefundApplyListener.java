/*
 * Reacts to a refund application message by extracting the order main number and asking the data
 * sync service to produce main-order data for it, tagged with the source string
 * "ecOrderRefundApply".
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 申请订单退款自动同步处理
 *
 */

@Component("ecOrderRefundApply")
public class RefundApplyListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallDataSyncInterface mallDataSyncInterface;


    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            String orderMainNo = param.get("orderMainNo").toString();

            //2. 同步订单数据
            mallDataSyncInterface.producerData(orderMainNo, DataSyncTypeEnum.BI_MAIN_ORDER, "ecOrderRefundApply");
        } catch (Exception e) {
            // Errors are only logged with the exception message, without a stack trace, and the
            // method still returns true below, so a failed parse or sync is reported as consumed.
            log.error("\u6d88\u8d39\u6d88\u606fecOrderRefundApply\u5f02\u5e38\uff0c" + e.getMessage());
        }
        return true;
    }
}
