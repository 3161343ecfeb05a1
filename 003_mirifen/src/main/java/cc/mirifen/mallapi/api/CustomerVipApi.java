package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 付费会员；由 mall 的 *ApiService 实现。
 */
public interface CustomerVipApi {

    /** 订单的付费会员信息 */
    BaseJsonVo getVipInfoByOrderMainNo(String orderMainNo);

    /** 退付费会员 */
    BaseJsonVo refundVip(String orderMainNo);
}
