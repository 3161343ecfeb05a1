/*
 * MyBatis mapper for WeiXinKeywordEntity with Integer keys. Each added query except the media one
 * takes a platform id, so keyword lookups are scoped per platform.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeiXinKeywordMapper extends BaseDao<WeiXinKeywordEntity, Integer> {
    List<WeiXinKeywordEntity> getEnableKeywordList(@Param("platformId") Integer platformId);

    /**
     * Declares a single entity result, so MyBatis throws TooManyResultsException if the query
     * matches more than one row.
     */
    WeiXinKeywordEntity getKeywordByKeyword(@Param("keyword") String keyword,@Param("platformId") Integer platformId);

    List<WeiXinKeywordEntity> getKeywordListByStatus(@Param("status") Integer status,@Param("platformId") Integer platformId);

    /**
     * The entity's properties serve as criteria, and the rows map into WeiXinKeywordVo.
     */
    List<WeiXinKeywordVo> getKeywordList4Media(WeiXinKeywordEntity weiXinKeywordEntity);
}
