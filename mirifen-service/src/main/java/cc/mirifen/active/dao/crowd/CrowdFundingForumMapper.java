/*
 * MyBatis mapper for crowdfunding forum messages, keyed by Long. It writes a reply onto a message,
 * counts and lists messages for one crowdId and crowdType pair, and updates a message's like
 * count. The reply method binds its forumId argument under the name parentId, so its SQL must
 * refer to #{parentId}, not #{forumId}.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingForumEntity;
import cc.mirifen.active.entity.crowd.MallCrowdFundingForumVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CrowdFundingForumMapper extends BaseDao<CrowdFundingForumEntity, Long> {

    /**
     * 回复留言信息
     *
     * @param forumId
     * @param forumMsgReturnContent
     * @return
     */
    int updateCrowdFundingForumInfo(@Param("parentId") Long forumId,
                                    @Param("forumMsgReturnContent") String forumMsgReturnContent);

    /**
     * Returns a primitive int count and shares its crowdId and crowdType filters with
     * getCrowdFundingListByParam below. The list query also narrows by forumSource and customerId.
     */
    int getCrowdFundingCountByParam(@Param("crowdId") int crowdId,
                                    @Param("crowdType") int crowdType);

    /**
     * 获取留言列表信息
     *
     * @param crowdId
     * @param crowdType
     * @param forumSource
     * @param customerId
     * @return
     */
    List<MallCrowdFundingForumVo> getCrowdFundingListByParam(@Param("crowdId") int crowdId,
                                                             @Param("crowdType") int crowdType,
                                                             @Param("forumSource") String forumSource,
                                                             @Param("customerId") String customerId);

    /**
     * Takes the forum id as a String even though the entity key is Long. The int result is the
     * number of rows the statement changed.
     */
    int updateForumLikeCountInfo(@Param("forumId") String forumId);
}
