/*
 * Reads a CustomerInfoDetailEntity by openId and updates one by customerId, and both calls return
 * an entity.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.mall.entity.customer.CustomerInfoDetailEntity;

public interface CustomerInfoDetailInterface {
    CustomerInfoDetailEntity getCustomerInfoDetail(String openId);

    CustomerInfoDetailEntity updateCustomerInfoDetail(String customerId, CustomerInfoDetailEntity customerInfoDetail);
}
