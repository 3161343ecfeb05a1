/*
 * Spring bean named distributionShopSalePersionService, with every operation inherited from
 * BaseService. Injection by ShopSalePersionInterface type selects the @Primary bean in the
 * inviteGift package, so this one is reached only by its name.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.ShopSalePersionMapper;
import cc.mirifen.mall.entity.distribution.ShopSalePersionEntity;
import cc.mirifen.mall.iservice.distribution.ShopSalePersionInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Offers only the generic BaseService operations for ShopSalePersionEntity records.
 */
@Service("distributionShopSalePersionService")
public class ShopSalePersionService extends BaseService<ShopSalePersionEntity,Integer> implements ShopSalePersionInterface {

    @Resource
    private ShopSalePersionMapper shopSalePersionMapper;

}
