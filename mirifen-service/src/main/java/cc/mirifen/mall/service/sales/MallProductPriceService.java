/*
 * Looks up one product price row by building an example entity from the product id, product type
 * and VIP level, then handing it to the mapper's single-row query.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductPriceMapper;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;
import cc.mirifen.mall.iservice.sales.MallProductPriceInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallProductPriceService extends BaseService<MallProductPriceEntity, Integer> implements MallProductPriceInterface {

    @Resource
    private MallProductPriceMapper mallProductPriceMapper;

    @Override
    public MallProductPriceEntity getByProductId(String productId, Integer proType, Integer vipLevel) {
        MallProductPriceEntity query = new MallProductPriceEntity();
        query.setProId(productId);
        // The VIP level goes into the priceType field, so each VIP tier is matched as a price
        // type.
        query.setPriceType(vipLevel);
        query.setProType(proType);
        return mallProductPriceMapper.getSingle(query);
    }
}
