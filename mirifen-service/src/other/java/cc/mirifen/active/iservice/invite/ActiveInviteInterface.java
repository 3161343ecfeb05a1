/*
 * Declares the contract for user-started invite activities: creating an invite from an activity,
 * an order or an entity; recording each participant's detail row; counting and raising invite
 * numbers; assigning prizes; and updating untaken, taken and prize funds. Queries return entities,
 * lists or PageInfo pages, and most writes return a BaseJsonVo. The exceptions are two
 * updateInviteNum overloads, which return boolean and void. Many saveActiveInvite overloads differ
 * only in their parameter lists, so the arguments a caller holds decide which path runs.
 */
package cc.mirifen.active.iservice.invite;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.invite.ActiveInviteQueryDo;
import cc.mirifen.active.entity.invite.ActiveInviteResultVo;
import cc.mirifen.active.entity.invite.ActiveJoinRecord;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.entity.tempCode.FundVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ActiveInviteInterface {
    //个人发起活动，查看个人参与的所有的活动创建的活动
    List<ActiveInviteResultVo> getCustomerInvietList(String cmsUserActiveName);

    /**
     * Shares the ActiveInviteQueryDo argument with getJoinOrderRcordList, but pages
     * ActiveInviteEntity rows where that method pages ActiveJoinRecord rows.
     */
    PageInfo<ActiveInviteEntity> getJoinRcordList(ActiveInviteQueryDo activeInviteQueryDo);


    PageInfo<ActiveJoinRecord> getJoinOrderRcordList(ActiveInviteQueryDo activeInviteQueryDo);

    BaseJsonVo updateRechangeStatus(String userCoupon, String rederpackageId);

    //查看个人参与的所有的活动创建的活动
    List<ActiveInviteDetailEntity> getInviteDetailList(String inviteId);

    //更新邀请数量
    boolean updateInviteNum(String inviteId, Integer num);

    //活动储存查看
    FundVo getFund(String activeId, String customerId);

    /**
     * Looks up by an example entity and returns the entity itself, whereas the overload with a
     * Date returns a BaseJsonVo.
     */
    ActiveInviteDetailEntity getActiveInviteDetailEntity(ActiveInviteDetailEntity param);

    //查看之前是否有这个人
    BaseJsonVo getActiveInviteDetailEntity(String activeId, String customerId, Date exData);
    //查看个人发起活动的详情信息
    ActiveInviteEntity getActiveInviteEntity(String inviteId);

    /**
     * The getActiveInviteEntity overloads select by invite id, by an example entity, by a product
     * and customer pair, or by a name, activity id and activity.
     */
    ActiveInviteEntity getActiveInviteEntity(ActiveInviteEntity invite);

    ActiveInviteEntity getActiveInviteEntity(String produtId, String customerId);

    ActiveInviteEntity getActiveInviteEntity(String name, String activeId, ActiveEntity activeEntity);

    BaseJsonVo saveActiveInvite(ActiveInviteEntity activeEntity);

    /**
     * Has the same parameter list as saveActiveInviteByInviteId below; only the different method
     * name lets both exist.
     */
    BaseJsonVo saveActiveInvite(MallOrderMainEntity mallOrderMainEntity, ActiveEntity activeEntity, String inviteId);

    /**
     * The activity-based saves differ only in whether a customer detail and an Integer id follow
     * name and activeId.
     */
    BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String name, String activeId, CustomerDetailVo customerDetailVo, Integer id);

    BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String name, String activeId, Integer id);

    //生成一条用户发起活动的记录
    BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String name, String activeId);

    BaseJsonVo saveActiveInviteByInviteId(MallOrderMainEntity mallOrderMainEntity, ActiveEntity activeEntity, String inviteId);

    //生成个人参与每一个用户历史
    BaseJsonVo saveActiveInvite(ActiveInviteEntity activeInviteEntity, ActiveInviteDetailEntity details);

    BaseJsonVo saveActiveInviteDetail(ActiveInviteDetailEntity details);

    //生成好友助力表
    BaseJsonVo saveActiveInviteDetail(String inviteId, String customerId, String discount, int InviteNum, RedpackageConfigDetailVo redpackageConfigDetailVo);

    BaseJsonVo addActiveInviteNum(ActiveInviteDetailEntity activeInviteDetailEntity);

    /**
     * The setPrize overloads take either an invite id with two Integers or an invite id with a
     * customer id.
     */
    BaseJsonVo setPrize(String inviteId, Integer prizeId, Integer integer);

    BaseJsonVo setPrize(String inviteId, String customerId);
    /**
     * Existence check that uses the same example-entity style as the getActiveInviteDetailEntity
     * lookup.
     */
    boolean existActiveInviteDetailEntity(ActiveInviteDetailEntity param);

    /**
     * The parameter named unLockInviteNum is a whole order entity; updateTakedFund takes the same
     * type.
     */
    BaseJsonVo updateUnTakedFund(MallOrderMainEntity unLockInviteNum);

    BaseJsonVo updateTakedFund(MallOrderMainEntity unLockInviteNum);

    /**
     * The second argument, grouponRefundOrderVo, is passed as a String.
     */
    BaseJsonVo updatePrizeFund(String inviteId, String grouponRefundOrderVo);

    /**
     * Void form keyed by a detail entity, unlike the boolean form keyed by invite id.
     */
    void updateInviteNum(ActiveInviteDetailEntity activeInviteDetailEntity, Integer num);

    /**
     * Integer and String second arguments separate the two getInviteNum overloads, so a literal
     * null second argument needs a cast.
     */
    Integer getInviteNum(String activeId, Integer status);

    Integer getInviteNum(String activeId, String activeInviteDetailEntity);
}
