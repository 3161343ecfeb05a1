/*
 * MyBatis mapper for WeiXinMediaEntity with Integer keys. It looks media up by media id or by
 * status and platform, pages results as WeiXinMediaVo, and lists WeiXinMediaOptionVo for a
 * platform.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaOptionVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeiXinMediaMapper extends BaseDao<WeiXinMediaEntity, Integer> {
    /**
     * Returns a list rather than a single entity, so several rows that share one media id come
     * back without error.
     */
    List<WeiXinMediaEntity> getMediaListByMediaId(@Param("mediaId") String mediaId);

    List<WeiXinMediaEntity> getMediaListByStatus(@Param("status") Integer status,@Param("platformId") Integer platformId);

    List<WeiXinMediaVo> getPageList(WeiXinMediaEntity entity);

    List<WeiXinMediaOptionVo> getMediaListForOption(@Param("platformId") Integer platformId);
}
