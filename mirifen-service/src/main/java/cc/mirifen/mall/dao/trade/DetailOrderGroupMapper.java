/*
 * MyBatis mapper for detail order group rows that declares only BaseDao with a String key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.DetailOrderGroupEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DetailOrderGroupMapper extends BaseDao<DetailOrderGroupEntity,String> {
}
