/*
 * MyBatis mapper for interaction detail entities keyed by Integer, declaring nothing beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.InteractionDetailEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InteractionDetailMapper extends BaseDao<InteractionDetailEntity,Integer> {

}
