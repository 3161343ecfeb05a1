/*
 * Reads promotion-product rows and caches two lookups in memcached for 3600 seconds. One is keyed
 * by promotion id in "promotionProductEntity1", the other by promotion-product id in
 * "promotionProductEntity". The add and update methods delete those entries before writing, so the
 * next read loads the row from the database. getTransportType works out a promotion's transport
 * type from its single product or from the products in its group, and defaults to cold chain.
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

/**
 * @info 活动商品 服务
 */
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

    /**
     * Not cached: builds a probe entity from the promotion and product ids and asks the mapper for
     * the single matching row.
     */
    @Override
    public MallPromotionProductEntity getPromotionProduct(String promotionId, String itemId) {
        MallPromotionProductEntity promotionProductEntity = new MallPromotionProductEntity();
        promotionProductEntity.setPromotionId(promotionId);
        promotionProductEntity.setProductId(itemId);
        promotionProductEntity = promotionProductMapper.getSingle(promotionProductEntity);
        return promotionProductEntity;
    }


    /**
     * The mapper gives one entity per promotion id, and it is cached under that id.
     */
    @Override
    @ReadThroughSingleCache(namespace = "promotionProductEntity1", expiration = 3600)
    public MallPromotionProductEntity getPromotionProductEntity(@ParameterValueKeyProvider String promotionId) {
        return promotionProductMapper.getPromotionProducts(promotionId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "promotionProductEntity", expiration = 3600)
    public MallPromotionProductEntity getPromotionProduct(@ParameterValueKeyProvider String promotionProductId) {
        return promotionProductMapper.selectByPrimaryKey(promotionProductId);
    }

    /**
     * The namespaces here must match the annotation namespaces, or a stale entry is served until
     * it expires.
     */
    private void removeCache(String promotionId, String promotionProductId) {
        memcachedService.delete("promotionProductEntity" , promotionProductId);
        memcachedService.delete("promotionProductEntity1", promotionId);
    }

    @Override
    public void removeCache(String promotionId) {
        // Reads the mapper directly so the current row's promotion-product id is known. If no row
        // is found, only the by-promotion entry is deleted.
        MallPromotionProductEntity entity = promotionProductMapper.getPromotionProducts(promotionId);
        if (entity != null) {
            memcachedService.delete("promotionProductEntity", entity.getPromotionProductId());
        }
        memcachedService.delete("promotionProductEntity1", promotionId);
    }

    @Override
    public int getTransportType(String promotionId)  {
        // Cold chain stays the result when no row is found, the product is missing, or the product
        // type matches neither sales type.
        int transportType = TransportTypeEnum.COLD_CHAIN.getValue();
        MallPromotionProductEntity promotionProductEntity = this.getPromotionProductEntity(promotionId);
        if (promotionProductEntity != null) {
            // A single product takes that product's transport type directly.
            if (promotionProductEntity.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()))) {
                MallProductEntity productEntity = productInterface.getProduct(promotionProductEntity.getProductId());
                if (productEntity != null) {
                    transportType = productEntity.getTransportType();
                }
            }
            // For a group, any cold-chain member makes the result cold chain. A non-empty group
            // with none becomes normal chain, and missing products are skipped. A group with one
            // normal and one cold product returns cold chain.
            if (promotionProductEntity.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()))) {
                List<MallGroupProductEntity> groupProducts = groupInterface.getGroupProducts(promotionProductEntity.getProductId());
                if (groupProducts != null && groupProducts.size() > 0) {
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

    @Override
    public void addPromotionProduct(MallPromotionProductEntity mallPromotionProductEntity){
        // Clears the by-promotion entry so the next read loads the inserted row rather than a
        // cached older one.
        this.removeCache(mallPromotionProductEntity.getPromotionId(),"");
        promotionProductMapper.insert(mallPromotionProductEntity);
    }

    @Override
    public void updatePromotionProduct(MallPromotionProductEntity mallPromotionProductEntity){
        // Clears both entries for this row before the update is written.
        this.removeCache(mallPromotionProductEntity.getPromotionId(),mallPromotionProductEntity.getPromotionProductId());
        promotionProductMapper.updateByPrimaryKeySelective(mallPromotionProductEntity);
    }
}
