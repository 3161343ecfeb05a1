/*
 * MyBatis mapper for WeiXinBaseEntity records with Integer keys. It reads an access token by appid
 * or by platform id, writes an updated token back, and pages results as WeiXinBaseVo.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeiXinBaseMapper extends BaseDao<WeiXinBaseEntity, Integer> {
    WeiXinBaseEntity getAccessToken(@Param("appid") String appid);

    /**
     * Takes the whole entity, so the new token values are read from its properties. The int result
     * is the affected-row count.
     */
    int updateAccessToken(WeiXinBaseEntity entity);
    
    WeiXinBaseEntity getAccessTokenByPlatformId(@Param("platformId") Integer platformId);

    /**
     * The entity's properties act as the query criteria, and the rows map into WeiXinBaseVo
     * instead of the entity.
     */
    List<WeiXinBaseVo> getPageList(WeiXinBaseEntity entity);
}
