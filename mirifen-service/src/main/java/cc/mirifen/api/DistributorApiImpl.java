/*
 * Delegates distributor lookups by app, type, user id or distributor id to the distribution
 * service.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.DistributorApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DistributorApiImpl extends BaseService implements DistributorApi {

    @Autowired
    private DistributorInterface distributorInterface;

    /**
     * Only this method wraps the service result in a success. The two single-distributor lookups
     * return the service's own wrapper, so its errors pass through unchanged.
     */
    @Override
    public BaseJsonVo getDistributorList(Integer appId, Integer distributorType) {
        return BaseJsonVo.success(distributorInterface.getDistributorList(appId,distributorType));
    }

    @Override
    public BaseJsonVo getDistributorByUserId(Integer appId, String userId) {
        return distributorInterface.getDistributor(appId,userId);
    }

	@Override
	public BaseJsonVo getDistributorById(Integer distributorId) {
		return distributorInterface.getDistributorById(distributorId);
	}
}
