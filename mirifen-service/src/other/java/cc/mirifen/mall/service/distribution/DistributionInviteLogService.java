/*
 * Spring service for invite log entities keyed by Integer; it adds no methods of its own and
 * relies on BaseService's generic operations, with the mapper injected for data access.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionInviteLogMapper;
import cc.mirifen.mall.entity.distribution.DistributionInviteLogEntity;
import cc.mirifen.mall.iservice.distribution.DistributionInviteLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DistributionInviteLogService extends BaseService<DistributionInviteLogEntity, Integer> implements DistributionInviteLogInterface {
    @Resource
    private DistributionInviteLogMapper distributionInviteLogMapper;
}
