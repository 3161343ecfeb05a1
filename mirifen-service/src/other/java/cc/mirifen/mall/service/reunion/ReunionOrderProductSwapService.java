/*
 * Answers whether any order-product swap record refers to a given swap product id, by listing
 * matches through the mapper.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionOrderProductSwapMapper;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductSwapInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ReunionOrderProductSwapService extends BaseService<ReunionOrderProductSwapEntity,Integer> implements ReunionOrderProductSwapInterface
{
	@Resource
	private ReunionOrderProductSwapMapper reunionOrderProductSwapMapper;

	@Override
	public boolean existsProduct(Integer id)
	{
		// The probe entity carries only the swap product id.
		ReunionOrderProductSwapEntity param = new ReunionOrderProductSwapEntity();
		param.setSwapProductId(id);
		List<ReunionOrderProductSwapEntity> list = reunionOrderProductSwapMapper.getList(param);

		// Null and empty results both give false, and any match gives true.
		return list != null && list.size() > 0;
	}
}
