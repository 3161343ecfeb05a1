/*
 * Reads an activity's gift configuration by activeId, and declares setRechange, which takes an
 * order number, customer id and code and returns a BaseJsonVo result.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;

public interface BaseInviteGiftInterface {

    /**
     * 获取活动配置信息
     * @param activeId
     * @return
     */
    ActiveGiftPropertyInfoVo getActiveGiftPropertyInfoVo(String activeId);

    BaseJsonVo setRechange(String orderNo, String customerId, String code);
}
