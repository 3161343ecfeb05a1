/*
 * One order-building step that may change the main order in place and returns success or an error.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

public interface OrderHandleInterface {
    BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) throws Exception;
}
