/*
 * Declares reading prepaid card items, the products and card prices a batch offers. Items are read
 * by batch code and warehouse, by bind code for a customer, by batch and item, or by type. It also
 * converts an order's products into top-up card recommendations and extends BaseInterface keyed by
 * Integer.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface PrepayCardItemInterface extends BaseInterface<PrepayCardItemEntity, java.lang.Integer> {
    /**
     * Reads items by batch code and ERP warehouse id; the overload below uses a customer and bind
     * code instead.
     */
    public BaseJsonVo<List<MallIndexProductVo>> getPrepayCardItem(String cardBatchCode, String erpWarehouseId);

    /**
     * 卡绑定码下的可选商品（带购物车数量），batchType 为空按 2
     */
    public BaseJsonVo<List<MallIndexProductVo>> getPrepayCardItem(String customerId, String bindCode, Integer batchType);

    public Integer getCardTypeByBindCode(String bindCode);

    public PrepayCardItemEntity getCardItemEntityByBindCode(String bindCode,Integer type,String customerId);

    List<PrepayCardItemEntity> getCardItemEntityList(Integer type);

    /**
     * No-argument form of getCardItemEntityList, without the type filter.
     */
    List<PrepayCardItemEntity> getCardItemEntityList();

    /**
     * 卡批次下某商品/促销的有效卡定价
     */
    PrepayCardItemEntity getPrepayCardItem(Integer cardBatchId, String itemId, Integer itemType);

    /**
     * 订单商品（barCode、quantity）按各卡批次的卡定价折算，返回能包含全部商品的批次的补差价推荐
     */
    BaseJsonVo<List<PrepayCardRecommendDetailEntity>> getConvertPrepayCards(BigDecimal orderAmount, List<Map<String, Object>> productList, List<PrepayCardBatchEntity> batchEntities);
}
