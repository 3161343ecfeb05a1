/*
 * MyBatis mapper for WeiXinKeywordContentEntity rows keyed by Integer; it adds no methods.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WeiXinKeywordContentMapper extends BaseDao<WeiXinKeywordContentEntity, Integer> {

}
