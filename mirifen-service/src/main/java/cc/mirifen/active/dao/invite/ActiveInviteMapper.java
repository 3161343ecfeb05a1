/*
 * MyBatis mapper for invite main rows, keyed by String. It covers the rank list, invite-count
 * updates, prize marking, fund updates, a lookup by customer and activeNo, and a single insert.
 * Several methods bind Java arguments under other names: customerId becomes bindCode in
 * getRankList. The fund updates bind amount and inviteId, except updatePrizeFund, which takes
 * balanceCount.
 */
package cc.mirifen.active.dao.invite;

import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveInviteMapper extends BaseDao<ActiveInviteEntity, String> {
    /**
     * 得到排名列表
     *
     * @param customerId
     * @param beginTime
     * @return
     */
    List<ActiveInviteEntity> getRankList(@Param("bindCode") String customerId,
                                         @Param("beginTime") Date beginTime);

    /**
     * 主表更新邀请入口
     * @param inviteId
     * @return
     */
    int updateActiveInviteNum(@Param("inviteId") String inviteId);

    /**
     * Only inviteId is passed, unlike updateInviteNum2, which also supplies the number to apply.
     */
    int updateInviteNum(@Param("inviteId") String inviteId);

    /**
     * 下单或者扫码后填券更新积累人数
     *
     * @param inviteId
     * @param num
     * @return
     */
    int updateInviteNum2(@Param("inviteId") String inviteId,
                         @Param("num") Integer num);

    /**
     * 将排名列表前N位设置为已抽奖
     *
     * @param prizeTime
     * @param userCount
     * @param activeType
     * @param customerId
     * @return
     */
    int setPrize(@Param("prizeTime") Date prizeTime,
                 @Param("userCount") Integer userCount,
                 @Param("activeType") Integer activeType,
                 @Param("customerId") String customerId);

    /**
     * 将某活动中对应会员设置为已抽奖
     *
     * @param prizeTime
     * @param bindCode
     * @param customerId
     * @return
     */
    int setPrizeByBindCode(@Param("prizeTime") Date prizeTime,
                           @Param("bindCode") String bindCode,
                           @Param("customerId") String customerId);

    /**
     * The untaken, taken and released fund updates share the same (Integer amount, String
     * inviteId) signature, so the compiler cannot catch a call to the wrong one.
     */
    int updateUnTakedFund(@Param("amount") Integer amount,
                          @Param("inviteId") String inviteId);

    int updateTakedFund(@Param("amount") Integer amount,
                        @Param("inviteId") String inviteId);

    /**
     * Here inviteId comes first and the amount is named balanceCount, the reverse order of the
     * other fund updates.
     */
    int updatePrizeFund(@Param("inviteId") String inviteId,
                        @Param("balanceCount") Integer balanceCount);

    int updateReleasedFund(@Param("amount") Integer amount,
                           @Param("inviteId") String inviteId);

    /**
     * Single-object select that returns null when no row matches and throws if several do.
     */
    ActiveInviteEntity getInviteId(@Param("customerId") String customerId, @Param("activeNo") String activeNo);

    /**
     * Inserts one entity, and MyBatis returns the inserted row count.
     */
    int insertActiveInvite(ActiveInviteEntity invite);
}
