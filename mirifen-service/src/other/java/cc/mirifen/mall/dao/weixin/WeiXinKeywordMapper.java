/*
 * MyBatis mapper for WeiXinKeywordEntity with keyword lookups scoped by platform group, platform
 * and status, plus a list query returning WeiXinKeywordVo.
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
    List<WeiXinKeywordEntity> getEnableKeywordList(@Param("platformGroupId") Integer platformGroupId);

    /**
     * It returns a single entity, so the statement must yield at most one row for a keyword and
     * platform, and MyBatis throws if more come back.
     */
    WeiXinKeywordEntity getKeywordByKeyword(@Param("keyword") String keyword, @Param("platformId") Integer platformId);

    List<WeiXinKeywordEntity> getKeywordListByStatus(@Param("status") Integer status, @Param("platformId") Integer platformId);

    /**
     * A whole entity serves as the filter, so the statement reads its properties by name.
     */
    List<WeiXinKeywordVo> getKeywordList4Media(WeiXinKeywordEntity keywordEntity);

}
