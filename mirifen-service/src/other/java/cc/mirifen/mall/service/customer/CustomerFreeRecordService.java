/*
 * Moves a customer's record for one batch from status 0 back to status 1, and reports whether a
 * matching record was found.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerFreeRecordMapper;
import cc.mirifen.mall.entity.customer.CustomerFreeRecordEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeRecordInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerFreeRecordService extends BaseService<CustomerFreeRecordEntity, Integer> implements CustomerFreeRecordInterface{
    @Resource
    private CustomerFreeRecordMapper customerFreeRecordMapper;

    @Override
    public boolean updateRecordUnUsed(String customerId, Integer batchId) {
        CustomerFreeRecordEntity recordEntity=new CustomerFreeRecordEntity();
        recordEntity.setCustomerId(customerId);
        recordEntity.setBatchId(batchId);
        recordEntity.setStataus(0);//状态是下单的
        // Looks up one record that matches the customer, the batch and status 0. Once a record has
        // been moved to 1, a repeat call finds nothing and returns false.
        recordEntity = getSingle(recordEntity, 0L);
        if(recordEntity!=null){
            recordEntity.setStataus(1);//变状态为没下单的
            // The selective update writes only the non-null fields of the loaded record, which now
            // carry status 1.
            updateByPrimaryKeySelective(recordEntity);
            return true;
        }
        return false;
    }

}
