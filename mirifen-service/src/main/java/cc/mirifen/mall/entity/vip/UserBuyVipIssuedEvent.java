/*
 * Carrier for a successful membership purchase or renewal, pairing the customer with their
 * membership entity. It has no behaviour, and nothing in it checks that the two objects belong
 * together.
 */
package cc.mirifen.mall.entity.vip;

import cc.mirifen.mall.entity.customer.CustomerEntity;

/**
 * 用户购买续费或其他等成功后的事件
 */
public class UserBuyVipIssuedEvent {
    /** 用户信息*/
    private CustomerEntity customerEntity;
    /** 用户会员信息*/
    private MallVipEntity mallVipEntity;

    public CustomerEntity getCustomerEntity() {
        return customerEntity;
    }

    public void setCustomerEntity(CustomerEntity customerEntity) {
        this.customerEntity = customerEntity;
    }

    public MallVipEntity getMallVipEntity() {
        return mallVipEntity;
    }

    public void setMallVipEntity(MallVipEntity mallVipEntity) {
        this.mallVipEntity = mallVipEntity;
    }

    @Override
    public String toString() {
        // The output depends on each entity's toString, and either field prints as null if unset.
        return "UserBuyVipIssuedEvent{" +
            "customerEntity=" + customerEntity +
            ", mallVipEntity=" + mallVipEntity +
            '}';
    }
}
