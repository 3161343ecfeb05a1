package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;

import java.util.List;

public interface PrepayCardItemInterface extends BaseInterface<PrepayCardItemEntity, java.lang.Integer> {
    /**
     * The warehouse id is passed through for stock-aware item listing.
     */
    public BaseJsonVo<List<MallIndexProductVo>> getPrepayCardItem(String cardBatchCode, String erpWarehouseId);

    /**
     * Returns a boxed Integer, which may be unboxed only when it is not null.
     */
    public Integer getCardTypeByBindCode(String bindCode);

    public PrepayCardItemEntity getCardItemEntityByBindCode(String bindCode,Integer type,String customerId);

    /**
     * Filtered by type. The no-argument overload below takes no filter.
     */
    List<PrepayCardItemEntity> getCardItemEntityList(Integer type);

    List<PrepayCardItemEntity> getCardItemEntityList();
}
