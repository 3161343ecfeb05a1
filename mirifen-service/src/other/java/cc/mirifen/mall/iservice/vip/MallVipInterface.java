/*
 * Declares the VIP membership service. Conditions, rewards, rights, tasks and task rewards are
 * each listed by level, either whole or in pages. Rewards, rights, tasks and task rewards are
 * deleted by String id. Customer methods check and perform level-ups, read a customer's VIP info
 * or create it, link tasks and rewards to a customer, claim rewards and finish tasks. Other
 * methods report VIP-day state, VIP counts and option lists for selection.
 */
package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.entity.vip.MallVipRewardsEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsVo;
import cc.mirifen.mall.entity.vip.MallVipTasksEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksRewardsEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface MallVipInterface {

    /**
     * Each of the five list families has this typed unpaged form and an overload with int page and
     * limit that returns a raw PageInfo.
     */
    List<MallVipConditionEntity> conditionList(Integer level);

    PageInfo conditionList(Integer level, int page, int limit);

    BaseJsonVo saveVipCondition(MallVipConditionEntity entity);

    List<MallVipRewardsEntity> rewardsList(Integer level);

    PageInfo rewardsList(Integer level, int page, int limit);

    BaseJsonVo saveVipRewards(MallVipRewardsEntity entity);

    void deleteVipRewards(String id);

    /**
     * Unlike the other list methods, rights come back as MallVipRightsVo views rather than
     * entities.
     */
    List<MallVipRightsVo> rightsList(Integer level);

    PageInfo rightsList(Integer level, int page, int limit);

    /**
     * Reads one right by its String id.
     */
    MallVipRightsEntity getRight(String id);

    BaseJsonVo saveVipRights(MallVipRightsEntity entity);

    void deleteVipRights(String id);

    /**
     * Takes both the id and the new status as Strings.
     */
    BaseJsonVo rightsChangeStatus(String id,String status);

    /**
     * Takes a whole rights entity rather than separate id and level arguments.
     */
    BaseJsonVo updateByIdLevel(MallVipRightsEntity entity);

    List<MallVipTasksEntity> tasksList(Integer level);

    PageInfo tasksList(Integer level, int page, int limit);

    BaseJsonVo saveVipTasks(MallVipTasksEntity entity);

    void deleteVipTasks(String id);

    List<MallVipTasksRewardsEntity> tasksRewardsList(Integer level);

    PageInfo tasksRewardsList(Integer level, int page, int limit);

    BaseJsonVo saveVipTasksRewards(MallVipTasksRewardsEntity entity);

    void deleteVipTasksRewards(String id);

    /**
     * Both arguments are Strings, levelId first and id second, so swapping them still compiles.
     */
    BaseJsonVo customerLevelUp(String levelId, String id);

    /**
     * 检测用户是否可以升级
     * @param customerId 会员ID
     * @return
     */
    BaseJsonVo checkCustomerCanLevelUp(String phone, String customerId);

    /**
     * 查询用户会员信息
     *
     * @param customerId
     * @return
     */
    MallVipEntity getUserVipInfo(String customerId);

    /**
     * 查询用户会员信息，若无则自动添加为普卡会员
     *
     * @param customerId
     * @return
     */
    MallVipEntity getUserVipInfoBycustomerId(String customerId);

    /**
     * 普通卡会员变更时删除会员缓存信息
     *
     * @param customerId
     */
    void deleteUserVipInfoCache(String customerId);

    //关联会员任务信息到用户
    void customerVipTaskRelation(String customerId);

    //更新到会员关联的奖励信息
    void customerVipRewardRelation(String customerId);

    /**
     * 领取用户会员奖励
     *
     * @param customerId
     * @param taskId
     * @param dynamicTaskStatus 1：已经完成  2：未完成
     * @return
     */
    BaseJsonVo customerVipReward(String customerId, String taskId, Integer dynamicTaskStatus);

    //获取会员中心信息
    Map<String, Object> centerInfo(String customerId);

    //检测用户是否有权益
    MallVipRightsEntity checkCustomerRight(String customerId, String rightId);

    /**
     * Takes the customer id first and the task id second; both are Strings, so their order isn't
     * checked by the compiler.
     */
    BaseJsonVo finishTask(String customerId, String taskId);

    //首波1.2任务，会员任务是否达标
    Boolean isFinishedTask12ask(String customerId);

    //首波5元任务，会员任务是否达标
    Boolean isFinishedTask5yuan(String customerId);

    //绑定手机会员任务是否完成 会员绑定手机号以后可以直接完成
    BaseJsonVo finishTaskBindMobile(String customerId);

    //完善个人信息，会员绑定手机号(如果没有绑定手机号，则需要绑定以后直接完成)以后可以直接完成
    BaseJsonVo finishTaskImproveInfo(String customerId);

    //评价，有评价即可完成
    BaseJsonVo finishEvaluate(String customerId);

    //发送会员升级通知消息
    BaseJsonVo sendTemplateVipLevelUpNoticeMessage(String customerId);

    /**
     * The new level is a boxed Integer and may be null.
     */
    BaseJsonVo updateVipLevel(String customerId, Integer rightsLevel);

    //判断今天是否是会员日
    Boolean isVipDayNow();

    //获取当前星期开启的会员日和优惠券
    Map<String, Object> getMallVipDay();

    /**
     * Takes the same Map<String, Object> shape that getMallVipDay returns.
     */
    void setVipDay(Map<String, Object> res);

    //获取会员所有条件
    List<MallSelectDataVo> getOptionConditionList(Integer type);

    //会员所有任务标题
    List<MallSelectDataVo> getOptionTaskList(Integer type);

    //获取宝贝上设置的会员价所有的会员卡
    List<MallSelectDataVo> getOptionVipQrcodesList(Integer level);

    /**
     * 根据RightsLevel分组获取vip数量
     * @return
     * @param type 激活状态
     */
    BaseJsonVo getVipCount(Integer type);

    /**
     * 根据状态获取已上架的会员
     * @param status
     * @return
     */
    List<MallVipRightsVo> getVipListByStatus(Integer status);
}
