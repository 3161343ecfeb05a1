/*
 * Reads and maintains the products attached to promotions and decides a promotion's transport
 * chain. Rows looked up by promotion product id are cached in Memcached for an hour, and add and
 * update evict that entry together with a promotionProductEntity1 entry keyed by promotion id
 * before writing. getTransportType resolves the promotion's product as either a single product or
 * a group, reading transport types through MallProductInterface and group members through
 * MallGroupInterface.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallPromotionProductMapper;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPromotionProductService extends BaseService implements MallPromotionProductInterface {
    @Autowired
    private MallPromotionProductMapper promotionProductMapper;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    public MallPromotionProductEntity getPromotionProduct(String promotionId, String itemId) {
        MallPromotionProductEntity promotionProductEntity = new MallPromotionProductEntity();
        promotionProductEntity.setPromotionId(promotionId);
        promotionProductEntity.setProductId(itemId);
        // The lookup matches on both promotion id and product id; the parameter object is replaced
        // by the mapper's result, which may be null.
        promotionProductEntity = promotionProductMapper.getSingle(promotionProductEntity);
        return promotionProductEntity;
    }

    @Override
    public MallPromotionProductEntity getPromotionProductEntity(@ParameterValueKeyProvider String promotionId){
        // Resolves a single entity from the promotion id alone.
        return promotionProductMapper.getPromotionProducts(promotionId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "promotionProductEntity", expiration = 3600)
    public MallPromotionProductEntity getPromotionProduct(@ParameterValueKeyProvider String promotionProductId) {
        return promotionProductMapper.selectByPrimaryKey(promotionProductId);
    }

    @Override
    public void addPromotionProduct(MallPromotionProductEntity mallPromotionProductEntity){
        // No promotion product id is known before the insert, so an empty id is passed and only
        // the promotion-level entry targets a real key.
        this.removeCache(mallPromotionProductEntity.getPromotionId(),"");
        promotionProductMapper.insert(mallPromotionProductEntity);
    }

    @Override
    public void updatePromotionProduct(MallPromotionProductEntity mallPromotionProductEntity){
        // Evicts both the row entry and the promotion-level entry before the selective update.
        this.removeCache(mallPromotionProductEntity.getPromotionId(),mallPromotionProductEntity.getPromotionProductId());
        promotionProductMapper.updateByPrimaryKeySelective(mallPromotionProductEntity);
    }

    private void removeCache(String promotionId, String promotionProductId){
        memcachedService.delete("promotionProductEntity", promotionProductId);
        memcachedService.delete("promotionProductEntity1", promotionId);
    }

    @Override
    public void removeCache(String promotionId){
        // The promotion product id is looked up from the promotion id so the row-level entry can
        // be evicted; the promotion-level entry is deleted even when no row exists.
        MallPromotionProductEntity entity = promotionProductMapper.getPromotionProducts(promotionId);
        if(entity!=null) {
            memcachedService.delete("promotionProductEntity", entity.getPromotionProductId());
        }
        memcachedService.delete("promotionProductEntity1", promotionId);
    }

    @Override
    public int getTransportType(String promotionId) {
        // Cold chain is the default. It is kept when no entity exists, when the product type
        // matches neither case, when a single product is not found, or when the group has no
        // members.
        int transportType = TransportTypeEnum.COLD_CHAIN.getValue();
        MallPromotionProductEntity promotionProductEntity = getPromotionProductEntity(promotionId);

        //组合中只要有一个冷链商品即为冷链，否则为普通链
        if (promotionProductEntity != null) {
            // The stored productType is a string, so it is compared with the enum value rendered
            // as text.
            if (promotionProductEntity.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()))) {
                MallProductEntity productEntity = productInterface.getProduct(promotionProductEntity.getProductId());
                if (productEntity != null) {
                    transportType = productEntity.getTransportType();
                }
            }
            if (promotionProductEntity.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()))) {
                List<MallGroupProductEntity> groupProducts = groupInterface.getGroupProducts(promotionProductEntity.getProductId());
                if (groupProducts != null && groupProducts.size() > 0) {
                    // The first member whose product is cold chain returns cold chain at once, and
                    // members whose product is not found are skipped. The result becomes normal
                    // chain only after every member has been checked; for example, members with
                    // one normal and one cold product give cold chain.
                    for (MallGroupProductEntity g : groupProducts) {
                        MallProductEntity productEntity = productInterface.getProduct(g.getProId());
                        if (productEntity != null) {
                            if (productEntity.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                                return transportType;
                            }
                        }
                    }
                    transportType = TransportTypeEnum.NORMAL_CHAIN.getValue();
                }
            }
        }
        return transportType;
    }


    @Override
    public List<MallPromotionProductEntity> getNotFreePromotionProducts(){
        return promotionProductMapper.getNotFreePromotionProducts();
    }
}
