/*
 * Spring service for customer point log entities keyed by Integer; it declares no methods, so its
 * behavior is inherited from BaseService and offered through CustomerPointLogInterface.
 */
package cc.mirifen.mall.service.point;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.point.CustomerPointLogMapper;
import cc.mirifen.mall.entity.point.CustomerPointLogEntity;
import cc.mirifen.mall.iservice.point.CustomerPointLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerPointLogService extends BaseService<CustomerPointLogEntity, Integer> implements CustomerPointLogInterface {

    @Resource
    private CustomerPointLogMapper customerPointLogMapper;
}
