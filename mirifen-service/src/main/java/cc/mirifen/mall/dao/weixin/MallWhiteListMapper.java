/*
 * MyBatis mapper for MallWhiteListEntity rows keyed by Integer; it adds no methods beyond BaseDao.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MallWhiteListEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallWhiteListMapper extends BaseDao<MallWhiteListEntity, Integer> {


}
