/*
 * Serves the items attached to prepaid card types and batches. A bind code is resolved to its card
 * type through the batch service before items are filtered by type and active status. Several
 * lookups are read-through cached for 300 seconds, keyed on their arguments. getPrepayCardItem
 * joins card items with product display data and the customer's cart quantities.
 * getConvertPrepayCards prices an order's products at each batch's card rates to find the batches
 * that can take the whole order.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardItemMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardItemService extends BaseService<PrepayCardItemEntity, Integer> implements PrepayCardItemInterface {
    @Resource
    private PrepayCardItemMapper prepayCardItemMapper;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;

    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;
    
    /**
     * Delegates with a null batch type, so the cache key and the query are those of the
     * three-argument form with its default batch type.
     */
    @Override
    public BaseJsonVo<List<MallIndexProductVo>> getPrepayCardItem(String customerId, String bindCode) {
        return getPrepayCardItem(customerId, bindCode, null);
    }

    /**
     * batchType null means batch type 2.
     */
    @Override
    @ReadThroughSingleCache(namespace = "PrepayCardItemService.getPrepayCardItem", expiration = 300)
    public BaseJsonVo<List<MallIndexProductVo>> getPrepayCardItem(@ParameterValueKeyProvider(order = 0) String customerId,
                                                                  @ParameterValueKeyProvider(order = 1) String bindCode,
                                                                  @ParameterValueKeyProvider(order = 2) Integer batchType) {
        // An empty bind code returns an error result before any query or cart lookup.
        if(StringUtils.isEmpty(bindCode)){
            return BaseJsonVo.error("卡类型错误");
        }
        // The search matches active items (status 1) of the batch type and of the card type
        // resolved from the bind code. That card type is 0 when no batch carries the bind code.
        // Because results are cached for 300 seconds per customer, bind code and batch type, cart
        // quantities in a cached list can trail the cart.
        PrepayCardItemEntity search = new PrepayCardItemEntity();
        search.setBatchType(batchType == null ? 2 : batchType);
        search.setCardType(getCardTypeByBindCode(bindCode));
        search.setStatus(1);
        List<PrepayCardItemEntity> lst = this.getList(search);
        List<MallIndexProductVo> productVoList = new ArrayList<>();
        for (PrepayCardItemEntity p : lst) {
            // Only item type 4 with a positive sale value is listed. Fractional values such as 0.5
            // count as positive.
            if(p.getSaleValue() != null && p.getSaleValue().doubleValue() > 0 && Integer.valueOf(4).equals(p.getItemType())){
                // An item whose product view cannot be built is skipped silently.
                BaseJsonVo<MallIndexProductVo> baseJsonVo = productInterface.buildIndexProductVo(p.getItemId());
                if(baseJsonVo.isSuccess()){
                    // The quantity shown is the customer's cart quantity for this item under the
                    // same bind code, or 0 when no cart row exists.
                    MallShoppingcartEntity entity = shoppingcartInterface.getShoppingCart(customerId, p.getItemId(), bindCode);
                    if (entity != null) {
                        baseJsonVo.getValue().setQuantity(entity.getQuantity());
                    }else{
                        baseJsonVo.getValue().setQuantity(0);
                    }
                    baseJsonVo.getValue().setSaleValue(p.getSaleValue());
                    productVoList.add(baseJsonVo.getValue());
                    // The view object was already added to the list by reference, so setting its
                    // card origin price after the add still shows in the returned list.
                    baseJsonVo.getValue().setCardOriginPrice(p.getOriginPrice());
                }
            }
        }
        return BaseJsonVo.success(productVoList);
    }

    @Override
    public Integer getCardTypeByBindCode(String bindCode){
        PrepayCardBatchEntity search = new PrepayCardBatchEntity();
        search.setBindCode(bindCode);
        search = prepayCardBatchInterface.getSingle(search);
        if(search != null){
            return search.getCardType();
        }
        return 0;
    }

    /**
     * Returns the single active item for the card type resolved from the bind code, matched on
     * item type and item id. The result is cached for 300 seconds per bind code, item type and
     * item id.
     */
    @Override
    @ReadThroughSingleCache(namespace = "PrepayCardItemService.getCardItemEntityByBindCode", expiration = 300)
    public PrepayCardItemEntity getCardItemEntityByBindCode(@ParameterValueKeyProvider(order = 0) String bindCode,
                                                            @ParameterValueKeyProvider(order = 1) Integer itemType,
                                                            @ParameterValueKeyProvider(order = 2) String itemId){
        PrepayCardItemEntity query = new PrepayCardItemEntity();
        query.setCardType(getCardTypeByBindCode(bindCode));
        query.setItemId(itemId);
        query.setItemType(itemType);
        query.setStatus(1);
        return getSingle(query);
    }

    /**
     * Lists the active items of one card type and item type, cached for 300 seconds. It shares its
     * cache namespace with the card-type-only overload and differs from it by the extra key
     * argument.
     */
    @ReadThroughSingleCache(namespace = "PrepayCardItemService.getCardItemEntityList", expiration = 300)
    public List<PrepayCardItemEntity> getCardItemEntityList(@ParameterValueKeyProvider(order = 0) Integer cardType,
                                                            @ParameterValueKeyProvider(order = 1) Integer itemType){
        PrepayCardItemEntity query = new PrepayCardItemEntity();
        query.setCardType(cardType);
        query.setItemType(itemType);
        query.setStatus(1);
        return getList(query, 0L);
    }

    @Override
    @ReadThroughSingleCache(namespace = "PrepayCardItemService.getCardItemEntityList", expiration = 300)
    public List<PrepayCardItemEntity> getCardItemEntityList(@ParameterValueKeyProvider(order = 0) Integer cardType){
        PrepayCardItemEntity query = new PrepayCardItemEntity();
        query.setCardType(cardType);
        query.setStatus(1);
        return getList(query, 0L);
    }

    /**
     * Lists every active item regardless of card type, cached under the fixed key "list" for 300
     * seconds.
     */
    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "PrepayCardItemService.getCardItemEntityList", expiration = 300)
    public List<PrepayCardItemEntity> getCardItemEntityList() {
        PrepayCardItemEntity query = new PrepayCardItemEntity();
        query.setStatus(1);
        return getList(query, 0L);
    }

    /**
     * Finds the active item of a given id and type within one batch, matched by batch id rather
     * than bind code. getConvertPrepayCards uses it to price each product per batch.
     */
    @Override
    public PrepayCardItemEntity getPrepayCardItem(Integer cardBatchId, String itemId, Integer itemType) {
        PrepayCardItemEntity query = new PrepayCardItemEntity();
        query.setCardBatchId(cardBatchId);
        query.setItemId(itemId);
        query.setItemType(itemType);
        query.setStatus(1);
        return getSingle(query);
    }

    /**
     * Each product map is read for its barCode and quantity entries. A batch is recommended only
     * if every product resolves by barcode to a product that has an item with a sale value in that
     * batch. The first miss drops the batch. With an empty product list every batch qualifies,
     * with a fact amount of zero. An empty result, including one from an empty batch list, returns
     * an error result.
     */
    @Override
    public BaseJsonVo<List<PrepayCardRecommendDetailEntity>> getConvertPrepayCards(BigDecimal orderAmount, List<Map<String, Object>> productList, List<PrepayCardBatchEntity> batchEntities) {
        List<PrepayCardRecommendDetailEntity> result = new ArrayList<>();
        for (PrepayCardBatchEntity batch : batchEntities) {
            // 卡定价折算的订单商品金额；有商品不在卡内时该批次不推荐
            BigDecimal factAmount = BigDecimal.ZERO;
            boolean allIn = true;
            for (Map<String, Object> product : productList) {
                MallProductEntity productEntity = productInterface.getProductByBarcode(String.valueOf(product.get("barCode")));
                PrepayCardItemEntity item = productEntity == null ? null
                        : getPrepayCardItem(batch.getBatchId(), productEntity.getProId(), SalesTypeEnum.SALES_PRODUCT.getValue());
                if (item == null || item.getSaleValue() == null) {
                    allIn = false;
                    break;
                }
                // Items priced at 10 with quantity 2 and at 5 with quantity 1 give a fact amount
                // of 25.
                factAmount = PriceUtils.add(factAmount, PriceUtils.multiply(item.getSaleValue(), product.get("quantity")));
            }
            if (!allIn) {
                continue;
            }
            PrepayCardRecommendDetailEntity detail = new PrepayCardRecommendDetailEntity();
            detail.setCardBatchId(batch.getBatchId());
            detail.setBindCode(batch.getBindCode());
            detail.setCardPromotionId(batch.getCardPromotionId());
            detail.setOrderAmount(orderAmount);
            detail.setFactAmount(factAmount);
            detail.setCardAmount(batch.getCardPrice());
            // The pay amount is the card price less the order amount, not less the fact amount. A
            // card price of 100 for an order of 30 gives 70.
            detail.setPayAmount(PriceUtils.subtract(batch.getCardPrice(), orderAmount));
            result.add(detail);
        }
        if (result.isEmpty()) {
            return BaseJsonVo.error("没有可补差价的奶卡");
        }
        return BaseJsonVo.success(result);
    }
}
