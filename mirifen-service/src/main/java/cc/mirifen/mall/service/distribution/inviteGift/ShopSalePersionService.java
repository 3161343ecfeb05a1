/*
 * Marked @Primary, so when another ShopSalePersionInterface bean also exists, such as
 * distributionShopSalePersionService, injection by interface type receives this one.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.ShopSalePersionMapper;
import cc.mirifen.mall.entity.distribution.ShopSalePersionEntity;
import cc.mirifen.mall.iservice.distribution.ShopSalePersionInterface;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * Adds nothing beyond the inherited BaseService operations for ShopSalePersionEntity keyed by
 * Integer.
 */
@Primary
@Service
public class ShopSalePersionService extends BaseService<ShopSalePersionEntity, Integer>
		implements ShopSalePersionInterface {
	
	@Resource
	private ShopSalePersionMapper shopSalePersionMapper;
}
