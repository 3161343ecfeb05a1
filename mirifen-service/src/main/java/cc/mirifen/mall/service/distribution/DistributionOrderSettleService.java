/*
 * Spring service for distribution order settle records keyed by Integer id; every operation it
 * offers is inherited from BaseService, typed to DistributionOrderSettleEntity and exposed through
 * DistributionOrderSettleInterface.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionOrderSettleMapper;
import cc.mirifen.mall.entity.distribution.DistributionOrderSettleEntity;
import cc.mirifen.mall.iservice.distribution.DistributionOrderSettleInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DistributionOrderSettleService extends BaseService<DistributionOrderSettleEntity, Integer>  implements DistributionOrderSettleInterface {
    @Resource
    private DistributionOrderSettleMapper distributionOrderSettleMapper;
}
