/*
 * Contract for one step that checks or updates a main order and reports the result as a
 * BaseJsonVo.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

public interface OrderHandleInterface {
        BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo)throws Exception;
}
