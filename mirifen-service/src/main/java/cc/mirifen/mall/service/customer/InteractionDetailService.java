/*
 * Offers only the generic BaseService operations for interaction detail records with Integer keys,
 * and adds no methods of its own.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.InteractionDetailMapper;
import cc.mirifen.mall.entity.customer.InteractionDetailEntity;
import cc.mirifen.mall.iservice.customer.InteractionDetailInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class InteractionDetailService extends BaseService<InteractionDetailEntity,Integer> implements InteractionDetailInterface {

	@Resource
	private InteractionDetailMapper interactionDetailMapper;
}
