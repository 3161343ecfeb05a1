/*
 * Registers a Spring service for PriceChangeProductEntity records keyed by Integer ids. It
 * declares no methods of its own, so everything it offers comes from BaseService, and it also
 * holds an injected mapper field.
 */
package cc.mirifen.mall.service.price;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.price.PriceChangeProductMapper;
import cc.mirifen.mall.entity.price.PriceChangeProductEntity;
import cc.mirifen.mall.iservice.price.PriceChangeProductInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PriceChangeProductService extends BaseService<PriceChangeProductEntity, Integer> implements PriceChangeProductInterface {
    @Resource
    private PriceChangeProductMapper priceChangeProductMapper;
}
