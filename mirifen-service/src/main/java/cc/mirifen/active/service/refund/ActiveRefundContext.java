/*
 * Routes an activity refund to the ActiveRefundHandle bean selected by activity type.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ActiveRefundContext {

    /**
     * Spring fills this from all ActiveRefundHandle beans, keyed by bean name.
     */
    private final Map<String, ActiveRefundHandle> messageRefundHandle = new ConcurrentHashMap<>();

    @Autowired
    public ActiveRefundContext(Map<String, ActiveRefundHandle> messageRefundHandle) {
        this.messageRefundHandle.clear();
        messageRefundHandle.forEach((k, v) -> this.messageRefundHandle.put(k, v));
    }

    public BaseJsonVo refundOrder(Integer activeType, Date expireTime) {
        // A null or zero type means no activity, so the method returns success with an empty value
        // and calls no handler.
        if(activeType == null || activeType == 0){
            return BaseJsonVo.success("");
        } else {
            // The key is built as "refund_" plus the type, so type 3 needs a handler bean named
            // refund_3.
            return messageRefundHandle.get("refund_" + activeType).refund(expireTime);
        }
    }
}
