/*
 * MyBatis mapper for customer openid entities keyed by String, with no methods of its own.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerOpenidMapper extends BaseDao<CustomerOpenidEntity, String> {

}
