/*
 * MyBatis mapper for customer ad cookie entities keyed by Integer, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerAdCookieEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerAdCookieMapper extends BaseDao<CustomerAdCookieEntity,Integer>{

}
