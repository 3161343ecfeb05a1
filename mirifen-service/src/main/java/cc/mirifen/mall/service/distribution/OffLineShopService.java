/*
 * Spring bean named distributionOffLineShopService, with every operation inherited from
 * BaseService. A lookup by OffLineShopInterface type resolves to the @Primary bean in the
 * inviteGift package, so this one is reached only by its name.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.OffLineShopMapper;
import cc.mirifen.mall.entity.distribution.OffLineShopEntity;
import cc.mirifen.mall.iservice.distribution.OffLineShopInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Offers only the generic BaseService operations for offline shop records.
 */
@Service("distributionOffLineShopService")
public class OffLineShopService extends BaseService<OffLineShopEntity,Integer> implements OffLineShopInterface {

    @Resource
    private OffLineShopMapper offLineShopMapper;

}
