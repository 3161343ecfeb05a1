/*
 * Looks up the refund handler for an activity type. 23 maps to the team-buy bean refund_23 and 24
 * to the crowdfunding bean refund_24, both injected by field name. Any other type yields null.
 */
package cc.mirifen.active.service.refund;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ActiveRefundContext {

    @Autowired
    private ActiveRefundHandle refund_23;

    @Autowired
    private ActiveRefundHandle refund_24;

    private Map<Integer, ActiveRefundHandle> messageRefundHandle = new ConcurrentHashMap<>();

    public ActiveRefundHandle getActiveRefundHanle(Integer activeType) {
        this.messageRefundHandle.put(23, this.refund_23);
        this.messageRefundHandle.put(24, this.refund_24);
        return this.messageRefundHandle.get(activeType);
    }
}
