/*
 * Spring service for customer channel additions, keyed by Integer; it adds no methods of its own,
 * so every operation is inherited from BaseService.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerChannelsAddMapper;
import cc.mirifen.mall.entity.customer.CustomerChannelsAddEntity;
import cc.mirifen.mall.iservice.customer.CustomerChannelsAddInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerChannelsAddService extends BaseService<CustomerChannelsAddEntity, Integer> implements CustomerChannelsAddInterface {

    @Resource
    private CustomerChannelsAddMapper customerChannelsAddMapper;

}
