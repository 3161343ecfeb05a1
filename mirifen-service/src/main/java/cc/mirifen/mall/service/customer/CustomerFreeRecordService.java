/*
 * Keeps one free record per customer and batch, using the status field to mark a record as 1 or 0.
 * savefreeRecord creates a status-1 record or sets an existing one back to 1, updateRecordUsed
 * moves a status-1 record to 0, and existsFreeRecord checks whether a record exists. Each method
 * matches rows by example on customer id and batch id.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerFreeRecordMapper;
import cc.mirifen.mall.entity.customer.CustomerFreeRecordEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeRecordInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerFreeRecordService extends BaseService<CustomerFreeRecordEntity, Integer> implements CustomerFreeRecordInterface {
    @Resource
    private CustomerFreeRecordMapper customerFreeRecordMapper;


    @Override
    public boolean savefreeRecord(String customerId, String orderMainNo, Integer batchId, String creator) {
        CustomerFreeRecordEntity search = new CustomerFreeRecordEntity();
        search.setCustomerId(customerId);
        search.setBatchId(batchId);
        search.setOrderMainNo(orderMainNo);
        // The lookup also matches on the order number, so the same customer and batch under a
        // different order does not match here and gets a new row below.
        search = customerFreeRecordMapper.getSingle(search);
        if(search != null){
            search.setStataus(1);
            customerFreeRecordMapper.updateByPrimaryKeySelective(search);
            return true;
        }

        // When nothing matches, a new status-1 row is inserted, and the method returns true only
        // if the insert count is positive.
        search = new CustomerFreeRecordEntity();
        search.setCustomerId(customerId);
        search.setBatchId(batchId);
        search.setStataus(1);
        search.setCreateTime(new Date());
        search.setCreator(creator);
        search.setOrderMainNo(orderMainNo);
        int i = this.insert(search);
        return i > 0;
    }

    @Override
    public boolean updateRecordUsed(String customerId, Integer batchId) {
        CustomerFreeRecordEntity recordEntity = new CustomerFreeRecordEntity();
        recordEntity.setCustomerId(customerId);
        recordEntity.setBatchId(batchId);
        recordEntity.setStataus(1);
        // Only a status-1 row can match, so a second call for the same customer and batch returns
        // false.
        recordEntity = this.getSingle(recordEntity, 0L);
        if(recordEntity != null){
            recordEntity.setStataus(0);
            this.updateByPrimaryKeySelective(recordEntity);
            return true;
        }
        return false;
    }

    @Override
    public boolean existsFreeRecord(String customerId, Integer batchId, Integer addOrShow) {
        CustomerFreeRecordEntity recordEntity = new CustomerFreeRecordEntity();
        recordEntity.setCustomerId(customerId);
        recordEntity.setBatchId(batchId);
        // An addOrShow of 1 limits the check to status-1 rows; any other value, including null,
        // counts rows of either status.
        if(Integer.valueOf(1).equals(addOrShow)){
            recordEntity.setStataus(1);
        }
        return customerFreeRecordMapper.existsByEntity(recordEntity) > 0;
    }
}
