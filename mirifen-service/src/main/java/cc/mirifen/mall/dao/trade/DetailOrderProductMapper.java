/*
 * MyBatis mapper for detail order product rows, with only BaseDao's operations and a String key.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.DetailOrderProductEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DetailOrderProductMapper extends BaseDao<DetailOrderProductEntity,String> {

}
