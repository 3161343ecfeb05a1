/*
 * Implements the mall's membership-level service on MyBatis mappers. It covers admin create,
 * update and delete for level conditions, rewards, rights, tasks and task rewards, and the
 * customer flow that raises a level after an order, seeds per-level task and reward relation rows,
 * pays out rewards and builds the member-center view. Per-customer VIP info and the center view
 * are read-through cached in memcached under the "VIP" and "VIP_CENTER_INFO" namespaces, keyed by
 * customer id. The level-change, reward-claim and task-completion paths call
 * deleteUserVipInfoCache so the next read reloads from the database. A "VIP day" window is kept as
 * a JSON string under one memcached key.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.common.enums.customer.VipRightTypeEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.vip.MallVipConditionMapper;
import cc.mirifen.mall.dao.vip.MallVipLogMapper;
import cc.mirifen.mall.dao.vip.MallVipMapper;
import cc.mirifen.mall.dao.vip.MallVipRewardsMapper;
import cc.mirifen.mall.dao.vip.MallVipRewardsRelationMapper;
import cc.mirifen.mall.dao.vip.MallVipRightsMapper;
import cc.mirifen.mall.dao.vip.MallVipTasksMapper;
import cc.mirifen.mall.dao.vip.MallVipTasksRelationMapper;
import cc.mirifen.mall.dao.vip.MallVipTasksRewardsMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.entity.vip.MallVipLogEntity;
import cc.mirifen.mall.entity.vip.MallVipRewardsEntity;
import cc.mirifen.mall.entity.vip.MallVipRewardsRelationEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsVo;
import cc.mirifen.mall.entity.vip.MallVipTasksEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksRelationEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksRewardsEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.thirdparty.OldWealthUtil;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MallVipService extends BaseService implements MallVipInterface {
    @Autowired
    private MallVipMapper vipMapper;

    @Autowired
    private MallVipConditionMapper vipConditionMapper;

    @Autowired
    MallVipTasksMapper tasksMapper;

    @Autowired
    MallVipTasksRelationMapper vipTaskRelationMapper;

    @Autowired
    MallVipTasksRewardsMapper vipTasksRewardsMapper;

    @Autowired
    MallVipRewardsMapper vipRewardsMapper;

    @Autowired
    MallVipRewardsRelationMapper vipRewardsRelationMapper;

    @Autowired
    MallVipRightsMapper vipRightsMapper;

    @Autowired
    MallVipLogMapper vipLogMapper;

    @Autowired
    @Lazy
    private CustomerInterface customerService;

    @Lazy
    @Autowired
    private MallOrderMainInterface orderMainService;

    @Lazy
    @Autowired
    private MallOrderInterface orderService;

    @Autowired
    private OldWealthUtil oldWealthUtil;

    @Autowired
    private MallProductPicInterface picService;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketService;

    @Autowired
    private DictionaryInterface dicService;

    @Autowired
    private ActiveQrcodeInterface qrcodeService;

    @Lazy
    @Autowired
    private MallVipInterface vipInterface;

    @Autowired
    private AccountBalanceInterface accountBalanceInterface;


    /**
     * Cached in the "VIP" namespace keyed by platform group id; saveVipCondition does not clear
     * this entry.
     */
    @ReadThroughSingleCache(namespace = "VIP")
    @Override
    public List<MallVipConditionEntity> conditionList(@ParameterValueKeyProvider Integer platformGroupId) {
        MallVipConditionEntity searchParam = new MallVipConditionEntity();
        searchParam.setPlatformGroupId(platformGroupId);

        return vipConditionMapper.getList(searchParam);
    }

    @Override
    public PageInfo conditionList(Integer platformGroupId, int currentPage, int pageSize) {
        // PageHelper's startPage applies to the next query run on this thread, so the list query
        // must follow it directly; the page totals are read back from page afterwards.
        Page<MallVipConditionEntity> page = PageHelper.startPage(currentPage, pageSize);

        List<MallVipConditionEntity> list = conditionList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        pg.setList(list);

        return pg;
    }

    @Override
    public BaseJsonVo saveVipCondition(MallVipConditionEntity vipCondition) {
        // Conditions of level type 2 carry a bind code that must be unique across all conditions.
        // When an existing condition is edited, its own row is filtered out first, so resaving it
        // with the same code is not rejected.
        if (vipCondition.getLevelType() == 2) {
            MallVipConditionEntity param1 = new MallVipConditionEntity();
            param1.setBindCode(vipCondition.getBindCode());
            List<MallVipConditionEntity> conditions = vipConditionMapper.getList(param1);
            if (conditions.size() > 0) {
                if (StringUtil.isNotEmpty(vipCondition.getId())) {
                    conditions = conditions.stream().filter(c -> !c.getId().equals(vipCondition.getId())).collect(Collectors.toList());
                }
                if (conditions != null && conditions.size() > 0) {
                    BaseJsonVo sr = new BaseJsonVo();
                    sr.setError("存在的绑定码");
                    return sr;
                }
            }

        }

        // A new condition is rejected when any condition already holds the same level; the query
        // filters on level alone, not on platform group. Edits skip this check and update by
        // primary key.
        if (StringUtil.isEmpty(vipCondition.getId())) {
            MallVipConditionEntity param = new MallVipConditionEntity();
            param.setLevel(vipCondition.getLevel());
            List<MallVipConditionEntity> conditions = vipConditionMapper.getList(param);
            if (conditions != null && conditions.size() > 0) {
                BaseJsonVo sr = new BaseJsonVo();
                sr.setError("存在的等级");
                return sr;
            }
            vipCondition.setId(IDGenerate.getUniqueIdStr());
            vipConditionMapper.insert(vipCondition);
        } else {
            vipConditionMapper.updateByPrimaryKey(vipCondition);
        }
        return new BaseJsonVo();
    }

    @Override
    public List<MallVipRewardsEntity> rewardsList(Integer platformGroupId) {
        MallVipRewardsEntity param = new MallVipRewardsEntity();
        param.setPlatformGroupId(platformGroupId);
        List<MallVipRewardsEntity> list = vipRewardsMapper.getList(param);
        return list;
    }

    @Override
    public PageInfo rewardsList(Integer platformGroupId, int currentPage, int pageSize) {
        Page<MallVipConditionEntity> page = PageHelper.startPage(currentPage, pageSize);

        List<MallVipRewardsEntity> list = rewardsList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        List<Map<String, Object>> listData = new ArrayList<>();
        // Each reward becomes a map with an extra rewardDataName, which defaults to the raw
        // rewardData. For type "1" rewards, rewardData is used as a qrcode id and replaced by that
        // qrcode's name when a qrcode is found.
        list.forEach(reward -> {
            Map<String, Object> map = ObjectConvert.beanToMap(reward);
            map.put("rewardDataName", reward.getRewardData());
            if ("1".equals(reward.getRewardType())) {
                ActiveQrcodeEntity qrcode = qrcodeService.getQrcode(reward.getRewardData());
                if (qrcode != null) {
                    map.put("rewardDataName", qrcode.getQrcodeName());
                }
            }
            listData.add(map);
        });

        // The mapped rows replace the entity list, while the totals computed from the paged query
        // stay in pg.
        pg.setList(listData);
        return pg;
    }

    @Override
    public BaseJsonVo saveVipRewards(MallVipRewardsEntity vipRewards) {
        if (StringUtil.isEmpty(vipRewards.getId())) {
            vipRewards.setId(IDGenerate.getUniqueIdStr());
            vipRewardsMapper.insert(vipRewards);
        } else {
            vipRewardsMapper.updateByPrimaryKeySelective(vipRewards);
        }
        return new BaseJsonVo();
    }

    @Override
    public void deleteVipRewards(String id) {
        vipRewardsMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<MallVipRightsVo> rightsList(Integer platformGroupId) {
        return vipRightsMapper.getVipRights(platformGroupId);
    }

    @Override
    public List<MallVipRightsVo> getVipListByStatus(Integer platformGroupId) {
        List<MallVipRightsVo> rights = vipRightsMapper.getVipRights(platformGroupId);
        // The mapper returns every right of the group; only those whose status is "1" are kept.
        rights = rights.stream().filter((MallVipRightsVo vipRightVo) -> {
            if ("1".equals(vipRightVo.getStatus())) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        return rights;
    }

    @Override
    public PageInfo rightsList(Integer platformGroupId, int currentPage, int pageSize) {
        Page<MallVipRightsVo> page = PageHelper.startPage(currentPage, pageSize);
        // The paged query's rows are collected into the Page object itself, so the returned list
        // is not needed and page.toPageInfo() carries both rows and totals.
        rightsList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    @Override
    public MallVipRightsEntity getRight(String rightId) {
        return vipRightsMapper.getRight(rightId);
    }

    @Override
    public BaseJsonVo saveVipRights(MallVipRightsEntity vipRights) {
        // A new right is stored as one row per existing level. All conditions are read with an
        // empty filter, not limited to vipRights' platform group, and every row shares one
        // generated rightId with hasRight "0". With conditions at levels 1 to 3, three rows are
        // inserted; with no conditions nothing is inserted, yet success is still returned.
        if (StringUtil.isEmpty(vipRights.getId())) {
            MallVipConditionEntity mallVipConditionEntity = new MallVipConditionEntity();
            List<MallVipConditionEntity> vipConditionEntities = vipConditionMapper.getList(mallVipConditionEntity);
            if (vipConditionEntities != null && vipConditionEntities.size() > 0) {
                List<MallVipRightsEntity> vipRightsList = new ArrayList<>();
                vipRights.setRightId(RandomUtils.generateStrId());
                vipRights.setHasRight("0");
                for (MallVipConditionEntity vipConditionEntity : vipConditionEntities) {
                    vipRights.setId(IDGenerate.getUniqueIdStr());
                    vipRights.setLevel(vipConditionEntity.getLevel());
                    // The same entity object is reused, so its id and level are reassigned before
                    // each insert.
                    vipRightsMapper.insert(vipRights);

                }
            }
        } else {
            // Edits go through rightId and so reach every level row of the right, whereas
            // updateByIdLevel targets a single level row.
            vipRightsMapper.updateByRightId(vipRights);
        }
        return new BaseJsonVo();
    }

    @Override
    public BaseJsonVo updateByIdLevel(MallVipRightsEntity vipRights) {
        // Changes only the row matched by the entity's id and level, for example toggling one
        // level's setting without touching other levels.
        vipRightsMapper.updateByIdLevel(vipRights);
        return new BaseJsonVo();
    }

    @Override
    public void deleteVipRights(String rightId) {
        // Removes every level row that shares this rightId.
        vipRightsMapper.deleteByRightId(rightId);
    }

    @Override
    public BaseJsonVo rightsChangeStatus(String id, String hasRight) {
        // hasRight is the current flag and the stored value is its opposite: "0" becomes "1", and
        // any other value, including null, becomes "0".
        if ("0".equals(hasRight)) {
            hasRight = "1";
        } else {
            hasRight = "0";
        }
        vipRightsMapper.rightsChangeStatus(id, hasRight);
        return new BaseJsonVo();
    }

    @Override
    public List<MallVipTasksEntity> tasksList(Integer platformGroupId) {
        MallVipTasksEntity param = new MallVipTasksEntity();
        param.setPlatformGroupId(platformGroupId);
        List<MallVipTasksEntity> list = tasksMapper.getList(param);
        return list;
    }

    @Override
    public PageInfo tasksList(Integer platformGroupId, int currentPage, int pageSize) {
        Page<MallVipConditionEntity> page = PageHelper.startPage(currentPage, pageSize);

        List<MallVipTasksEntity> list = tasksList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        pg.setList(list);

        return pg;
    }

    @Override
    public BaseJsonVo saveVipTasks(MallVipTasksEntity vipTasks) {
        if (StringUtil.isEmpty(vipTasks.getId())) {
            vipTasks.setId(IDGenerate.getUniqueIdStr());
            tasksMapper.insert(vipTasks);
        } else {
            tasksMapper.updateByPrimaryKeySelective(vipTasks);
        }
        return new BaseJsonVo();
    }

    @Override
    public void deleteVipTasks(String id) {
        tasksMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<MallVipTasksRewardsEntity> tasksRewardsList(Integer platformGroupId) {
        MallVipTasksRewardsEntity param = new MallVipTasksRewardsEntity();
        param.setPlatformGroupId(platformGroupId);
        List<MallVipTasksRewardsEntity> list = vipTasksRewardsMapper.getList(param);
        return list;
    }

    @Override
    public PageInfo tasksRewardsList(Integer platformGroupId, int currentPage, int pageSize) {
        Page<MallVipConditionEntity> page = PageHelper.startPage(currentPage, pageSize);

        List<MallVipTasksRewardsEntity> list = tasksRewardsList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        List<Map<String, Object>> listData = new ArrayList<>();
        // Same mapping as the reward page, except the qrcode name is used only when the qrcode has
        // an id and a non-empty name; otherwise rewardDataName stays the raw rewardData.
        list.forEach(reward -> {
            Map<String, Object> map = ObjectConvert.beanToMap(reward);
            map.put("rewardDataName", reward.getRewardData());
            if ("1".equals(reward.getRewardType())) {
                ActiveQrcodeEntity qrcode = qrcodeService.getQrcode(reward.getRewardData());
                if (qrcode != null && qrcode.getActiveQrcodeId() != null && StringUtils.isNotEmpty(qrcode.getQrcodeName())) {
                    map.put("rewardDataName", qrcode.getQrcodeName());
                }
            }
            listData.add(map);
        });

        pg.setList(listData);
        return pg;
    }

    @Override
    public BaseJsonVo saveVipTasksRewards(MallVipTasksRewardsEntity vipTasksRewards) {

        // Task name and type are copied from the referenced task, so taskId must name an existing
        // task; a missing task leaves entity null and the next line throws.
        MallVipTasksEntity entity = tasksMapper.selectByPrimaryKey(vipTasksRewards.getTaskId());
        vipTasksRewards.setTaskName(entity.getTaskName());
        vipTasksRewards.setTaskType(entity.getTaskType());
        if (StringUtil.isEmpty(vipTasksRewards.getId())) {
            vipTasksRewards.setId(IDGenerate.getUniqueIdStr());
            vipTasksRewardsMapper.insert(vipTasksRewards);
        } else {
            vipTasksRewardsMapper.updateByPrimaryKeySelective(vipTasksRewards);
        }
        return new BaseJsonVo();
    }

    @Override
    public void deleteVipTasksRewards(String id) {
        vipTasksRewardsMapper.deleteByPrimaryKey(id);
    }

    /**
     * 为指定用户升级
     *
     * @param customerId 用户ID
     * @return 执行结果
     */
    @Override
    public BaseJsonVo customerLevelUp(String customerId, String orderMainNo) {
        // The order check runs first. On failure its BaseJsonVo is returned unchanged; when it
        // passes, the method ends by returning null whether or not the level rose.
        BaseJsonVo sr = this.checkCustomerCanLevelUp(customerId, orderMainNo);

        if (sr.isSuccess()) {
            Map<String, Object> checkResult = (Map<String, Object>) sr.getValue();
            // The platform group and order count are read before the level comparison; the group
            // is used only by the no-upgrade log below.
            Integer platformGroupId = this.customerService.getCustomer(customerId).getPlatformGroupId();
            Integer orderCount = this.orderService.getUserOrderCount(customerId);
            MallVipEntity vipInfo = this.vipInterface.getUserVipInfo(customerId);
            Integer sourceLevel = vipInfo.getLevel();
            // The target is the condition the mapper matches to the customer's total order count.
            // For example, a level-1 customer whose count maps to a level-2 condition is raised to
            // 2. A count mapping to level 1 or lower leaves the level unchanged and only writes
            // the log below.
            MallVipConditionEntity condition = this.vipConditionMapper.getTargetLevel(orderCount);
            Integer targetLevel = condition.getLevel();
            // 判断当前用户是否满足升级条件
            if (targetLevel > sourceLevel) {
                // A null id here means getUserVipInfoBycustomerId returned its unsaved placeholder
                // with no row behind it, so a row is inserted rather than updated.
                if (vipInfo.getId() == null) {
                    vipInfo.setId(String.valueOf(IDGenerate.getUniqueID()));
                    vipInfo.setLevel(targetLevel);
                    vipInfo.setIsReward(0);
                    this.vipMapper.insert(vipInfo);
                } else {
                    vipInfo.setLevel(targetLevel);
                    this.vipMapper.updateByPrimaryKeySelective(vipInfo);
                }
                // The cache is cleared before the seeding calls because they read the level
                // through the cached getUserVipInfo. A stale entry would still show the old level,
                // so no task or reward rows would be seeded for the new level.
                this.vipInterface.deleteUserVipInfoCache(customerId);

                // 插入任务
                this.customerVipTaskRelation(customerId);

                // 插入奖励
                this.customerVipRewardRelation(customerId);


                // Cleared again because the seeding calls refill the VIP entry, and the
                // member-center map also depends on the new relations.
                this.vipInterface.deleteUserVipInfoCache(customerId);
                // 只在8点到21点之间发送推送
                Calendar rightNow = Calendar.getInstance();
                // HOUR_OF_DAY uses the JVM default time zone. Hours 8 through 21 pass the check:
                // 21:59 sends and 22:00 does not.
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                if (hour < 22 && hour > 7) {
                    this.sendTemplateVipLevelUpNoticeMessage(customerId);
                }
            } else {
                // 未升级时记录一条仍在当前等级的日志
                MallVipLogEntity log = new MallVipLogEntity();
                // From and to levels are the same here and levelup is 0. The order number is the
                // sub-order picked by checkCustomerCanLevelUp, which is empty for a multi-delivery
                // order with no completed sub-order.
                log.setId(String.valueOf(IDGenerate.getUniqueID()));
                log.setCustomerId(customerId);
                log.setPlatformGroupId(platformGroupId);
                log.setFromLevel(sourceLevel);  // 升级前等级
                log.setToLevel(sourceLevel);    // 升级后等级
                log.setOrderMainNo(orderMainNo);
                log.setOrderNo(checkResult.get("orderNo").toString());
                log.setOrderNum(orderCount);
                log.setRemark("");
                log.setLevelup((short) 0);
                this.vipLogMapper.insert(log);
            }

        } else {
            return sr;
        }

        return null;
    }

    /**
     * 判断用户是否可以升级
     *
     * @param customerId   用户ID
     * @param orderMainNo  订单号
     * @return 执行结果
     */
    @Override
    public BaseJsonVo checkCustomerCanLevelUp(String customerId, String orderMainNo) {
        // The value map always starts with canLevelUp false and an empty orderNo. The final error
        // branch returns without attaching it, so that result has no value.
        BaseJsonVo result = new BaseJsonVo();
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("canLevelUp", false);
        returnMap.put("customerId", customerId);
        returnMap.put("orderMainNo", orderMainNo);
        returnMap.put("orderNo", "");

        // orderMainNo must name an existing main order; the result is used without a null check.
        MallOrderMainEntity mainOrder = this.orderMainService.selectByPrimaryKey(orderMainNo);

        // A single-delivery order qualifies only when the main order itself is completed, and its
        // first sub-order's number is reported.
        if (mainOrder.getDeliverCount() == 1 && OrderStatusEnum.COMPLETION.getValue() == mainOrder.getStatus()) {
            List<MallOrderEntity> orderList = this.orderService.findOrders(orderMainNo);
            if (orderList != null && orderList.size() > 0) {
                returnMap.put("canLevelUp", true);
                returnMap.put("orderNo", orderList.get(0).getOrderNo());
                result.setValue(returnMap);
                return result;
            } else {
                result.setValue(returnMap);
                result.setError("查询不到子订单");
                return result;
            }
        } else if (mainOrder.getDeliverCount() > 1) {
            List<MallOrderEntity> orderList = this.orderService.findOrders(orderMainNo);
            for (MallOrderEntity order : orderList) {
                if (OrderStatusEnum.COMPLETION.getValue() == order.getStatus()) {
                    returnMap.put("orderNo", order.getOrderNo());
                }
            }
            returnMap.put("canLevelUp", true);
            result.setValue(returnMap);
            return result;
        } else {
            result.setError("订单问题无法升级");
            return result;
        }
    }

    /**
     * 获取用户会员信息
     *
     * @param customerId 用户ID
     * @return MallVipEntity 用户会员基本信息
     */
    @Override
    public MallVipEntity getUserVipInfo(String customerId) {
        MallVipEntity searchParam = new MallVipEntity();
        // customerId must be non-null. An empty id gets a placeholder with group 0, level 0 and no
        // id, without touching the database or the cache.
        if (customerId.isEmpty()) {
            searchParam.setPlatformGroupId(0);
            searchParam.setLevel(0);
            return searchParam;
        }
        // Routed through vipInterface so the read-through cache on getUserVipInfoBycustomerId
        // applies.
        return this.vipInterface.getUserVipInfoBycustomerId(customerId);
    }

    /**
     * 根据用户ID获取用户会员信息
     *
     * @param customerId 用户ID
     * @return MallVipEntity 用户会员基本信息
     */
    @ReadThroughSingleCache(namespace = "VIP", expiration = 300)
    @Override
    public MallVipEntity getUserVipInfoBycustomerId(@ParameterValueKeyProvider String customerId) {
        // Cached for 300 seconds under "VIP" keyed by customer id, including the placeholder built
        // below. After a real row is written, the caller must clear the entry with
        // deleteUserVipInfoCache.
        MallVipEntity searchParam = new MallVipEntity();
        searchParam.setCustomerId(customerId);
        MallVipEntity entity = this.vipMapper.getSingle(searchParam);
        // With no row, or a row without a level, the search object itself is returned as an
        // unsaved placeholder: customer id set, platform group from the customer record, level 0
        // and id null. customerLevelUp and updateVipLevel test that null id to choose insert over
        // update.
        if (entity == null || entity.getLevel() == null) {
            searchParam.setPlatformGroupId(this.customerService.getCustomer(customerId).getPlatformGroupId());
            searchParam.setLevel(0);
            return searchParam;
        }
        return entity;
    }

    /**
     * 刷新用户等级缓存
     *
     * @param customerId 用户ID
     */
    @Override
    public void deleteUserVipInfoCache(String customerId) {
        // Drops both read-through entries keyed by customer id: the VIP info cached by
        // getUserVipInfoBycustomerId and the map cached by centerInfo.
        this.memcachedService.delete("VIP", customerId);
        this.memcachedService.delete("VIP_CENTER_INFO", customerId);
    }

    /**
     * 根据用户主键查询用户任务，初始化用户等级任务
     *
     * @param customerId 用户ID
     */
    @Override
    @Transactional
    public void customerVipTaskRelation(String customerId) {
        CustomerEntity customer = this.customerService.getCustomer(customerId);
        MallVipEntity vip = this.vipInterface.getUserVipInfo(customerId);
        Integer curLevel = vip.getLevel();
        // Each condition in the customer's platform group whose level is at or below the current
        // level is handled. A customer jumping from level 1 to 3 therefore gets task rows for
        // levels 1, 2 and 3 if they are still missing.
        List<MallVipConditionEntity> conditions = conditionList(customer.getPlatformGroupId());
        conditions.forEach((condition) -> {
            if (curLevel >= condition.getLevel()) {
                // A level is skipped once the customer has any task relation at it, so repeated
                // calls do not insert duplicates.
                List<MallVipTasksRelationEntity> checkTaskRelations = this.vipTaskRelationMapper.findThisLevelTasksRelation(customerId, condition.getLevel());
                if (checkTaskRelations == null || checkTaskRelations.size() == 0) {
                    List<MallVipTasksEntity> tasks = this.tasksMapper.findTasksByLevel(condition.getLevel());
                    // All of the customer's existing relations, across every level, are loaded so
                    // that a task already held is not inserted a second time.
                    List<MallVipTasksRelationEntity> taskRelations = this.vipTaskRelationMapper.findCustomerTasksRelation(customerId);
                    tasks.forEach((task) -> {
                        // Two hard-coded task ids are left out when the matching check reports
                        // them done: the first id when isFinishedTask5yuan is true, the second
                        // when isFinishedTask12ask is true. Short-circuit evaluation means each
                        // check runs only for its own id.
                        if (!("3164445118971216140".equals(task.getId()) && this.isFinishedTask5yuan(customerId)) && !("3164420955670229136".equals(task.getId()) && this.isFinishedTask12ask(customerId))) {
                            boolean hasTask = taskRelations.stream().anyMatch((taskRelation) -> taskRelation.getTaskId().equals(task.getId()));
                            if (!hasTask) {
                                MallVipTasksRelationEntity entity = new MallVipTasksRelationEntity();
                                entity.setId(IDGenerate.getUniqueIdStr());
                                entity.setCustomerId(customerId);
                                entity.setTaskId(task.getId());
                                entity.setTaskType(task.getTaskType());
                                entity.setTaskName(task.getTaskName());
                                entity.setPlatformGroupId(this.customerService.getCustomer(customerId).getPlatformGroupId());
                                // New relations start unfinished with zero recommend times;
                                // finishTask later finds them by isFinished "0".
                                entity.setIsFinished("0");
                                entity.setRecommendTimes(0);
                                this.vipTaskRelationMapper.insert(entity);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 根据用户主键查询用户可得奖励，初始化用户等级奖励
     *
     * @param customerId 用户ID
     */
    @Override
    @Transactional
    public void customerVipRewardRelation(String customerId) {
        CustomerEntity customer = this.customerService.getCustomer(customerId);
        MallVipEntity vip = this.vipInterface.getUserVipInfo(customerId);
        Integer curLevel = vip.getLevel();
        List<MallVipConditionEntity> conditions = conditionList(customer.getPlatformGroupId());
        conditions.forEach((condition) -> {
            if (curLevel >= condition.getLevel()) {
                // Mirrors the task seeding. A level at or below the current one with no reward
                // relation yet gets each of its rewards that the customer does not already hold.
                List<MallVipRewardsRelationEntity> checkRewardsRelations = this.vipRewardsRelationMapper.findThisLevelRewardsRelation(customerId, condition.getLevel());
                if (checkRewardsRelations == null || checkRewardsRelations.size() == 0) {
                    List<MallVipRewardsEntity> rewards = this.vipRewardsMapper.findRewardsByLevel(condition.getLevel());
                    List<MallVipRewardsRelationEntity> rewardsRelations = this.vipRewardsRelationMapper.findCustomerRewardsRelation(customerId);
                    List<String> ids = new ArrayList<String>();
                    rewards.forEach((reward) -> {
                        boolean hasReward = rewardsRelations.stream().anyMatch((rewardRelation) -> {
                            return rewardRelation.getRewardId().equals(reward.getId());
                        });

                        if (!hasReward) {
                            MallVipRewardsRelationEntity entity = new MallVipRewardsRelationEntity();
                            entity.setId(IDGenerate.getUniqueIdStr());
                            entity.setCustomerId(customerId);
                            entity.setRewardId(reward.getId());
                            entity.setRewardName(reward.getRewardName());
                            entity.setRewardType(reward.getRewardType());
                            entity.setPlatformGroupId(this.customerService.getCustomer(customerId).getPlatformGroupId());
                            // hasReceived "0" is what customerVipReward checks before paying out;
                            // it flips to "1" once the reward is delivered.
                            entity.setHasReceived("0");
                            this.vipRewardsRelationMapper.insert(entity);
                        }
                    });
                }
            }
        });
    }

    @Override
    public BaseJsonVo customerVipReward(String customerId, String relationId, Integer platformId) {
        BaseJsonVo result = new BaseJsonVo();

        if (StringUtils.isEmpty(customerId) || StringUtils.isEmpty(relationId)) {
            result.setError("缺少参数");
            return result;
        }
        MallVipRewardsRelationEntity rewardsRelation = vipRewardsRelationMapper.selectByPrimaryKey(relationId);
        // The relation must exist and belong to the customer named in the call; a relation id of
        // another customer is rejected.
        if (rewardsRelation == null || !customerId.equals(rewardsRelation.getCustomerId())) {
            result.setError("用户没有该奖励");
            return result;
        }
        if ("1".equals(rewardsRelation.getHasReceived())) {
            result.setError("已领取该奖励");
            return result;
        }
        MallVipRewardsEntity rewards = vipRewardsMapper.selectByPrimaryKey(rewardsRelation.getRewardId());
        if (rewards == null) {
            result.setError("系统无该奖励");
            return result;
        }
        Boolean hasReceived = false;
        // Type "1" counts as received as soon as the asynchronous ticket send is started; the
        // send's outcome is not checked here.
        if ("1".equals(rewards.getRewardType())) {
            this.activeCashticketService.sendTicket4BaseAsynchronous(customerId, rewards.getRewardData(), "", platformId, true);
            hasReceived = true;
        } else if ("2".equals(rewards.getRewardType())) {

            // 最多尝试5次
            for (int i = 0; i < 5; i++) {
                try {
                    Boolean booble = this.oldWealthUtil.increaseWealth(customerId, Integer.valueOf(rewards.getRewardData()), "会员升级", "会员升至" + rewards.getLevel() + "级");
                    if (booble) {
                        i = 5;
                        hasReceived = true;
                    }
                } catch (IOException e) {
                    logger.error("", e);
                }
            }
        }
        // Only a delivered reward is marked received. On failure the relation stays "0", so the
        // same relation can be claimed again.
        if (hasReceived) {
            rewardsRelation.setHasReceived("1");
            this.vipRewardsRelationMapper.updateByPrimaryKeySelective(rewardsRelation);
            this.vipInterface.deleteUserVipInfoCache(customerId);
        } else {
            result.setError("发送奖励失败");
        }
        return result;
    }

    /**
     * 获取用户会员中心信息
     *
     * @param customerId 用户ID
     * @return Map<String, Object> 用户会员中心信息
     */
    @ReadThroughSingleCache(namespace = "VIP_CENTER_INFO", expiration = 300)
    @Override
    public Map<String, Object> centerInfo(@ParameterValueKeyProvider String customerId) {
        // Cached for 300 seconds under "VIP_CENTER_INFO"; the result lists every level with its
        // order gap, lit state, rewards and rights.
        CustomerEntity customer = this.customerService.getCustomer(customerId);

        Map<String, Object> rtnMap = new HashMap<String, Object>();

        List<MallVipConditionEntity> conditionList = this.conditionList(customer.getPlatformGroupId());
        List<Map<String, Object>> conditions = new ArrayList<Map<String, Object>>();
        for (MallVipConditionEntity condition : conditionList) {
            Map<String, Object> _condition = new HashMap<String, Object>();
            _condition.put("ID", condition.getId());
            _condition.put("LEVEL", condition.getLevel());
            _condition.put("ORDER_NUM", condition.getOrderNum());
            // The pop image URL is the first element of getProductPicUrl's list, so that list must
            // not be empty; a null condition id is looked up as an empty string.
            _condition.put("LEVEL_IMG_URL", this.picService.getProductPicUrl(condition.getId() == null ? "" : condition.getId(), ProductPicTypeEnum.VIP_CONDITION_POP.getValue()).get(0));
            conditions.add(_condition);
        }
        rtnMap.put("CONDITIONS", conditions);

        Integer orderCount = this.orderService.getUserOrderCount(customerId);
        Integer curLevel = this.vipInterface.getUserVipInfo(customerId).getLevel();
        rtnMap.put("ORDER_COUNT", orderCount);
        rtnMap.put("CURRENT_LEVEL", curLevel);

        List<Map<String, Object>> userRewards = this.vipRewardsRelationMapper.findUserRewards(customerId);
        List<Map<String, Object>> vipRewards = this.vipRewardsMapper.findVipHasnotRewards(curLevel);
        // The rewards the customer holds and those returned by findVipHasnotRewards for the
        // current level are merged into one list, then grouped by LEVEL in the loop below.
        userRewards.addAll(vipRewards);
        List<Map<String, Object>> vipRightsHas = this.vipRightsMapper.findVipHasRights(curLevel);
        List<Map<String, Object>> vipRightsHasNot = this.vipRightsMapper.findVipHasNotRights(curLevel);
        // Both right lists are merged the same way. Their maps, like the reward maps, are
        // decorated in place with URLs below.
        vipRightsHasNot.addAll(vipRightsHas);
        List<Object> levelSet = new ArrayList<Object>();
        for (MallVipConditionEntity condition : conditionList) {
            Map<String, Object> levelRtnRecord = new HashMap<String, Object>();
            // ORDER_COUNT_DIFF is the number of orders still needed, floored at 0. A level needing
            // 10 orders gives 3 when 7 are placed and 0 when 12 are placed.
            levelRtnRecord.put("ORDER_COUNT_DIFF", (condition.getOrderNum() - orderCount) < 0 ? 0 : (condition.getOrderNum() - orderCount));
            levelRtnRecord.put("LEVEL", condition.getLevel());
            // Levels at or below the current one are lit and carry the CREATE_TIME of the
            // customer's log row for that level when the log mapper finds one; higher levels are
            // dark with an empty time.
            if (condition.getLevel() <= curLevel) {
                Map<String, Object> thisLevelTime = this.vipLogMapper.findCustomerLevelUpTime(customerId, condition.getLevel());
                if (thisLevelTime != null && thisLevelTime.size() > 0) {
                    levelRtnRecord.put("THIS_LEVEL_TIME", thisLevelTime.get("CREATE_TIME"));
                } else {
                    levelRtnRecord.put("THIS_LEVEL_TIME", "");
                }

                levelRtnRecord.put("LIGHT", "ON");
            } else {
                levelRtnRecord.put("THIS_LEVEL_TIME", "");
                levelRtnRecord.put("LIGHT", "OFF");
            }

            List<Map<String, Object>> rewardsRecordSet = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> reward : userRewards) {
                // LEVEL is cast to int, so the mapper must return it as an Integer. The reward's
                // own LIGHT value picks the bright or dark icon.
                if (((int) reward.get("LEVEL")) == condition.getLevel()) {
                    if ("ON".equals(reward.get("LIGHT"))) {
                        reward.put("REWARD_ICON_URL", this.picService.getProductPicUrl(reward.get("REWARD_ID").toString(), ProductPicTypeEnum.VIP_REWARD_ICON.getValue()).get(0));
                    } else {
                        reward.put("REWARD_ICON_URL", this.picService.getProductPicUrl(reward.get("REWARD_ID").toString(), ProductPicTypeEnum.VIP_REWARD_ICON_DARK.getValue()).get(0));
                    }
                    reward.put("REWARD_IMG_URL", this.picService.getProductPicUrl(reward.get("REWARD_ID").toString(), ProductPicTypeEnum.VIP_REWARD_POP.getValue()).get(0));
                    rewardsRecordSet.add(reward);
                }
            }
            levelRtnRecord.put("REWARDS", rewardsRecordSet);

            List<Map<String, Object>> rightsRecordSet = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> right : vipRightsHasNot) {
                if (((int) right.get("LEVEL")) == condition.getLevel()) {
                    if ("ON".equals(right.get("LIGHT"))) {
                        right.put("RIGHT_ICON_URL", this.picService.getProductPicUrl(right.get("ID").toString(), ProductPicTypeEnum.VIP_RIGHT_ICON.getValue()).get(0));
                    } else {
                        right.put("RIGHT_ICON_URL", this.picService.getProductPicUrl(right.get("ID").toString(), ProductPicTypeEnum.VIP_RIGHT_ICON_DARK.getValue()).get(0));
                    }
                    right.put("RIGHT_IMG_URL", this.picService.getProductPicUrl(right.get("ID").toString(), ProductPicTypeEnum.VIP_RIGHT_POP.getValue()).get(0));

                    // SHOW_POP is 1 when the pop image URL is non-null and non-empty, otherwise 0.
                    if (right.get("RIGHT_IMG_URL") != null && StringUtils.isNotEmpty(String.valueOf(right.get("RIGHT_IMG_URL")))) {
                        right.put("SHOW_POP", 1);
                    } else {
                        right.put("SHOW_POP", 0);
                    }
                    // STATUS must parse as an integer; rights with STATUS 0 get HAS_RECEIVED 3,
                    // replacing any value the mapper supplied.
                    if (Integer.valueOf(String.valueOf(right.get("STATUS"))) == 0) {
                        right.put("HAS_RECEIVED", 3);
                    }
                    rightsRecordSet.add(right);
                }
            }
            levelRtnRecord.put("RIGHTS", rightsRecordSet);

            levelSet.add(levelRtnRecord);
        }
        rtnMap.put("LEVELS_DATA", levelSet);

        return rtnMap;
    }

    @Override
    public MallVipRightsEntity checkCustomerRight(String customerId, String rightId) {
        // Looks up the single enabled right row (status "1") with hasRight "1" that matches this
        // rightId, the customer's platform group and the customer's current level.
        CustomerEntity customer = this.customerService.getCustomer(customerId);
        MallVipEntity vip = this.getUserVipInfo(customerId);

        MallVipRightsEntity searchParam = new MallVipRightsEntity();
        searchParam.setPlatformGroupId(customer.getPlatformGroupId());
        searchParam.setStatus("1");
        searchParam.setRightId(rightId);
        searchParam.setHasRight("1");
        searchParam.setLevel(vip.getLevel());
        return this.vipRightsMapper.getSingle(searchParam);
    }

    /**
     * 完成任务，并获取相应的奖励
     *
     * @param customerId 用户ID
     * @param taskId     任务ID
     * @return 执行结果
     */
    @Override
    public BaseJsonVo finishTask(String customerId, String taskId) {
        BaseJsonVo result = BaseJsonVo.success("");

        MallVipTasksEntity task = this.tasksMapper.selectByPrimaryKey(taskId);

        if (task == null) {
            result.setError("任务不存在");
            return result;
        }

        // Only an unfinished relation ("0") matches, so a task can be completed once; a second
        // call gets the "no task or already finished" error.
        MallVipTasksRelationEntity searchParam = new MallVipTasksRelationEntity();
        searchParam.setCustomerId(customerId);
        searchParam.setTaskId(taskId);
        searchParam.setIsFinished("0");

        MallVipTasksRelationEntity taskRelation = this.vipTaskRelationMapper.getSingle(searchParam);

        if (taskRelation == null) {
            result.setError("用户没有该任务或者已完成了该任务");
            return result;
        }
        // Starts true, so a task with no rewards, or with only ticket rewards, is still marked
        // finished.
        Boolean hasReceived = true;
        String rewardSql = "SELECT ID,TASK_ID,TASK_TYPE,TASK_NAME,REWARD_TYPE,REWARD_NAME,REWARD_DATA,STATUS " +
                "FROM t_mall_customer_vip_tasks_rewards " +
                "WHERE TASK_ID = '" + taskId + "'";

        MallVipTasksRewardsEntity searchParam2 = new MallVipTasksRewardsEntity();
        searchParam2.setTaskId(taskId);
        List<MallVipTasksRewardsEntity> rewards = this.vipTasksRewardsMapper.getList(searchParam2);
        if (rewards != null && rewards.size() > 0) {
            for (MallVipTasksRewardsEntity reward : rewards) {
                if ("1".equals(reward.getRewardType())) {
                    // Ticket sends are asynchronous and never change hasReceived.
                    this.activeCashticketService.sendTicket4BaseAsynchronous(customerId, reward.getRewardData(), "", 1000, false);

                } else if ("2".equals(reward.getRewardType())) {
                    // rewardData is divided by 100 before charging; for example "550" charges 5.5.
                    // A failed charge keeps the task unfinished, while rewards already sent
                    // earlier in this loop stay sent.
                    BaseJsonVo vo = accountBalanceInterface.activeCharge(customerId, new BigDecimal(reward.getRewardData()).divide(new BigDecimal(100)), taskRelation.getTaskName(), true, "完成" + taskRelation.getTaskName() + "赠送", taskRelation.getTaskId());
                    if (!vo.isSuccess()) {
                        hasReceived = false;
                    }
                }
            }
        }

        if (hasReceived) {
            taskRelation.setIsFinished("1");
            // The completion time is written into createTime of the relation.
            taskRelation.setCreateTime(DateUtils.now());
            this.vipTaskRelationMapper.updateByPrimaryKeySelective(taskRelation);
        } else {
            result.setError(customerId + "|" + taskId + "|发送任务奖品失败");
        }
        // The cache is cleared whether or not the rewards succeeded.
        this.vipInterface.deleteUserVipInfoCache(customerId);
        return result;
    }

    /**
     * 判断用户是否已完成12ask任务
     *
     * @param customerId 用户ID
     * @return 是否
     */
    @Override
    public Boolean isFinishedTask12ask(String customerId) {
        // True when the mapper returns at least one row for the customer.
        List<Map<String, Object>> list = this.vipTaskRelationMapper.isFinishedTask12ask(customerId);
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 判断用户是否已完成5元任务（且不在白名单中）
     *
     * @param customerId 用户ID
     * @return 是否
     */
    @Override
    public Boolean isFinishedTask5yuan(String customerId) {
        Map<String, Object> list = this.vipTaskRelationMapper.isFinishedTask5yuan(customerId);
        Map<String, Object> existWhite = this.vipTaskRelationMapper.existsWhiteList(customerId, 1);
        // True only when a row is found, its status is "2" or "3", and the white-list lookup with
        // type 1 yields no _exist value. For example, status "3" with no white-list row gives
        // true; status "1", or a white-listed customer, gives false.
        if (list == null || list.size() == 0 || (!("2".equals(list.get("status")) || "3".equals(list.get("status")))) || (existWhite != null && existWhite.size() > 0 && existWhite.get("_exist") != null)) {
            return false;
        }
        return true;
    }

    /**
     * 判断用户有没有绑定手机号
     *
     * @param customerId 用户ID
     * @return 是否
     */
    private Boolean checkFinishTaskBindMobile(String customerId) {
        CustomerEntity customer = this.customerService.getCustomer(customerId);
        if (StringUtils.isNotEmpty(customer.getMobile())) {
            return true;
        }
        return false;
    }

    /**
     * 绑定手机后完成绑定手机任务
     *
     * @param customerId 用户ID
     * @return 执行结果
     */
    @Override
    public BaseJsonVo finishTaskBindMobile(String customerId) {
        // The result of finishTask is dropped, so an empty BaseJsonVo is returned even when the
        // task is missing or already finished.
        this.finishTask(customerId, "1022869204455526400");
        return new BaseJsonVo();
    }

    /**
     * 完善资料后完成完善资料任务
     *
     * @param customerId 用户ID
     * @return 执行结果
     */
    @Override
    public BaseJsonVo finishTaskImproveInfo(String customerId) {
        // The result of finishTask is dropped here as well; callers always get an empty
        // BaseJsonVo.
        this.finishTask(customerId, "1022869402032410624");
        return new BaseJsonVo();
    }


    @Override
    public BaseJsonVo finishEvaluate(String customerId) {
        // Same pattern for its own fixed task id; finishTask's outcome is not passed on.
        this.finishTask(customerId, "3164445155423067970");
        return new BaseJsonVo();
    }

    /**
     * 会员升级通知，目前不发送任何消息
     *
     * @param customerId 用户ID
     * @return 始终为null
     */
    @Override
    public BaseJsonVo sendTemplateVipLevelUpNoticeMessage(String customerId) {
        return null;
    }

    @Override
    public BaseJsonVo updateVipLevel(String customerId, Integer level) {
        // Sets the level directly, without any order check; level must be non-null because it is
        // unboxed into an int.
        MallVipEntity vip = this.vipInterface.getUserVipInfo(customerId);

        int sourceLevel = vip.getLevel();
        int targetLevel = level;

        //刷新缓存
        this.vipInterface.deleteUserVipInfoCache(customerId);
        BaseJsonVo vo = null;

        // The cache was cleared before the write and nothing reads it in between, so the seeding
        // in saveVipLog loads the new level from the database. A null id marks the unsaved
        // placeholder and chooses insert; vo reports whether the mapper affected at least one row.
        if (vip.getId() == null) {
            vip.setId(IDGenerate.getUniqueIdStr());
            vip.setIsReward(0);
            vip.setLevel(targetLevel);
            vo = this.vipMapper.insert(vip) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("升级失败");
        } else {
            vip.setLevel(targetLevel);
            vo = this.vipMapper.updateByPrimaryKeySelective(vip) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("升级失败");
        }
        // Relation seeding and the log run even when vo reports failure.
        saveVipLog(customerId, vip, sourceLevel);
        return vo;
    }

    /**
     * Seeds tasks and rewards for every level up to the stored one, then writes a log row with
     * levelup 1, empty order numbers and order count 0, even when the from and to levels are
     * equal.
     */
    private void saveVipLog(String customerId, MallVipEntity vip, int sourceLevel) {
        //任务
        this.customerVipTaskRelation(customerId);
        //奖励
        this.customerVipRewardRelation(customerId);

        MallVipLogEntity log = new MallVipLogEntity();
        log.setId(String.valueOf(IDGenerate.getUniqueID()));
        log.setCustomerId(customerId);
        log.setPlatformGroupId(vip.getPlatformGroupId());
        log.setFromLevel(sourceLevel);  // 升级前等级
        log.setToLevel(vip.getLevel());    // 升级后等级
        log.setOrderMainNo("");
        log.setOrderNo("");
        log.setOrderNum(0);
        log.setRemark("");
        log.setLevelup((short) 1);
        this.vipLogMapper.insert(log);
    }

    /**
     * 按权益类型判断用户当前等级是否拥有该权益
     *
     * @param customerId
     * @param rightType
     * @return
     */
    public boolean checkVipRightByType(String customerId, String rightType) {
        // Rights of the RIGHT_XINPINCHANGXIAN type are granted to every customer, whatever the
        // level.
        if (String.valueOf(VipRightTypeEnum.RIGHT_XINPINCHANGXIAN.getValue()).equals(rightType)) {
            return true;
        }
        MallVipEntity vipEntity = vipInterface.getUserVipInfo(customerId);
        int level = 0;
        if (vipEntity != null) {
            level = vipEntity.getLevel();
        }
        // Any enabled, granted right of this type at the customer's level counts as a match; the
        // query does not filter on platform group.
        MallVipRightsEntity rightsEntity = new MallVipRightsEntity();
        rightsEntity.setLevel(level);
        rightsEntity.setStatus("1");
        rightsEntity.setRightType(rightType);
        rightsEntity.setHasRight("1");
        List<MallVipRightsEntity> vipRightsEntities = vipRightsMapper.getList(rightsEntity);
        if (vipRightsEntities == null || vipRightsEntities.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 当前是否处于vip日
     *
     * @return
     */
    @Override
    public Boolean isVipDayNow() {
        // The VIP day is the JSON object stored by setVipDay under key VIP_DAY. It is active when
        // isEffective is not "0" and now falls in the half-open range from startTime to endTime in
        // epoch milliseconds: with start 1000 and end 2000, now 1000 matches and now 2000 does
        // not. All three keys must be present, because toString is called on each.
        Object isVipDayStr = memcachedService.get("VIP", "VIP_DAY");
        if (isVipDayStr != null && !StringUtils.isEmpty(isVipDayStr.toString())) {
            Map<String, Object> r = (Map<String, Object>) JSON.parseObject(isVipDayStr.toString(), HashMap.class);
            if (r != null && !"0".equals(r.get("isEffective").toString())) {
                Long now = DateUtils.nowMillis();
                if (now < Long.valueOf(r.get("endTime").toString()) && now >= Long.valueOf(r.get("startTime").toString())) {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 获取当前会员日
     *
     * @return
     */
    @Override
    public Map<String, Object> getMallVipDay() {
        // Returns the stored map as parsed, without checking isEffective or the time window, or
        // null when nothing is stored.
        Object isVipDayStr = memcachedService.get("VIP", "VIP_DAY");
        if (isVipDayStr != null && !StringUtils.isEmpty(isVipDayStr.toString())) {
            return (Map<String, Object>) JSON.parseObject(isVipDayStr.toString(), HashMap.class);
        } else {
            return null;
        }
    }

    /**
     * 保存会员日
     *
     * @param map
     */
    @Override
    public void setVipDay(Map<String, Object> map) {
        // A null map is ignored and leaves any stored VIP day in place; otherwise the whole map
        // replaces the previous JSON.
        if (map != null) {
            memcachedService.set("VIP", "VIP_DAY", JSON.toJSONString(map));
        }
    }

    /**
     * 获取条件下拉列表
     *
     * @param platformGroupId
     * @return
     */
    @Override
    public List<MallSelectDataVo> getOptionConditionList(Integer platformGroupId) {
        return vipConditionMapper.getOptionConditionList(platformGroupId);
    }

    /**
     * 获取任务下列列表
     *
     * @param platformGroupId
     * @return
     */
    @Override
    public List<MallSelectDataVo> getOptionTaskList(Integer platformGroupId) {
        return tasksMapper.getOptionTaskList(platformGroupId);
    }


    /**
     * 获取会员活码下拉列表
     *
     * @param platformGroupId
     * @return
     */
    @Override
    public List<MallSelectDataVo> getOptionVipQrcodesList(Integer platformGroupId) {
        // The dictionary entry's name is passed to the mapper as the qrcode filter. With no entry,
        // or an empty name, this returns null rather than an empty list.
        DictionaryEntity entity = dicService.getDictionary(platformGroupId.intValue(), 53, "0");
        if (entity != null && StringUtils.isNotEmpty(entity.getDictionaryName())) {
            return vipConditionMapper.getOptionVipQrcodesList(entity.getDictionaryName());
        }
        return null;
    }


    /**
     * 暂未实现，固定返回成功
     *
     * @return
     */
    @Override
    public BaseJsonVo getVipCount(Integer platformGroupId) {
        return BaseJsonVo.success("");
    }

}
