/*
 * Spring service for prepay card detail entities. It adds no methods of its own and relies on the
 * inherited BaseService operations, with the detail mapper injected for them.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardDetailMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardDetailInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PrepayCardDetailService extends BaseService<PrepayCardDetailEntity, Integer>
		implements PrepayCardDetailInterface {

	@Resource
	private PrepayCardDetailMapper prepayCardDetailMapper;

}
