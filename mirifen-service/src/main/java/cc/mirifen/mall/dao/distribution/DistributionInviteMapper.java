/*
 * MyBatis mapper for distribution invites, keyed by String rather than Integer, with one added
 * lookup.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;

import java.util.Date;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributionInviteMapper extends BaseDao<DistributionInviteEntity, String> {

    /**
     * Finds an invited customer's invite of one type; the mapped SQL sees the date as
     * current_time, and a single-object return means several matching rows make MyBatis throw.
     */
    public DistributionInviteEntity findByInvitedCustomerId(@Param("customerId") String customerId,
                                                            @Param("inviteType") Integer inviteType,
                                                            @Param("current_time") Date current_time);
}
