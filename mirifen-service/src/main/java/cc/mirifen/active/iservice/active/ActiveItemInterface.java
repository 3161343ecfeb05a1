package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 活动参与明细接口
 */
public interface ActiveItemInterface extends BaseInterface<ActiveItemEntity, Integer> {

    /**
     * 保存优惠券 参与记录
     *
     * @param cashTicketId
     * @param productId
     * @param customerId
     * @param activeType
     */
    void saveProductSaleCount(String cashTicketId, Integer productId, String customerId, Integer activeType);

}
