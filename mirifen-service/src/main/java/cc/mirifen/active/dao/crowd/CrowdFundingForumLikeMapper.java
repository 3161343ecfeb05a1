/*
 * MyBatis mapper for likes on crowdfunding forum messages, keyed by Long. It lists one customer's
 * likes either overall or narrowed to a single forumId.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingForumLikeEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 根据customerId获取众筹留言信息
 */
@Mapper
public interface CrowdFundingForumLikeMapper extends BaseDao<CrowdFundingForumLikeEntity, Long> {

    List<CrowdFundingForumLikeEntity> getCrowdForumLikeInfoByCustomeId(@Param("customerId") String customerId);

    /**
     * forumId is a String here, although CrowdFundingForumMapper keys forum messages by Long.
     */
    List<CrowdFundingForumLikeEntity> getCustomerLikeInfo(@Param("customerId") String customerId,
                                                          @Param("forumId") String forumId);
}
