/*
 * MyBatis mapper for CustomerUserEntity that declares nothing beyond BaseDao's operations, typed
 * to Integer.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerUserEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerUserMapper extends BaseDao<CustomerUserEntity,Integer> {

}
