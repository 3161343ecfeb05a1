/*
 * MyBatis mapper for customer safe question entities keyed by String, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerSafeQuestionEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerSafeQuestionMapper extends BaseDao<CustomerSafeQuestionEntity, String> {
    
}
