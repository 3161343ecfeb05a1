/*
 * MyBatis mapper for customer online entities keyed by String, declaring nothing beyond BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerOnlineMapper extends BaseDao<CustomerOnlineEntity,String> {
    
}
