/*
 * MyBatis mapper for invite detail rows. It reads a ticket id and a single detail by main order
 * number, and lists coupon records and rank entries for an inviteId. It also updates return
 * status, fund-taken flags, status by inviteId, and whole-detail data taken from an entity.
 */
package cc.mirifen.active.dao.invite;

import cc.mirifen.active.entity.active.RecordInfoEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.RankListBaseVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveInviteDetailMapper extends BaseDao<ActiveInviteDetailEntity, Integer> {

    /**
     * Boxed Integer that is null when no row matches, so it must be checked before unboxing.
     */
    Integer getInviteUserTicketId(@Param("orderMainNo") String orderMainNo);

    /**
     * 邀请盟友退货后，更新其状态（已失去资格）
     *
     * @param orderNo     订单编号
     * @param beInviteId 被邀请的好友ID
     * @param ticketId
     * @return
     */
    int updateRechangeStatus(@Param("orderMainNo") String orderNo,
                             @Param("customerId") String beInviteId,
                             @Param("ticketId") Integer ticketId);

    /**
     * The Java argument evaluteExpireTime is bound as "date", so the statement refers to it by
     * that name. As a single-object select, it returns null on no match and throws on several.
     */
    ActiveInviteDetailEntity getInviteDetailByOrderNo(@Param("orderMainNo") String orderMainNo,
                                                      @Param("date") Date evaluteExpireTime);

    /**
     * 获取填券
     * @param inviteId
     * @return
     */
    List<RecordInfoEntity> getCouponList(@Param("inviteId") String inviteId);

    int updateActiveInviteDetailInfo(ActiveInviteDetailEntity activeInviteDetail);

    /**
     * 更新提取资金的标识
     * @param inviteId
     * @return
     */
    int updateTakedFundStatus(@Param("inviteId") String inviteId);

    /**
     * 根据inviteId更新其所有子明细信息
     * @param inviteId
     * @return
     */
    int updateStatusByInviteId(@Param("inviteId") String inviteId);

    /**
     * Takes a start time, an inviteId and a boxed status that may be null, and returns rows mapped
     * to RankListBaseVo rather than entities.
     */
    List<RankListBaseVo> getRankListByCustomerId(@Param("beginTime") Date beginTime,
                                                 @Param("inviteId") String inviteId,
                                                 @Param("status") Integer status);
}
