/*
 * Spring service for distributor group records keyed by Integer id; all of its operations are
 * inherited from BaseService and exposed through DistributorGroupInterface.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorGroupMapper;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DistributorGroupService extends BaseService<DistributorGroupEntity, Integer> implements DistributorGroupInterface {
    @Resource
    private DistributorGroupMapper distributorGroupMapper;
}
