/*
 * Declares a MyBatis mapper that saves an SMS history record and fetches a CustomerMobileEntity
 * matched on the properties of the entity passed in.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerMobileEntity;
import cc.mirifen.mall.entity.customer.SmsHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerMobileMapper extends BaseDao<CustomerMobileEntity, Integer>{

	int saveSmsHistory(SmsHistoryEntity smsHistory);

	CustomerMobileEntity getCode(CustomerMobileEntity customerMobile);
}
