/*
 * Registers a MyBatis mapper for CustomerChannelsAddEntity that adds no statements beyond those it
 * inherits from BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerChannelsAddEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerChannelsAddMapper extends BaseDao<CustomerChannelsAddEntity, Integer>{

}
