/*
 * Declares the VIP membership contract. It covers per-level queries for conditions, rewards,
 * rights, tasks and task rewards, customer level-up and level rebuilding, and task completion
 * keyed by customer and order IDs. It also covers reminder and notice sending, VIP-day settings
 * and paid VIP records. Mutations mostly return a BaseJsonVo result wrapper. Deletes and several
 * rebuild and send calls return void, so callers of those get no result object. Customer and order
 * identifiers are mostly passed as plain Strings.
 */
package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.entity.vip.MallVipNoticeTemplateEntity;
import cc.mirifen.mall.entity.vip.MallVipQuestionnairePaperEntity;
import cc.mirifen.mall.entity.vip.MallVipRewardsEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksRewardsEntity;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.entity.vip.MallVipVo;
import cc.mirifen.mall.entity.vip.SimpleVipVo;

import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MallVipInterface {
	
	/**
	 * Each of the five entity kinds below follows the same shape. There is a List overload for one
	 * level and a PageInfo overload that adds page index and size, then a single get, a save
	 * returning BaseJsonVo and a void delete.
	 */
	List<MallVipConditionEntity> conditionList(Integer vipLevel);
	PageInfo conditionList(Integer vipLevel,int page,int size);
	MallVipConditionEntity getCondition(String id);
	BaseJsonVo saveVipCondition(MallVipConditionEntity entity);

	void deleteVipCondition(String id);

	List<MallVipRewardsEntity> rewardsList(Integer vipLevel);
	PageInfo rewardsList(Integer vipLevel, int pageIndex, int pageSize);
	MallVipRewardsEntity getReward(String id);
	BaseJsonVo saveVipRewards(MallVipRewardsEntity entity);

	void deleteVipRewards(String id);

	List<MallVipRightsEntity> rightsList(Integer vipLevel);
	PageInfo rightsList(Integer vipLevel, int pageIndex, int pageSize);
	/**
	 * getRight looks up by right type, not by id; getRightById takes the id. Both take a String,
	 * so calling the wrong one still compiles.
	 */
	MallVipRightsEntity getRight(String rightType);
	MallVipRightsEntity getRightById(String id);
	BaseJsonVo saveVipRights(MallVipRightsEntity entity);
    BaseJsonVo updateVipRights(MallVipRightsEntity entity);
	void deleteVipRights(String id);
    BaseJsonVo rightsChangeStatus(String id, String status);
    BaseJsonVo updateByIdLevel(MallVipRightsEntity entity);

	List<MallVipTasksEntity> tasksList(Integer vipLevel);
	PageInfo tasksList(Integer vipLevel, int pageIndex, int pageSize);
	MallVipTasksEntity getTask(String id);
	BaseJsonVo saveVipTasks(MallVipTasksEntity entity);
	void deleteVipTasks(String id);

	List<MallVipTasksRewardsEntity> tasksRewardsList(Integer vipLevel);
	PageInfo tasksRewardsList(Integer vipLevel, int pageIndex, int pageSize);
	MallVipTasksRewardsEntity getTasksRewards(String id);
	BaseJsonVo saveVipTasksRewards(MallVipTasksRewardsEntity entity);
	void deleteVipTasksRewards(String id);

	BaseJsonVo customerLevelUp(String customerID,String vipLevelID);

    BaseJsonVo checkCustomerCanLevelUp(String customerID, String vipLevelID);

    /**
     * The first two lookups both return MallVipEntity and differ only in the casing of their
     * parameter name. getUserVipVO returns the MallVipVo view instead.
     */
    MallVipEntity getUserVipInfo(String customerID);
    MallVipEntity getUserVipInfoBycustomerId(String customerId);
    MallVipVo getUserVipVO(String customerID);
	
	/**
	 * Returns void, so callers cannot tell whether a cached entry existed.
	 */
	void deleteUserVipInfoCache(String customerID);
	
	//会员升级推送任务
	void customerVipTaskRelation(String vipLevelID);

	//会员升级推送奖励
	void customerVipRewardRelation(String vipLevelID);

	BaseJsonVo customerVipReward(String customerID,String rewardsId,Integer rewardsType);

	Map<String, Object> centerInfo(String customerID);

    Map<String, Object> pushCustomerTask(String customerID);
	Map<String,Object> customerTasks(String customerID);

    /**
     * checkCustomerRight returns the rights entity directly. getCustomerRight wraps its outcome in
     * a BaseJsonVo for the same customer and right ID pair.
     */
    MallVipRightsEntity checkCustomerRight(String customerID, String rightID);
    BaseJsonVo getCustomerRight(String customerID,String rightID);

	/**
	 * The flag is a boxed Boolean, so callers may pass null as well as true or false.
	 */
	MallVipRightsEntity checkCustomerRightByType(String customerID, String rightType,Boolean flag);

	BaseJsonVo finishTask(String customerID,String taskId);
	/**
	 * Only the order ID is passed here, unlike the neighbouring finishTask variants that also take
	 * the customer ID.
	 */
	BaseJsonVo finishTaskAllTaste(String orderID);
	BaseJsonVo finishTaskVipOnly(String customerID,String orderID);
	BaseJsonVo finishTaskNewTaste(String customerID,String orderID);
    BaseJsonVo finishTaskMiaosha(String customerID, String orderID);
    /**
     * These return a boxed Boolean rather than boolean. Unboxing a null result into a primitive
     * throws NullPointerException, so callers should check for null first.
     */
    Boolean isFinishedTask12ask(String customerID);
    Boolean isFinishedTask5yuan(String customerID);
    BaseJsonVo finishTask5yuan(String customerID);

	/**
	 * Argument order here is order ID then customer ID, the reverse of the other finishTask
	 * methods. Both are Strings, so a swapped call compiles without complaint.
	 */
	BaseJsonVo finishTaskTuangou(String orderID,String customerID);
	BaseJsonVo finishTaskPleaseYoghourt(String customerID,String orderID);
	BaseJsonVo finishTaskTupianchuanbo(String customerID,String orderID);
	BaseJsonVo finishTaskOrderedTwice(String customerID);
    BaseJsonVo finishTaskRegularOrder(String customerID,String orderID);
	BaseJsonVo finishTaskCanteen(String customerID,String orderID);
	BaseJsonVo finishTaskBindMobile(String customerID);
	BaseJsonVo finishTaskImproveInfo(String customerID);
	BaseJsonVo finishEvaluate(String customerID);

	Integer getMaxLevelOrderShort(String customerID);

	BaseJsonVo sendTemplateVipLevelUpNoticeMessage(String customerID);

    BaseJsonVo saveVipQuestionnaire(List<MallVipQuestionnairePaperEntity> list);

    /**
     * Each row comes back as a HashMap from String keys to Object values rather than as an entity.
     */
    List<HashMap<String, Object>> getUnsendVipsByLevel(String type);

    MallVipNoticeTemplateEntity getVipReservationsRemindMessage(Integer level);

	void saveVipReservationsRemindMessage(MallVipNoticeTemplateEntity entity);

	boolean sendReservationsRemindMessageByLevel(int level);

	BaseJsonVo initVipData();

    /**
     * 更新用户实际等级
     * @param customerID
     * @param levelID
     */
	void updateVipLevel(String customerID, Integer levelID);

    /**
     * @param customerIds
     */
	void rebuildVipLevel(String customerIds);

	void rebuildVipLevelBatch();

	BaseJsonVo rebuildVipLevelEveryday();

    void sendVipReservationsRemindMessageByQueue(List<MallVipEntity> vipEntities, Map<String, String> content);

	List<Integer> rightsLevels();

	/**
	 * Unlike checkCustomerRightByType, this takes an order type and yields a primitive boolean
	 * rather than a rights entity.
	 */
	boolean checkVipRightByType(String customerID, String orderType);

	Boolean isVipDayNow();

	Boolean isVip(String customerID);

	/**
	 * getMallVipDay and setVipDay exchange the VIP-day settings as the same untyped
	 * String-to-Object map.
	 */
	Map<String, Object> getMallVipDay();

	void setVipDay(Map<String, Object> setData);

    BaseJsonVo sendVipTextMessage(int vipLevel, int payType, Boolean payFlag);

    List<MallSelectDataVo> getOptionConditionList(Integer vipLevel);

    List<MallSelectDataVo> getOptionTaskList(Integer vipLevel);

    List<MallSelectDataVo> getOptionVipQrcodesList(Integer vipLevel);

    BaseJsonVo getVipCount(Integer level);

    void finishAllTasksByFinishOrder(String customerId, String orderId);

    /**
     * 用户某会员类型(VipLevelTypeEnum)的会员信息,没有时各字段为空
     */
    SimpleVipVo getSimpleVipVo(String customerId, Integer vipType);

    /**
     * 用户会员购买方式(CustomerBuyTypeEnum)
     */
    Integer getBuyType(String customerId, Integer vipType);

    /**
     * 付费会员订单对应的会员记录
     */
    MallVipTimeEntity getPayedVipRecord(String orderMainNo);

    /**
     * 付费会员订单退款,会员记录失效
     */
    BaseJsonVo refundVip(String orderMainNo);

    /**
     * 凭主卡会员号领取副卡
     */
    BaseJsonVo saveFreeVip(String vipNo, String customerId);

    /**
     * 购买超级会员订单支付成功后开通会员
     */
    BaseJsonVo paySuccessCreateVip(MallOrderMainEntity orderMainEntity);

    /**
     * 超级会员中心信息
     */
    BaseJsonVo getSupperVipCenter(String customerId);
}
