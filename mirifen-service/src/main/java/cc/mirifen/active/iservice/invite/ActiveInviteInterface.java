/*
 * Declares the invite side of activities. It covers who a user invited and how they rank, invite
 * records and their detail rows, and binding and completing invite relations from an order, an
 * open id or a weixinNo. It also covers the fund, prize and invite counts that follow.
 * saveActiveInvite alone has eleven overloads that start from an entity, an order, an activity or
 * bare strings, so the argument types and their order pick the overload. Return values mix
 * BaseJsonVo wrappers, entities, booleans and counts.
 */
package cc.mirifen.active.iservice.invite;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.invite.RankListBaseVo;
import cc.mirifen.active.entity.invite.RankListVo;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.entity.tempCode.FundVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerNickVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ActiveInviteInterface{

    /**
     * 获取邀请用户信息
     */
    List<CustomerNickVo> getInviteCustomerNickVoList(String inviteId, String activeNo);

    /**
     * Paged form for a whole activity, with showNum and resultNum as primitive ints. The next
     * overload returns a plain list for one customer under a bind code and status.
     */
    PageInfo<RankListVo> getRankList(String activeNo, int showNum, int resultNum);

    /**
     * 用户在该活动邀请到的人（按状态）
     */
    List<RankListBaseVo> getRankList(String bindCode, String customerId, Integer status);

    BaseJsonVo updateRechangeStatus(String activeNo, String openId);

    public List<ActiveInviteDetailEntity> getInviteDetailList(String inviteId);

    List<ActiveInviteDetailEntity> getInviteDetailList(String inviteId, String openId);

    /**
     * Returns a boolean; the other updateInviteNum overload, taking a detail entity and
     * inviteTimes, returns void.
     */
    boolean updateInviteNum(String id, Integer inviteNum);




    public FundVo getFund(String activeNo, String openId);

    /**
     * 根据发放金额类型和邀请码自动生成活动记录
     */
    ActiveInviteDetailEntity getActiveInviteDetailEntity(ActiveInviteDetailEntity activeInviteDetailEntity);

    /**
     * Of the three getActiveInviteDetailEntity overloads, only this one wraps its result in
     * BaseJsonVo and takes a Date; the next takes the day as a String.
     */
    BaseJsonVo getActiveInviteDetailEntity(String inviteId, String customerId, Date date);

    ActiveInviteDetailEntity getActiveInviteDetailEntity(String inviteId, String day);


    /**
     * getActiveInviteEntity can be reached by invite id, by an example entity, by decodeInviteId
     * with open id, or by openIdOrWeixinNo with activity number and entity.
     */
    ActiveInviteEntity getActiveInviteEntity(String inviteId);

    ActiveInviteEntity getActiveInviteEntity(ActiveInviteEntity activeInviteEntity);

    ActiveInviteEntity getActiveInviteEntity(String decodeInviteId, String openId);

    /**
     * The first parameter is named openIdOrWeixinNo and is passed alongside both activeNo and an
     * ActiveEntity.
     */
    ActiveInviteEntity getActiveInviteEntity(String openIdOrWeixinNo, String activeNo, ActiveEntity active);


    BaseJsonVo saveActiveInvite(ActiveInviteEntity activeInviteEntity);

    /**
     * 保存分享详情
     */
    BaseJsonVo saveActiveInvite(MallOrderMainEntity orderMain, ActiveEntity activePrepay, String inviteId);

    BaseJsonVo saveActiveInvite(ActiveEntity active, String openId, String inviteId, CustomerDetailVo customerDetailVo, Integer inviteCustomerId);

    /**
     * 保存分享详情
     */
    BaseJsonVo saveActiveInvite(String openId, String weixinNo, CustomerDetailVo customerDetailVo);

    /**
     * 保存分享详情
     */
    BaseJsonVo saveActiveInvite(String weixinNo, String activeNo, String openId);

    /**
     * 绑定邀请关系
     */
    BaseJsonVo saveActiveInvite(String weixinNo, ActiveEntity activePrepay, String bindCode);

    /**
     * Differs from the next overload only by taking activeNo as a String where that one takes an
     * ActiveEntity; receiverOpenId is declared Integer in both.
     */
    BaseJsonVo saveActiveInvite(String openId, String activeNo, String bindCode, Integer receiverOpenId);


    BaseJsonVo saveActiveInvite(String openId, ActiveEntity activePrepay, String bindCode, Integer receiverOpenId);

    BaseJsonVo setActiveInviteOrder(String inviteId, String petOpenId, String petNickName, String petHeadUrl);

    BaseJsonVo setActiveInviteSuccess(String id, String openId, CustomerDetailVo baseCustomerInfoEntity);

    /**
     * 订单信息累加获取关系id
     *
     * @param inviteId     邀请id
     * @param customerId   客户编号
     * @param openId       客户微信号
     */
    BaseJsonVo setActiveInviteSuccessByCustomerId(String inviteId, String customerId, String openId);

    /**
     * 保存分享详情
     */
    BaseJsonVo setActiveInviteSuccess(String inviteId, String openId, String activeNo);

    /**
     * Takes appId, where the other setActiveInviteSuccess overloads take a CustomerDetailVo or an
     * activeNo.
     */
    BaseJsonVo setActiveInviteSuccess4NoOrder(String inviteId,String appId, String openId);

    /**
     * The only saveActiveInvite overload whose BaseJsonVo is typed, carrying an
     * ActiveInviteEntity. saveActiveInviteByOpenId below takes the same four arguments and returns
     * an untyped BaseJsonVo.
     */
    public BaseJsonVo<ActiveInviteEntity> saveActiveInvite(ActiveEntity active, String openId, String orderNo, Integer inviteCustomerId);

    public BaseJsonVo saveActiveInviteByOpenId(ActiveEntity active, String openId, String orderNo, Integer inviteCustomerId);


    /**
     * 更新保存分享详情
     */
    BaseJsonVo saveActiveInvite(ActiveEntity active, String openId, String inviteId);

    /**
     * Same as the next overload without inviteCustomerId; both start from an order and an
     * activity.
     */
    BaseJsonVo saveActiveInviteByInviteId(MallOrderMainEntity orderMain, ActiveEntity activePrepay, String inviteId);

    BaseJsonVo saveActiveInviteByInviteId(MallOrderMainEntity orderMain, ActiveEntity activePrepay, String inviteId, Integer inviteCustomerId);


    /**
     * Takes an invite entity and a detail entity together in one call.
     */
    BaseJsonVo saveActiveInvite(ActiveInviteEntity invE, ActiveInviteDetailEntity ivdE);

    /**
     * 生成活动明细
     */
    BaseJsonVo saveActiveInviteDetail(ActiveInviteDetailEntity activeInviteDetailEntity);

    /**
     * saveActiveInviteDetail overloads share inviteId, activeNo and openId first. This one then
     * takes a primitive int num with a red-package config detail; the next takes a from string and
     * a boxed Integer payAmount.
     */
    BaseJsonVo saveActiveInviteDetail(String inviteId, String activeNo, String openId, int num, RedpackageConfigDetailVo configDetail);

    BaseJsonVo saveActiveInviteDetail(String inviteId, String activeNo, String openId, String from, Integer payAmount);

    /**
     * 累计邀请新客户数目
     */
    BaseJsonVo addActiveInviteNum(ActiveInviteDetailEntity activeInviteDetail);

    /**
     * setPrize and updatePrizeFund both take activeNo first, then customerId.
     */
    BaseJsonVo setPrize(String activeNo, String customerId);

    BaseJsonVo updateUnTakedFund(MallOrderMainEntity order);

    BaseJsonVo updatePrizeFund(String activeNo, String customerId);

    void updateInviteNum(ActiveInviteDetailEntity activeInviteDetail, Integer inviteTimes);

    /**
     * Both getInviteNum overloads start with a String but mean different things. Here it is
     * activeNo then a stage; in the next it is customerId then activeNo, so any call with two
     * Strings resolves to that form.
     */
    Integer getInviteNum(String activeNo, Integer stage);

    /**
     * 根据微信号和预售活动获取邀请分享详情
     *
     * @param customerId 客户编号（已加密）
     * @param activeNo   预售活动编号
     * @return 邀请分享详情
     */
    Integer getInviteNum(String customerId, String activeNo);
}
