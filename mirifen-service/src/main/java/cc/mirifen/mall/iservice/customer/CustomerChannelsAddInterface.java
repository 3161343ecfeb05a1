package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerChannelsAddEntity;

/**
 * 客户使用渠道新增表
 */
public interface CustomerChannelsAddInterface extends BaseInterface<CustomerChannelsAddEntity,Integer> {
}
