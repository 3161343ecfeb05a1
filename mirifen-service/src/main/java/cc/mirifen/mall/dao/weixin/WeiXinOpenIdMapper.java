/*
 * MyBatis mapper for WeiXinOpenIdEntity rows keyed by String; it adds no methods beyond BaseDao.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinOpenIdEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WeiXinOpenIdMapper extends BaseDao<WeiXinOpenIdEntity, String> {


}
