/*
 * Refund sync for one main order, given a service type and a channel, with the result in a
 * BaseJsonVo.
 */
package cc.mirifen.mall.iservice.sync;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface RefundSyncCsmsInterface {
    BaseJsonVo refundSyncCsms(String serviceTypeStr,  String mainOrderNo, String channel);
}
