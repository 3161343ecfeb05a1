/*
 * Lists delivery record Vos for an order number, and declares pullOrderRouteInfo, which takes no
 * arguments and reports its outcome in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;

import java.util.List;

public interface MallOrderDeliverRecordInterface {

    /**
     * 查询配送记录详情
     * @param orderNo
     */
    public List<OrderDeliverRecordVo> getDeliverRecordList(String orderNo);

    BaseJsonVo pullOrderRouteInfo();
}
