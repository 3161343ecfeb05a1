/*
 * MyBatis mapper for customer info detail entities keyed by String, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerInfoDetailEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerInfoDetailMapper extends BaseDao<CustomerInfoDetailEntity,String> {
    
}
