/*
 * Answers whether any order-product recovery record refers to a given recovery product id, by
 * listing matches through the mapper.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionOrderProductRecoveryMapper;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductRecoveryInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ReunionOrderProductRecoveryService extends BaseService<ReunionOrderProductRecoveryEntity,Integer> implements ReunionOrderProductRecoveryInterface
{
	@Resource
	private ReunionOrderProductRecoveryMapper reunionOrderProductRecoveryMapper;

	@Override
	public boolean existsProduct(Integer id)
	{
		// The probe entity carries only the recovery product id.
		ReunionOrderProductRecoveryEntity param = new ReunionOrderProductRecoveryEntity();
		param.setRecoveryProductId(id);
		List<ReunionOrderProductRecoveryEntity> list = reunionOrderProductRecoveryMapper.getList(param);

		// A null list and an empty list both mean no reference, and one or more matches give true.
		return !(list == null || list.size() <= 0);
	}
}
