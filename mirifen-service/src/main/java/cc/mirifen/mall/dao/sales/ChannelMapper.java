/*
 * MyBatis mapper for ChannelEntity rows keyed by Integer, using only inherited BaseDao operations.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.ChannelEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ChannelMapper extends BaseDao<ChannelEntity, Integer> {
}
