/*
 * Registers a MyBatis mapper for CustomerFreeRecordEntity that adds no statements beyond those it
 * inherits from BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerFreeRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerFreeRecordMapper extends BaseDao<CustomerFreeRecordEntity, Integer>{

}
