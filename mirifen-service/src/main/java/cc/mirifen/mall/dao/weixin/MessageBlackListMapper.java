/*
 * MyBatis mapper for MessageBlackListEntity rows keyed by Integer; it adds no methods beyond
 * BaseDao.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MessageBlackListEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MessageBlackListMapper extends BaseDao<MessageBlackListEntity,Integer>{


}
