/*
 * Records how a customer used a free allowance, writing one log row per call with the customer id,
 * order main number, free entry id, quantity and type.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerFreeLogMapper;
import cc.mirifen.mall.entity.customer.CustomerFreeLogEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeLogInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerFreeLogService extends BaseService<CustomerFreeLogEntity, Integer> implements CustomerFreeLogInterface {
    @Resource
    private CustomerFreeLogMapper customerFreeLogMapper;

    @Override
    public void insertCustomerFreeLog(String customerId, String orderMainNo, Integer customerFreeId, Integer quantity, Integer type){
        CustomerFreeLogEntity search = new CustomerFreeLogEntity();
        search.setCustomerId(customerId);
        // The creation time comes from the server clock at call time; the caller cannot supply it.
        search.setCreateTime(new Date());
        search.setCustomerFreeId(customerFreeId);
        search.setQuantity(quantity);
        search.setUseOrderMainNo(orderMainNo);
        search.setType(type);
        // The row is saved through the inherited BaseService insert, and the method does not pass
        // the insert result back to the caller.
        this.insert(search);
    }
}
