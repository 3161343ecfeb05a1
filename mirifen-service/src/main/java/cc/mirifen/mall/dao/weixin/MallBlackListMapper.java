/*
 * MyBatis mapper for MallBlackListEntity rows keyed by Integer; it adds no methods to those
 * inherited from BaseDao.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MallBlackListEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallBlackListMapper extends BaseDao<MallBlackListEntity,Integer>{


}
