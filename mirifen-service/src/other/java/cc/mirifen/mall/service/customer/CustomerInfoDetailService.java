/*
 * Stores one detail record per customer id, reading it through a two-hour cache keyed by that id
 * and saving it by insert-or-update. Each save then drops the cached entry for that id and
 * notifies the VIP service of the info task.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerInfoDetailMapper;
import cc.mirifen.mall.entity.customer.CustomerInfoDetailEntity;
import cc.mirifen.mall.iservice.customer.CustomerInfoDetailInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.google.code.ssm.api.InvalidateSingleCache;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerInfoDetailService extends BaseService implements CustomerInfoDetailInterface {

    @Autowired
    private CustomerInfoDetailMapper customerInfoDetailMapper;

    @Autowired
    private MallVipInterface vipService;

    @Override
    @ReadThroughSingleCache(namespace = "getCustomerInfoDetail", expiration = 60 * 60 * 2)
    public CustomerInfoDetailEntity getCustomerInfoDetail(@ParameterValueKeyProvider String customerId) {
        return this.customerInfoDetailMapper.selectByPrimaryKey(customerId);
    }

    @Override
    @InvalidateSingleCache(namespace = "getCustomerInfoDetail")
    public CustomerInfoDetailEntity updateCustomerInfoDetail(@ParameterValueKeyProvider String customerId, CustomerInfoDetailEntity customerInfoDetailEntity) {
        // Overwrites any id the caller put in the entity, so the save always targets customerId.
        customerInfoDetailEntity.setCustomerId(customerId);
        CustomerInfoDetailEntity temp = this.customerInfoDetailMapper.selectByPrimaryKey(customerId);
        // No existing row means first save, so insert; otherwise update the existing row.
        if (temp == null) {
            this.customerInfoDetailMapper.insertSelective(customerInfoDetailEntity);
        } else {
            this.customerInfoDetailMapper.updateByPrimaryKeySelective(customerInfoDetailEntity);
        }
        // Reached on both the insert and update paths.
        this.vipService.finishTaskImproveInfo(customerId);

        return customerInfoDetailEntity;
    }
}
