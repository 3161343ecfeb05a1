/*
 * Runs the customer VIP programme: admin maintenance of level conditions, rewards, per-level
 * rights and tasks; level-ups driven by order counts; granting and claiming rewards; finishing
 * tasks when order or profile events occur; the VIP center and task pages; VIP day settings and
 * messages; and paid super VIP records with auxiliary cards. Level reads go through vipInterface
 * so the VIP cache applies. Both level writers evict that cache before and after task and reward
 * relations are rebuilt. Reward claims and free card claims are serialised through mallRedisLock
 * keys. Many event checks finish tasks by fixed ids through finishTask, which acts only on a
 * relation that is still unfinished.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.common.enums.customer.VipRightTypeEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.vip.MallVipConditionMapper;
import cc.mirifen.mall.dao.vip.MallVipLogMapper;
import cc.mirifen.mall.dao.vip.MallVipMapper;
import cc.mirifen.mall.dao.vip.MallVipNoticeTemplateMapper;
import cc.mirifen.mall.dao.vip.MallVipQuestionnairePaperMapper;
import cc.mirifen.mall.dao.vip.MallVipRewardsMapper;
import cc.mirifen.mall.dao.vip.MallVipRewardsRelationMapper;
import cc.mirifen.mall.dao.vip.MallVipRightsMapper;
import cc.mirifen.mall.dao.vip.MallVipTasksMapper;
import cc.mirifen.mall.dao.vip.MallVipTasksRelationMapper;
import cc.mirifen.mall.dao.vip.MallVipTasksRewardsMapper;
import cc.mirifen.mall.dao.vip.MallVipdaylogMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.vip.CustomerBuyTypeEnum;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.entity.vip.MallVipLogEntity;
import cc.mirifen.mall.entity.vip.MallVipNoticeTemplateEntity;
import cc.mirifen.mall.entity.vip.MallVipQuestionnairePaperEntity;
import cc.mirifen.mall.entity.vip.MallVipRewardsEntity;
import cc.mirifen.mall.entity.vip.MallVipRewardsRelationEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksRelationEntity;
import cc.mirifen.mall.entity.vip.MallVipTasksRewardsEntity;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.entity.vip.MallVipVo;
import cc.mirifen.mall.entity.vip.MallVipdaylogEntity;
import cc.mirifen.mall.entity.vip.SimpleVipVo;
import cc.mirifen.mall.entity.vip.SupperVipTypeEnum;
import cc.mirifen.mall.entity.vip.SupperVipVo;
import cc.mirifen.mall.entity.vip.VipLevelTypeEnum;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.point.CustomerPointInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;
import cc.mirifen.mall.iservice.vip.MallVipTimeInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.service.thirdparty.OldApiUtil;
import cc.mirifen.mall.service.thirdparty.OldWealthUtil;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;
import com.google.code.ssm.api.InvalidateSingleCache;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * VIP service covering level conditions, rewards, rights and tasks, customer level-ups, reward and
 * task completion, and VIP day messaging.
 */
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
    MallVipQuestionnairePaperMapper vipQuestionnairePaperMapper;
    @Autowired
    MallVipNoticeTemplateMapper vipNoticeTemplateMapper;
    @Autowired
    MallVipdaylogMapper vipdaylogMapper;

    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private MallOrderMainInterface orderMainService;
    @Autowired
    private MallOrderInterface orderService;
    @Autowired
    private OldApiUtil oldApiUtil;
    @Autowired
    private OldWealthUtil oldWealthUtil;
    @Autowired
    private MallProductPicInterface picService;
    /**
     * Holds the VIP day settings as a JSON string under namespace VIP and key VIP_DAY.
     * isVipDayNow, getMallVipDay and setVipDay all share that one value.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketService;

    /**
     * Dictionary lookups by platform group, type number and key supply the test recipients, the
     * VIP day message text and the qrcode option source.
     */
    @Autowired
    private DictionaryInterface dicService;
    @Autowired
    private ActiveQrcodeInterface qrcodeService;
    @Autowired
    @Lazy
    private MessageInterface messageService;
    @Autowired
    private PlatFormInterface platFormService;
    /**
     * Methods called through this field pass through the Spring proxy, so their cache annotations
     * take effect. Calling the same methods on this would bypass the proxy and neither read nor
     * invalidate the cache.
     */
    @Autowired
    private MallVipInterface vipInterface;

    @Autowired
    private AccountBalanceInterface accountBalanceInterface;
    /**
     * Reads and writes the paid and auxiliary super VIP records used by getSimpleVipVo, refundVip,
     * saveFreeVip and paySuccessCreateVip.
     */
    @Autowired
    private MallVipTimeInterface vipTimeInterface;
    @Autowired
    private MallVipConditionInterface vipConditionInterface;
    @Autowired
    @Lazy
    private CustomerPointInterface customerPointInterface;
    /**
     * Per-key locks held for up to ten seconds. customerVipReward locks by relation id and
     * saveFreeVip by card number, each with the customer id as owner and an unlock in finally.
     */
    @Autowired
    private MallRedisLock mallRedisLock;

    /**
     * Cached under the VIP namespace keyed by platformGroupId. saveVipCondition and
     * deleteVipCondition do not evict it, and deleteUserVipInfoCache evicts by customer id only.
     */
    @Override
    @ReadThroughSingleCache(namespace = "VIP")
    public List<MallVipConditionEntity> conditionList(@ParameterValueKeyProvider Integer platformGroupId) {
        MallVipConditionEntity searchParam = new MallVipConditionEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        return vipConditionMapper.getList(searchParam);
    }

    /**
     * Calling this.conditionList skips the cache proxy, so the mapper query always runs and is the
     * one PageHelper pages. Through the proxy, a cache hit would run no query and leave the page
     * empty.
     */
    @Override
    public PageInfo conditionList(Integer platformGroupId, int currentPage, int pageSize) {
        Page page = PageHelper.startPage(currentPage, pageSize);
        List<MallVipConditionEntity> list = this.conditionList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        pg.setList(list);
        return pg;
    }

    @Override
    public MallVipConditionEntity getCondition(String id) {
        return vipConditionMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo saveVipCondition(MallVipConditionEntity vipCondition) {
        // Only a new condition is checked for a duplicate, and the filter sets level alone, not
        // platformGroupId.
        if (StringUtil.isEmpty(vipCondition.getId())) {
            MallVipConditionEntity param = new MallVipConditionEntity();
            param.setLevel(vipCondition.getLevel());
            List<MallVipConditionEntity> conditions = vipConditionMapper.getList(param);
            if (conditions != null && conditions.size() > 0) {
                // The reply is built as a success and then given the duplicate-level error
                // message.
                BaseJsonVo sr = BaseJsonVo.success("");
                sr.setError("存在的等级");
                return sr;
            }
            // The condition is inserted with whatever id the caller set. No id is generated here,
            // unlike rewards and tasks.
            vipConditionMapper.insert(vipCondition);
        } else {
            // Selective update: fields left null on vipCondition keep their stored values.
            vipConditionMapper.updateByPrimaryKeySelective(vipCondition);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public void deleteVipCondition(String id) {
        // Does not evict the cached conditionList for any platform group.
        vipConditionMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<MallVipRewardsEntity> rewardsList(Integer platformGroupId) {
        MallVipRewardsEntity param = new MallVipRewardsEntity();
        param.setPlatformGroupId(platformGroupId);
        List<MallVipRewardsEntity> list = vipRewardsMapper.getList(param);
        return list;
    }

    /**
     * Pages the reward query, then swaps the page's rows for maps with an added rewardDataName.
     * The total count held by the Page is still that of the query.
     */
    @Override
    public PageInfo rewardsList(Integer platformGroupId, int currentPage, int pageSize) {
        Page page = PageHelper.startPage(currentPage, pageSize);
        List<MallVipRewardsEntity> list = this.rewardsList(platformGroupId);
        PageInfo pg = page.toPageInfo();

        List<Map<String, Object>> listData = new ArrayList<>();
        list.forEach(reward -> {
            Map<String, Object> map = ObjectConvert.beanToMap(reward);
            map.put("rewardDataName", reward.getRewardData());
            // Reward type "1" stores a qrcode id in rewardData. Its name is shown when it can be
            // found, otherwise the raw rewardData is shown.
            if ("1".equals(reward.getRewardType())) {
                ActiveQrcodeEntity qrcode = qrcodeService.getQrcode(reward.getRewardData());
                if (qrcode != null) {
                    map.put("rewardDataName", qrcode.getQrcodeName());
                }
            }
            listData.add(map);
        });
        pg.setList(listData);
        return pg;
    }

    @Override
    public MallVipRewardsEntity getReward(String id) {
        return vipRewardsMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo saveVipRewards(MallVipRewardsEntity vipRewards) {
        // An empty id means a new reward, which gets a generated id. Otherwise the selective
        // update writes only the non-null fields.
        if (StringUtil.isEmpty(vipRewards.getId())) {
            vipRewards.setId(IDGenerate.getUniqueIdStr());
            vipRewardsMapper.insert(vipRewards);
        } else {
            vipRewardsMapper.updateByPrimaryKeySelective(vipRewards);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public void deleteVipRewards(String id) {
        vipRewardsMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<MallVipRightsEntity> rightsList(Integer platformGroupId) {
        // Rights for a platform group; getSupperVipCenter filters this list by level.
        List<MallVipRightsEntity> rights = vipRightsMapper.getVipRights(platformGroupId);
        return rights;
    }

    @Override
    public PageInfo rightsList(Integer platformGroupId, int currentPage, int pageSize) {
        // PageHelper pages the next mapper query on this thread. The Page collects the rows of
        // that query, so toPageInfo is called after it.
        Page page = PageHelper.startPage(currentPage, pageSize);
        this.rightsList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    @Override
    public MallVipRightsEntity getRight(String rightId) {
        // Looks up by the rightId argument, the value shared by all level copies. getRightById
        // below uses the row's own id.
        return vipRightsMapper.getRight(rightId);
    }

    @Override
    public MallVipRightsEntity getRightById(String id) {
        return vipRightsMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo saveVipRights(MallVipRightsEntity vipRights) {
        // A new right is stored once per existing condition level. Every copy shares one rightId
        // and gets its own id, and all start disabled with hasRight "0". With no conditions,
        // nothing is inserted and success is still returned.
        if (StringUtil.isEmpty(vipRights.getId())) {
            MallVipConditionEntity mallVipConditionEntity = new MallVipConditionEntity();
            List<MallVipConditionEntity> vipConditionEntities = vipConditionMapper.getList(mallVipConditionEntity);
            if (vipConditionEntities != null && vipConditionEntities.size() > 0) {
                List<Integer> rightsLevels = new ArrayList<>();
                vipRights.setRightId(RandomUtils.generateStrId());
                vipRights.setHasRight("0");

                for (MallVipConditionEntity vipConditionEntity : vipConditionEntities) {
                    // The same entity is reused and changed before each insert. After the loop it
                    // holds the last level's id and level.
                    vipRights.setId(IDGenerate.getUniqueIdStr());
                    vipRights.setLevel(vipConditionEntity.getLevel());
                    vipRightsMapper.insert(vipRights);
                }

            }

        } else {
            // An update goes by rightId, so it changes that right's rows at every level.
            vipRightsMapper.updateByRightId(vipRights);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo updateVipRights(MallVipRightsEntity vipRights) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo updateByIdLevel(MallVipRightsEntity vipRights) {
        // Writes through updateByIdLevel, while the update path of saveVipRights goes through
        // updateByRightId.
        vipRightsMapper.updateByIdLevel(vipRights);
        return BaseJsonVo.success("");
    }

    @Override
    public void deleteVipRights(String rightId) {
        // Deletes by rightId, so every row that saveVipRights created with that rightId is
        // targeted.
        vipRightsMapper.deleteByRightId(rightId);
    }

    @Override
    public BaseJsonVo rightsChangeStatus(String id, String hasRight) {
        // hasRight is the current value and is flipped: "0" becomes "1", and anything else, null
        // included, becomes "0".
        if ("0".equals(hasRight)) {
            hasRight = "1";
        } else {
            hasRight = "0";
        }
        vipRightsMapper.rightsChangeStatus(id, hasRight);
        return BaseJsonVo.success("");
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
        // this.tasksList is a plain call with no cache, so its query runs under the page. setList
        // puts back the same rows.
        Page page = PageHelper.startPage(currentPage, pageSize);
        List<MallVipTasksEntity> list = this.tasksList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        pg.setList(list);
        return pg;
    }

    @Override
    public MallVipTasksEntity getTask(String id) {
        return tasksMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo saveVipTasks(MallVipTasksEntity vipTasks) {
        if (StringUtil.isEmpty(vipTasks.getId())) {
            vipTasks.setId(IDGenerate.getUniqueIdStr());
            tasksMapper.insert(vipTasks);
        } else {
            tasksMapper.updateByPrimaryKeySelective(vipTasks);
        }
        return BaseJsonVo.success("");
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
        // Shaped like rewardsList, but the qrcode name replaces rewardData only when the qrcode
        // has an id and a non-empty name.
        Page page = PageHelper.startPage(currentPage, pageSize);
        List<MallVipTasksRewardsEntity> list = this.tasksRewardsList(platformGroupId);
        PageInfo pg = page.toPageInfo();

        List<Map<String, Object>> listData = new ArrayList<>();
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
    public MallVipTasksRewardsEntity getTasksRewards(String id) {
        return vipTasksRewardsMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo saveVipTasksRewards(MallVipTasksRewardsEntity vipTasksRewards) {
        // taskId must reference an existing task. A missing one leaves entity null and the next
        // line throws. The task's name and type are copied onto the reward.
        MallVipTasksEntity entity = tasksMapper.selectByPrimaryKey(vipTasksRewards.getTaskId());
        vipTasksRewards.setTaskName(entity.getTaskName());
        vipTasksRewards.setTaskType(entity.getTaskType());
        if (StringUtil.isEmpty(vipTasksRewards.getId())) {
            vipTasksRewards.setId(IDGenerate.getUniqueIdStr());
            vipTasksRewardsMapper.insert(vipTasksRewards);
        } else {
            vipTasksRewardsMapper.updateByPrimaryKeySelective(vipTasksRewards);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public void deleteVipTasksRewards(String id) {
        vipTasksRewardsMapper.deleteByPrimaryKey(id);
    }

    /**
     * Recalculates a customer's level from their total order count. The main order only decides
     * whether the check passes and which sub-order number is logged. The log row is written
     * whether or not the level changed.
     */
    @Override
    public BaseJsonVo customerLevelUp(String customerId, String orderMainNo) {

        logger.info("触发用户升级1，用户ID：{},主订单号：{}", customerId, orderMainNo);

        BaseJsonVo sr = this.checkCustomerCanLevelUp(customerId, orderMainNo);

        logger.info("触发用户升级2，用户ID：{},主订单号：{}，是否可升级：{}", customerId, orderMainNo, JsonUtils.toJson(sr, false));

        if (sr.isSuccess()) {
            // The map built by checkCustomerCanLevelUp. Its orderNo is read for the log row below.
            Map<String, Object> checkResult = (Map<String, Object>) sr.getValue();

            // The customer must exist, otherwise this line throws. getUserOrderCount counts all of
            // the customer's orders, so the target level reflects the whole history, while
            // orderMainNo only gates the check. rebuildVipLevel depends on this.
            Integer platformGroupId = customerService.getCustomer(customerId).getPlatformGroupId();
            Integer orderCount = orderService.getUserOrderCount(customerId);

            logger.info("触发用户升级3，用户ID：{},主订单号：{}，用户订单数：{}", customerId, orderMainNo, orderCount);

            // Read through vipInterface so the five-minute cache applies. A customer without a VIP
            // row gets the placeholder with a null id.
            MallVipEntity vipInfo = vipInterface.getUserVipInfo(customerId);
            Integer sourceLevel = vipInfo.getLevel();
            // The order count must map to some condition. If no condition is returned, condition
            // is null and the next line throws.
            MallVipConditionEntity condition = vipConditionMapper.getTargetLevel(orderCount);
            Integer targetLevel = condition.getLevel();

            logger.info("触发用户升级4，用户ID：{},主订单号：{}，当前等级：{}，升级等级：{}", customerId, orderMainNo, sourceLevel, targetLevel);

            // Levels only ever rise here. When the order count maps to the same or a lower level,
            // no VIP row changes, but the log below is still written with levelup 0.
            if (targetLevel > sourceLevel) {
                int i = 0;
                // A null id means getUserVipInfoBycustomerId returned its unsaved placeholder, so
                // a row is inserted rather than updated.
                if (vipInfo.getId() == null) {
                    // The placeholder already holds customerId and platform group, so only id,
                    // level, isReward and createTime are filled before the insert.
                    vipInfo.setId(String.valueOf(IDGenerate.getUniqueID()));
                    vipInfo.setLevel(targetLevel);
                    vipInfo.setIsReward(0);
                    vipInfo.setCreateTime(DateUtils.now());
                    i = vipMapper.insert(vipInfo);
                } else {
                    vipInfo.setLevel(targetLevel);
                    i = vipMapper.updateByPrimaryKeySelective(vipInfo);
                }

                logger.info("触发用户升级5，用户ID：{},主订单号：{}，更新数据库结果：{}", customerId, orderMainNo, i);

                // The cache is cleared before the task and reward relations are built, because
                // both read the level back through getUserVipInfo and must see the new level
                // rather than a cached one. Those reads fill the cache again, so it is cleared a
                // second time afterwards.
                vipInterface.deleteUserVipInfoCache(customerId);
                this.customerVipTaskRelation(customerId);
                this.customerVipRewardRelation(customerId);
                vipInterface.deleteUserVipInfoCache(customerId);


                //VIP升级
                Calendar rightNow = Calendar.getInstance();
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                // The notice is sent only when the hour is 8 to 21. A level-up at 22:00 or at
                // 07:59 is saved without a notice.
                if (hour < 22 && hour > 7) {
                    logger.info("触发用户升级6，用户ID：{},主订单号：{}，发送通知", customerId, orderMainNo);
                    this.sendTemplateVipLevelUpNoticeMessage(customerId);
                }


            }

            MallVipLogEntity log = new MallVipLogEntity();
            log.setId(String.valueOf(IDGenerate.getUniqueID()));
            log.setCustomerId(customerId);
            log.setPlatformGroupId(platformGroupId);
            log.setFromLevel(sourceLevel);
            log.setToLevel(targetLevel);
            log.setOrderMainNo(orderMainNo);
            // orderNo is an empty string when a main order with several deliveries had no
            // completed sub-order.
            log.setOrderNo(checkResult.get("orderNo").toString());
            log.setOrderNum(orderCount);
            log.setRemark("");
            // Worked example: from level 2 to level 3 logs levelup 1. From 3 to 3 logs 0.
            log.setLevelup(sourceLevel >= targetLevel ? (short) 0 : (short) 1);
            log.setCreateTime(DateUtils.now());

            int i = vipLogMapper.insert(log);
            logger.info("触发用户升级7，用户ID：{},主订单号：{}，保存升级记录：{},保存结果：{}", customerId, orderMainNo, JsonUtils.toJson(log, false), i);
            return BaseJsonVo.success(null);
        } else {
            //升级条件不够
            return sr;
        }
    }


    @Override
    public BaseJsonVo checkCustomerCanLevelUp(String customerId, String orderMainNo) {
        // The value is a map of canLevelUp, customerId, orderMainNo and orderNo, set on every path
        // except the last. A deliverCount of 1 needs at least one sub-order and takes the first
        // one's number. A deliverCount above 1 sets canLevelUp true. Zero or less gets only an
        // error. The main order must exist, since its deliverCount is read at once.
        BaseJsonVo result = BaseJsonVo.success("");
        Map<String, Object> returnMap = new HashMap<>();
        returnMap.put("canLevelUp", false);
        returnMap.put("customerId", customerId);
        returnMap.put("orderMainNo", orderMainNo);
        returnMap.put("orderNo", "");

        MallOrderMainEntity mainOrder = orderMainService.selectByPrimaryKey(orderMainNo);
        if (mainOrder.getDeliverCount() == 1) {
            List<MallOrderEntity> orderList = orderService.findOrders(orderMainNo);

            if (orderList != null && orderList.size() > 0) {
                returnMap.put("canLevelUp", true);
                returnMap.put("orderNo", orderList.get(0).getOrderNo());
                result.setValue(returnMap);
                return result;
            }
            result.setValue(returnMap);
            result.setError("查询不到子订单");
            return result;
        } else if (mainOrder.getDeliverCount() > 1) {
            List<MallOrderEntity> orderList = orderService.findOrders(orderMainNo);
            // orderNo is taken from the first sub-order whenever any sub-order is completed, not
            // from the completed one. canLevelUp is true even when none is completed.
            for (MallOrderEntity order : orderList) {
                if (OrderStatusEnum.COMPLETION.getValue() == order.getStatus()) {
                    returnMap.put("orderNo", orderList.get(0).getOrderNo());
                }
            }
            returnMap.put("canLevelUp", true);
            result.setValue(returnMap);
            return result;
        }
        result.setError("订单问题无法升级");
        return result;
    }


    /**
     * An empty id returns a level-0 entity with platform group 0 and never touches the database. A
     * null id throws on isEmpty.
     */
    @Override
    public MallVipEntity getUserVipInfo(String customerId) {
        MallVipEntity searchParam = new MallVipEntity();
        if (customerId.isEmpty()) {
            searchParam.setPlatformGroupId(0);
            searchParam.setLevel(0);
            return searchParam;
        }
        return vipInterface.getUserVipInfoBycustomerId(customerId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "VIP", expiration = 5 * 60)
    public MallVipEntity getUserVipInfoBycustomerId(@ParameterValueKeyProvider String customerId) {
        // Cached for five minutes per customer id under VIP. With no row, or a row without a
        // level, the search entity is returned as a placeholder: it has the customer id, the
        // customer's platform group and level 0, but no id, and it is returned through the cache
        // like a real row. Callers test that null id to choose between insert and update.
        MallVipEntity searchParam = new MallVipEntity();
        searchParam.setCustomerId(customerId);
        MallVipEntity entity = vipMapper.getSingle(searchParam);
        if (entity == null || entity.getLevel() == null) {
            searchParam.setPlatformGroupId(customerService.getCustomer(customerId).getPlatformGroupId());
            searchParam.setLevel(0);
            return searchParam;
        }
        return entity;
    }

    @Override
    public MallVipVo getUserVipVO(String customerId) {
        MallVipEntity vipEntity = vipInterface.getUserVipInfo(customerId);
        MallVipVo vipVo = new MallVipVo();
        // A failed field copy is only printed, and vipVo keeps whatever it already held.
        try {
            ObjectConvert.fatherConvertToChild(vipEntity, vipVo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any level other than 0 counts as VIP. Worked example: level 1 sets vip true and level 0
        // sets it false.
        if (vipVo.getLevel() == 0) {
            vipVo.setVip(false);
        } else {
            vipVo.setVip(true);
        }

        return vipVo;
    }

    /**
     * The body is intentionally empty; the annotation evicts the VIP entry for this customer id.
     * It only works when called through the Spring proxy, which is why callers use vipInterface.
     */
    @Override
    @InvalidateSingleCache(namespace = "VIP")
    public void deleteUserVipInfoCache(@ParameterValueKeyProvider String customerId) {

    }

    @Override
    @Transactional
    public void customerVipTaskRelation(String customerId) {
        // The level is read through the proxy, so after an eviction it is the stored level. Each
        // task that findUngetTasksByCustomerId returns for this customer and level becomes an
        // unfinished relation with zero pushes and the customer's platform group. All are inserted
        // in one batch, and only when there are any. Calls from inside this class reach this
        // method through this, so the proxy does not apply the Transactional annotation to them.
        MallVipEntity vip = vipInterface.getUserVipInfo(customerId);
        List<MallVipTasksEntity> tasks = tasksMapper.findUngetTasksByCustomerId(customerId, vip.getLevel());
        List<MallVipTasksRelationEntity> list = new ArrayList<MallVipTasksRelationEntity>();
        tasks.forEach(task -> {
            MallVipTasksRelationEntity entity = new MallVipTasksRelationEntity();
            entity.setId(IDGenerate.getUniqueIdStr());
            entity.setCustomerId(customerId);
            entity.setTaskId(task.getId());
            entity.setTaskType(task.getTaskType());
            entity.setTaskName(task.getTaskName());
            entity.setPlatformGroupId(customerService.getCustomer(customerId).getPlatformGroupId());
            entity.setIsFinished("0");
            entity.setRecommendTimes(0);
            entity.setCreateTime(DateUtils.now());
            list.add(entity);
        });

        if (list.size() > 0) {
            vipTaskRelationMapper.batchInsert(list);
        }
    }

    @Override
    @Transactional
    public void customerVipRewardRelation(String customerId) {
        // Every condition at or below the current level is processed. Worked example: at level 3
        // with conditions for levels 1 to 5, levels 1, 2 and 3 are checked and 4 and 5 are
        // skipped. conditionList is called on this, so it reads the mapper directly.
        CustomerEntity customer = customerService.getCustomer(customerId);
        MallVipEntity vip = vipInterface.getUserVipInfo(customerId);
        Integer curLevel = vip.getLevel();

        List<MallVipConditionEntity> conditions = this.conditionList(customer.getPlatformGroupId());
        conditions.forEach(condition -> {
            if (curLevel >= condition.getLevel()) {
                // A level that already has any reward relation is skipped entirely, so rewards
                // added to that level later are not granted here.
                List<MallVipRewardsRelationEntity> checkRewardsRelations = vipRewardsRelationMapper.findThisLevelRewardsRelation(customerId, condition.getLevel());
                if (checkRewardsRelations == null || checkRewardsRelations.size() == 0) {
                    List<MallVipRewardsEntity> rewards = vipRewardsMapper.findRewardsByLevel(condition.getLevel());
                    // rewardsRelations holds all of the customer's relations, not only this
                    // level's, and it is loaded once per level before that level's inserts.
                    List<MallVipRewardsRelationEntity> rewardsRelations = vipRewardsRelationMapper.findCustomerRewardsRelation(customerId);
                    List<MallVipRewardsRelationEntity> list = new ArrayList<MallVipRewardsRelationEntity>();
                    rewards.forEach(reward -> {
                        // Rewards already linked by reward id are skipped, so a reward shared
                        // across levels is granted only once. New relations start unreceived, with
                        // hasReceived "0".
                        if (!rewardsRelations.stream().anyMatch(rewardRelation -> rewardRelation.getRewardId().equals(reward.getId()))) {
                            MallVipRewardsRelationEntity entity = new MallVipRewardsRelationEntity();
                            entity.setId(IDGenerate.getUniqueIdStr());
                            entity.setCustomerId(customerId);
                            entity.setRewardId(reward.getId());
                            entity.setRewardName(reward.getRewardName());
                            entity.setRewardType(reward.getRewardType());
                            entity.setPlatformGroupId(customerService.getCustomer(customerId).getPlatformGroupId());
                            entity.setHasReceived("0");
                            vipRewardsRelationMapper.insert(entity);
                        }
                    });

                }
            }
        });
    }


    @Override
    public BaseJsonVo customerVipReward(String customerId, String relationId, Integer platformId) {
        BaseJsonVo result = BaseJsonVo.success("");

        if (StringUtils.isEmpty(customerId) || StringUtils.isEmpty(relationId)) {
            result.setError("缺少参数");
            return result;
        }

        // The lock is per relation id, so two claims of the same reward cannot run together. A
        // claim that arrives while the lock is held gets the retry message instead of waiting.
        // Every return after locking goes through the finally that unlocks.
        String lockKey = "customerVipReward:" + relationId;
        if (!mallRedisLock.lock(lockKey, customerId, 10L, TimeUnit.SECONDS)) {
            result.setError("领取的人太多了，请稍后重试");
            return result;
        }
        try {
        // Checks in order: the relation exists and belongs to customerId, it is not yet received,
        // and its reward is still defined.
        MallVipRewardsRelationEntity rewardsRelation = vipRewardsRelationMapper.selectByPrimaryKey(relationId);
        if (rewardsRelation == null || !customerId.equals(rewardsRelation.getCustomerId())) {
            result.setError("用户没有该奖励");
            return result;
        }

        if ("1".equals(rewardsRelation.getHasReceived())) {
            result.setError("已领取该奖励");
            return result;
        }

        // The reward is read by id again, so a reward removed after the relation was made ends in
        // an error and the relation stays unreceived.
        MallVipRewardsEntity rewards = vipRewardsMapper.selectByPrimaryKey(rewardsRelation.getRewardId());
        if (rewards == null) {
            result.setError("系统无该奖励");
            return result;
        }

        //发优惠券
        Boolean hasReceived = false;
        if ("1".equals(rewards.getRewardType())) {
            // The ticket is sent asynchronously, so the relation counts as received without
            // waiting for the send to finish.
            activeCashticketService.sendTicket4BaseAsynchronous(customerId, rewards.getRewardData(), "", platformId, true);
            hasReceived = true;
        }
        //发现金
        else if ("2".equals(rewards.getRewardType())) {
        	// rewardData holds an amount in cents. Worked example: "500" charges 5 and "150"
        	// charges 1.5. Dividing by 100 always terminates, so divide needs no rounding mode.
        	// Non-numeric data throws NumberFormatException.
        	BaseJsonVo vo = accountBalanceInterface.activeCharge(customerId, new BigDecimal(rewards.getRewardData()).divide(new BigDecimal(100)), "会员升级奖励", true, "会员升级奖励赠送", rewards.getId());
        	if(vo.isSuccess()){
        		hasReceived = true;
        	}
        }


        if (hasReceived) {
            rewardsRelation.setHasReceived("1");
            vipRewardsRelationMapper.updateByPrimaryKeySelective(rewardsRelation);
            // The relation is marked received before the cache is cleared, so the next read
            // reflects the claimed reward.
            vipInterface.deleteUserVipInfoCache(customerId);
            return result;
        } else {
            result.setError("发送奖励失败");
            return result;
        }
        } finally {
            mallRedisLock.unlock(lockKey);
        }
    }


    @Override
    @ReadThroughSingleCache(namespace = "VIP_CENTER_INFO", expiration = 5 * 60)
    public Map<String, Object> centerInfo(@ParameterValueKeyProvider String customerId) {
        // Cached for five minutes per customer under VIP_CENTER_INFO. deleteUserVipInfoCache
        // evicts only the VIP namespace, so a level-up or claimed reward can show here up to five
        // minutes late. The customer must exist.
        CustomerEntity customer = customerService.getCustomer(customerId);
        Map<String, Object> rtnMap = new HashMap<>();

        //等级等条件
        List<MallVipConditionEntity> conditionList = this.conditionList(customer.getPlatformGroupId());
        List<Map<String, Object>> conditions = new ArrayList<>();
        for (MallVipConditionEntity condition : conditionList) {
            Map<String, Object> _condition = new HashMap<>();
            _condition.put("ID", condition.getId());
            _condition.put("LEVEL", condition.getLevel());
            _condition.put("ORDER_NUM", condition.getOrderNum());
            // getProductPicUrl must return at least one entry, otherwise get(0) throws. A null
            // condition id is passed as an empty string.
            _condition.put("LEVEL_IMG_URL", picService.getProductPicUrl(condition.getId() == null ? "" : condition.getId(), ProductPicTypeEnum.VIP_CONDITION_POP.getValue()).get(0));
            conditions.add(_condition);
        }
        rtnMap.put("CONDITIONS", conditions);

        //用户等级和订单数
        Integer orderCount = orderService.getUserOrderCount(customerId);
        Integer curLevel = vipInterface.getUserVipInfo(customerId).getLevel();
        rtnMap.put("ORDER_COUNT", orderCount);
        rtnMap.put("CURRENT_LEVEL", curLevel);


        //奖励和权限
        List<Map<String, Object>> userRewards = vipRewardsRelationMapper.findUserRewards(customerId);
        // The customer's own reward relations are joined by level rewards from
        // findVipHasnotRewards, and rights from two queries are merged into vipRightsHasNot. Both
        // merged lists are then split by LEVEL in the loop below.
        List<Map<String, Object>> vipRewards = vipRewardsMapper.findVipHasnotRewards(curLevel);
        userRewards.addAll(vipRewards);
        List<Map<String, Object>> vipRightsHas = vipRightsMapper.findVipHasRights(curLevel);
        List<Map<String, Object>> vipRightsHasNot = vipRightsMapper.findVipHasNotRights(curLevel);
        vipRightsHasNot.addAll(vipRightsHas);

        List<Object> levelSet = new ArrayList<>();
        // One entry is built per condition, in the order conditionList returns them, with its
        // order gap, level, light state, and the rewards and rights of that level.
        for (MallVipConditionEntity condition : conditionList) {
            Map<String, Object> levelRtnRecord = new HashMap<>();
            //达到等级差距距离
            levelRtnRecord.put("ORDER_COUNT_DIFF", ((condition.getOrderNum() - orderCount) < 0) ? 0 : (condition.getOrderNum() - orderCount));
            //等级
            levelRtnRecord.put("LEVEL", condition.getLevel());
            // Reached levels are lit and carry the CREATE_TIME of the level-up log row the mapper
            // returns for that level, or an empty string when it returns none.
            if (condition.getLevel() <= curLevel) {
                Map<String, Object> thisLevelTime = vipLogMapper.findCustomerLevelUpTime(customerId, condition.getLevel());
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

            List<Map<String, Object>> rewardsRecordSet = new ArrayList<>();
            for (Map<String, Object> reward : userRewards) {
                // LEVEL must come back from the mapper as an Integer, or the cast throws. Each row
                // is placed under the single condition whose level matches, and the map is changed
                // in place.
                if (((Integer) reward.get("LEVEL")).intValue() == condition.getLevel()) {
                    if ("ON".equals(reward.get("LIGHT"))) {
                        // Lit rewards get the normal icon and the others the dark one. Each
                        // getProductPicUrl call here must return a non-empty list.
                        reward.put("REWARD_ICON_URL", picService.getProductPicUrl(reward.get("REWARD_ID").toString(), ProductPicTypeEnum.VIP_REWARD_ICON.getValue()).get(0));
                    } else {
                        reward.put("REWARD_ICON_URL", picService.getProductPicUrl(reward.get("REWARD_ID").toString(), ProductPicTypeEnum.VIP_REWARD_ICON_DARK.getValue()).get(0));
                    }
                    reward.put("REWARD_IMG_URL", picService.getProductPicUrl(reward.get("REWARD_ID").toString(), ProductPicTypeEnum.VIP_REWARD_POP.getValue()).get(0));
                    rewardsRecordSet.add(reward);
                }
            }
            levelRtnRecord.put("REWARDS", rewardsRecordSet);

            List<Map<String, Object>> rightsRecordSet = new ArrayList<>();
            for (Map<String, Object> right : vipRightsHasNot) {
                // Rights rows must also carry LEVEL as an Integer and a non-null ID. Their icons
                // follow the same lit and dark rule as rewards.
                if (((Integer) right.get("LEVEL")).intValue() == condition.getLevel()) {
                    if ("ON".equals(right.get("LIGHT"))) {
                        right.put("RIGHT_ICON_URL", picService.getProductPicUrl(right.get("ID").toString(), ProductPicTypeEnum.VIP_RIGHT_ICON.getValue()).get(0));
                    } else {
                        right.put("RIGHT_ICON_URL", picService.getProductPicUrl(right.get("ID").toString(), ProductPicTypeEnum.VIP_RIGHT_ICON_DARK.getValue()).get(0));
                    }

                    right.put("RIGHT_IMG_URL", picService.getProductPicUrl(right.get("ID").toString(), ProductPicTypeEnum.VIP_RIGHT_POP.getValue()).get(0));

                    // The pop-up is shown only when a right pop image URL was found.
                    if (right.get("RIGHT_IMG_URL") != null && StringUtils.isNotEmpty(String.valueOf(right.get("RIGHT_IMG_URL")))) {
                        right.put("SHOW_POP", 1);
                    } else {
                        right.put("SHOW_POP", 0);
                    }

                    // STATUS must parse as an integer. Rights with status 0 are given HAS_RECEIVED
                    // 3.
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
    public Map<String, Object> pushCustomerTask(String customerId) {
        // Each time a task is returned, its push count is increased via the relation id RID.
        Map<String, Object> record = vipTaskRelationMapper.findCustomerPushTask(customerId);
        if (record != null && StringUtils.isNotEmpty(String.valueOf(record.get("ID")))) {
            record.put("TASK_IMG_URL", picService.getProductPicUrl(String.valueOf(record.get("ID")), ProductPicTypeEnum.VIP_TASK_FONTPAGE.getValue()).get(0));
            //更新推荐次数
            vipTaskRelationMapper.updatePushTimes(String.valueOf(record.get("RID")));
        }

        return record;
    }


    @Override
    public Map<String, Object> customerTasks(String customerId) {
        // Before reading, missing task relations are created and the bind-mobile task is finished
        // for customers with a mobile. When that task is already finished, finishTask returns an
        // error, which is ignored here.
        customerVipTaskRelation(customerId);

        if (this.checkFinishTaskBindMobile(customerId)) {
            this.finishTaskBindMobile(customerId);
        }

        CustomerEntity customer = customerService.getCustomer(customerId);
        Map<String, Object> rtnRecord = new HashMap<>();

        //等级等条件
        List<MallVipConditionEntity> conditionList = this.conditionList(customer.getPlatformGroupId());
        // CONDITIONS here holds the entities themselves, unlike the reduced maps in centerInfo.
        rtnRecord.put("CONDITIONS", conditionList);

        //用户等级和订单数
        Integer orderCount = orderService.getUserOrderCount(customerId);
        Integer curLevel = vipInterface.getUserVipInfo(customerId).getLevel();
        rtnRecord.put("ORDER_COUNT", orderCount);
        rtnRecord.put("CURRENT_LEVEL", curLevel);

        //任务
        List<Map<String, Object>> userTasks = vipTaskRelationMapper.findCustomerTasks(customerId);
        List<Map<String, Object>> vipTasks = tasksMapper.findHasnotTasksByLevel(curLevel);

        List<Map<String, Object>> levelSet = new ArrayList<>();
        for (MallVipConditionEntity condition : conditionList) {
            Map<String, Object> levelRtnRecord = new HashMap<>();
            //达到等级差距距离
            levelRtnRecord.put("ORDER_COUNT_DIFF", ((condition.getOrderNum() - orderCount) < 0) ? 0 : (condition.getOrderNum() - orderCount));
            levelRtnRecord.put("LEVEL", condition.getLevel());
            if (condition.getLevel() <= curLevel) {
                levelRtnRecord.put("LIGHT", "ON");
            } else {
                levelRtnRecord.put("LIGHT", "OFF");
            }

            List<Map<String, Object>> tasksRecordSet = new ArrayList<>();
            // Each task row must carry LEVEL as an Integer, or the cast throws.
            for (Map<String, Object> task : userTasks) {
                if (((Integer) task.get("LEVEL")).intValue() == condition.getLevel()) {
                    // Tasks above the current level are shown switched off, with IS_FINISHED "2".
                    if (condition.getLevel() > curLevel) {
                        task.put("LIGHT", "OFF");
                        task.put("IS_FINISHED", "2");
                    }

                    tasksRecordSet.add(task);
                }
            }

            levelRtnRecord.put("TASKS", tasksRecordSet);
            levelSet.add(levelRtnRecord);
        }
        rtnRecord.put("LEVELS_DATA", levelSet);
        return rtnRecord;
    }


    @Override
    public MallVipRightsEntity checkCustomerRight(String customerId, String rightId) {
        CustomerEntity customer = customerService.getCustomer(customerId);
        // this.getUserVipInfo still reads through vipInterface, so the cached VIP row applies. A
        // right matches when it is enabled, with status 1 and hasRight 1, for the customer's
        // platform group and level; null means no right.
        MallVipEntity vip = this.getUserVipInfo(customerId);

        MallVipRightsEntity searchParam = new MallVipRightsEntity();
        searchParam.setPlatformGroupId(customer.getPlatformGroupId());
        searchParam.setStatus("1");
        searchParam.setRightId(rightId);
        searchParam.setHasRight("1");
        searchParam.setLevel(vip.getLevel());
        return vipRightsMapper.getSingle(searchParam);
    }

    @Override
    public BaseJsonVo getCustomerRight(String customerId, String rightId) {
        BaseJsonVo result = BaseJsonVo.success("");
        MallVipRightsEntity entity = this.checkCustomerRight(customerId, rightId);
        if (entity != null) {
            result.setValue(entity);
        } else {
            result.setError("无权限");
        }
        return result;
    }


    @Override
    public MallVipRightsEntity checkCustomerRightByType(String customerId, String typeId, Boolean isVipDay) {
        CustomerEntity customer = customerService.getCustomer(customerId);
        // For typeId 3, outside the VIP day only levels 6 and up go on to the lookup. Worked
        // example: level 5 on an ordinary day gets null, while level 5 on the VIP day and level 6
        // on any day are looked up. isVipDay is unboxed only for that type and must then be
        // non-null.
        MallVipEntity vip = vipInterface.getUserVipInfo(customerId);
        //身份日唯一特殊处理
        if ("3".equals(typeId) && !isVipDay && vip.getLevel() < 6) {
            return null;
        }


        MallVipRightsEntity searchParam = new MallVipRightsEntity();
        searchParam.setPlatformGroupId(customer.getPlatformGroupId());
        searchParam.setStatus("1");
        searchParam.setRightType(typeId);
        searchParam.setHasRight("1");
        searchParam.setLevel(vip.getLevel());
        return vipRightsMapper.getSingle(searchParam);
    }


    @Override
    public BaseJsonVo finishTask(String customerId, String taskId) {

        BaseJsonVo result = BaseJsonVo.success("");
        // The task must exist and the customer must hold an unfinished relation to it. Otherwise
        // an error is returned before anything is sent.
        MallVipTasksEntity task = tasksMapper.selectByPrimaryKey(taskId);
        if (task == null) {
            result.setError("任务不存在");
            return result;
        }

        MallVipTasksRelationEntity searchParam = new MallVipTasksRelationEntity();
        searchParam.setCustomerId(customerId);
        searchParam.setTaskId(taskId);
        searchParam.setIsFinished("0");
        // Filtering on isFinished 0 finds only an open relation, so a second call after success
        // finds none and returns an error.
        MallVipTasksRelationEntity taskRelation = vipTaskRelationMapper.getSingle(searchParam);

        if (taskRelation == null) {
            result.setError("用户没有该任务或者已完成了该任务");
            return result;
        }

        //发奖品
        Boolean hasReceived = true;
        String rewardSql = "SELECT ID,TASK_ID,TASK_TYPE,TASK_NAME,REWARD_TYPE,REWARD_NAME,REWARD_DATA,STATUS FROM t_mall_customer_vip_tasks_rewards WHERE TASK_ID = '" + taskId + "'";
        MallVipTasksRewardsEntity searchParam2 = new MallVipTasksRewardsEntity();
        searchParam2.setTaskId(taskId);
        // When a cash charge fails, the relation stays unfinished, so a later call sends every
        // reward of the task again, tickets included.
        List<MallVipTasksRewardsEntity> rewards = vipTasksRewardsMapper.getList(searchParam2);
        if (rewards != null && rewards.size() > 0) {
            for (MallVipTasksRewardsEntity reward : rewards) {
                // Tickets are always treated as sent. Only a failed cash charge stops the task
                // being marked finished. A task with no rewards finishes at once.
                if ("1".equals(reward.getRewardType())) {
                    activeCashticketService.sendTicket4BaseAsynchronous(customerId, reward.getRewardData(), "", Integer.valueOf(1000), false);
                } else if ("2".equals(reward.getRewardType())) {
                	// As with level rewards, rewardData is in cents and is divided by 100 before
                	// charging. The task name doubles as the charge title, and the task id as its
                	// reference.
                	BaseJsonVo vo = accountBalanceInterface.activeCharge(customerId, new BigDecimal(reward.getRewardData()).divide(new BigDecimal(100)), taskRelation.getTaskName(), true, "完成" + taskRelation.getTaskName() + "赠送", taskRelation.getTaskId());
                	if(!vo.isSuccess()){
                		hasReceived = false;
                	}
                }
            }
        }
        if (hasReceived) {
            taskRelation.setIsFinished("1");
            // createTime is overwritten with the finish time when the task completes.
            taskRelation.setCreateTime(DateUtils.now());
            vipTaskRelationMapper.updateByPrimaryKeySelective(taskRelation);
        } else {
            result.setError(customerId + "|" + taskId + "|发送任务奖品失败");
        }

        // The cache is cleared whether or not the rewards went out.
        vipInterface.deleteUserVipInfoCache(customerId);
        return result;
    }


    @Override
    public BaseJsonVo finishTaskAllTaste(String customerId) {
        // Unlike the other order tasks, this one finishes when the mapper returns no rows.
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskAllTaste(customerId);
        if (list == null || list.size() == 0) {
            this.finishTask(customerId, "3164433361515307029");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskVipOnly(String customerId, String orderMainNo) {
        // Finishes its task when the mapper returns any row for this customer and main order.
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskVipOnly(customerId, orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3164445216329869515");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskNewTaste(String customerId, String orderMainNo) {
        // Same any-row rule as finishTaskVipOnly.
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskNewTaste(customerId, orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3164445280522429618");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo finishTaskMiaosha(String customerId, String orderMainNo) {
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskMiaosha(customerId, orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3172187990057360659");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public Boolean isFinishedTask12ask(String customerId) {
        // True when the mapper returns any row.
        List<Map<String, Object>> list = vipTaskRelationMapper.isFinishedTask12ask(customerId);
        if (list == null || list.size() == 0) {
            return false;
        }

        return true;
    }


    @Override
    public Boolean isFinishedTask5yuan(String customerId) {
        // True only when a row exists, its status is 2 or 3, and the white-list lookup with type 1
        // gives no _exist value. Worked example: status 2 with no white-list row gives true,
        // status 2 with an _exist value gives false, and status 1 gives false.
        Map<String, Object> list = vipTaskRelationMapper.isFinishedTask5yuan(customerId);
        Map<String, Object> existWhite = vipTaskRelationMapper.existsWhiteList(customerId, 1);
        if (list == null || list.size() == 0) {
            return false;
        }
        if (!("2".equals(list.get("status")) || "3".equals(list.get("status")))) {
            return false;
        }
        if (existWhite == null || existWhite.size() == 0 || existWhite.get("_exist") == null) {
            return true;
        }
        return false;

    }


    @Override
    public BaseJsonVo finishTask5yuan(String customerId) {
        if (this.isFinishedTask5yuan(customerId)) {
            this.finishTask(customerId, "3164445118971216140");
        }

        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskTuangou(String customerId, String orderMainNo) {
        // The mapper is given only orderMainNo, so a match finishes the task for whichever
        // customerId was passed in.
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskTuangou(orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3164445184631168131");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskPleaseYoghourt(String customerId, String orderMainNo) {
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskPleaseYoghourt(orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3164445404530475556");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo finishTaskTupianchuanbo(String customerId, String orderMainNo) {
        // One matching order finishes three separate tasks. Each finishTask call succeeds or fails
        // on its own, and all their replies are ignored.
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskTupianchuanbo(orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3170555507788115764");
            this.finishTask(customerId, "3170555406046817438");
            this.finishTask(customerId, "3164654221540859007");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo finishTaskOrderedTwice(String customerId) {
        // Counts orders in the last 30 days, formatted as yyyy-MM-dd HH:mm:ss. Each threshold
        // finishes one more task. Worked example: a _cou of 3 finishes the first three tasks.
        // Tasks already finished are rejected inside finishTask, so repeated calls are harmless.
        Map<String, Object> list = vipTaskRelationMapper.finishTaskOrderedTwice(customerId, DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), -30),"yyyy-MM-dd HH:mm:ss"));
        logger.info("月收两单任务["+customerId+"]"+(list==null?0:list.size()));
        if (list != null && list.size() > 0 && list.get("_cou")!=null && Integer.valueOf(list.get("_cou").toString())>0) {
            this.finishTask(customerId, "1245978092654039040");
        }

        if (list != null && list.size() > 0 && list.get("_cou")!=null && Integer.valueOf(list.get("_cou").toString())>1) {
            this.finishTask(customerId, "3164445355091200679");
        }

        if (list != null && list.size() > 0 && list.get("_cou")!=null && Integer.valueOf(list.get("_cou").toString())>2) {
            this.finishTask(customerId, "1245978630363811840");
        }

        if (list != null && list.size() > 0 && list.get("_cou")!=null && Integer.valueOf(list.get("_cou").toString())>3) {
            this.finishTask(customerId, "1022869781126189056");
        }

        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskRegularOrder(String customerId, String orderMainNo) {
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskRegularOrder(orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3172187498156596686");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskCanteen(String customerId, String orderMainNo) {
        List<Map<String, Object>> list = vipTaskRelationMapper.finishTaskCanteen(orderMainNo);
        if (list != null && list.size() > 0) {
            this.finishTask(customerId, "3172187593008494233");
        }
        return BaseJsonVo.success("");
    }


    private Boolean checkFinishTaskBindMobile(String customerId) {
        CustomerEntity customer = customerService.getCustomer(customerId);
        // True when the customer has a non-empty mobile; the customer must exist.
        if (StringUtils.isNotEmpty(customer.getMobile())) {
            return true;
        }
        return false;
    }


    @Override
    public BaseJsonVo finishTaskBindMobile(String customerId) {
        // Finishes its fixed task without any check and reports success even when finishTask
        // refused it.
        this.finishTask(customerId, "1022869204455526400");
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishTaskImproveInfo(String customerId) {
        // Same unconditional pattern as finishTaskBindMobile.
        this.finishTask(customerId, "1022869402032410624");
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo finishEvaluate(String customerId) {
        this.finishTask(customerId, "3164445155423067970");
        return BaseJsonVo.success("");
    }


    @Override
    public Integer getMaxLevelOrderShort(String customerId) {
        Integer vipOrderCount = orderService.getUserOrderCount(customerId);
        CustomerEntity customer = customerService.getCustomer(customerId);
        List<MallVipConditionEntity> conditions = this.conditionList(customer.getPlatformGroupId());
        if (conditions == null || conditions.size() == 0) {
            return 0;
        }
        // The last condition is taken as the top level, so this relies on the mapper's ordering.
        // Worked example: a top level needing 10 orders with 4 placed returns 6. Reaching the top,
        // or having no conditions, returns 0.
        Integer maxLevelOrderShort = conditions.get(conditions.size() - 1).getOrderNum();
        if (vipOrderCount >= maxLevelOrderShort) {
            return 0;
        }
        return maxLevelOrderShort - vipOrderCount;
    }


    @Override
    public BaseJsonVo sendTemplateVipLevelUpNoticeMessage(String customerId) {
        return null;
    }

    @Override
    @Transactional
    public BaseJsonVo saveVipQuestionnaire(List<MallVipQuestionnairePaperEntity> papers) {
        BaseJsonVo result = BaseJsonVo.success("");
        // Every paper gets a new id and is inserted. The questionnaire task is finished only for
        // the first paper's customer, and nothing is finished for an empty list. When this method
        // is called through the proxy, a runtime exception from finishTask rolls back the inserted
        // papers.
        for (MallVipQuestionnairePaperEntity r : papers) {
            r.setId(IDGenerate.getUniqueIdStr());
            vipQuestionnairePaperMapper.insert(r);
        }
        //任务完成
        if (papers.size() > 0) {
            finishTask(papers.get(0).getCustomerId(), "3172412336858010334");
        }
        return result;
    }


    @Override
    public List<HashMap<String, Object>> getUnsendVipsByLevel(String level) {
        List<HashMap<String, Object>> vips = vipMapper.findUnsendVipsByLevel(level);
        return vips;
    }

    @Override
    public MallVipNoticeTemplateEntity getVipReservationsRemindMessage(Integer level) {
        MallVipNoticeTemplateEntity searchParam = new MallVipNoticeTemplateEntity();
        searchParam.setLevel(level);
        // The template is looked up by level alone.
        return vipNoticeTemplateMapper.getSingle(searchParam);
    }


    @Override
    public void saveVipReservationsRemindMessage(MallVipNoticeTemplateEntity entity) {
        MallVipNoticeTemplateEntity searchParam = new MallVipNoticeTemplateEntity();
        searchParam.setLevel(entity.getLevel());
        // Upsert keyed on level: an existing template's id is copied onto entity and updated
        // selectively; otherwise a new id is generated and the row is inserted.
        MallVipNoticeTemplateEntity notice = vipNoticeTemplateMapper.getSingle(searchParam);
        if (notice != null) {
            entity.setId(notice.getId());
            vipNoticeTemplateMapper.updateByPrimaryKeySelective(entity);
        } else {
            entity.setId(IDGenerate.getUniqueIdStr());
            vipNoticeTemplateMapper.insert(entity);
        }
    }

    @Override
    public boolean sendReservationsRemindMessageByLevel(int level) {

        return false;
    }

    @Override
    public BaseJsonVo initVipData() {
        return null;
    }


    @Override
    public void updateVipLevel(String customerId, Integer level) {
        // Unlike customerLevelUp, this sets any level, lower as well as higher, and writes a log
        // row even when nothing changes. Worked example: 4 to 2 logs levelup 1, and 3 to 3 logs 0.
        MallVipEntity vip = vipInterface.getUserVipInfo(customerId);
        int sourceLevel = vip.getLevel();
        int targetLevel = level;

        // A null id means no stored row exists, so one is inserted. This happens even when the
        // target is also 0.
        if (vip.getId() == null) {
            vip.setId(IDGenerate.getUniqueIdStr());
            vip.setIsReward(0);
            vip.setLevel(targetLevel);
            vipMapper.insert(vip);
        } else {
            vip.setLevel(targetLevel);
            vipMapper.updateByPrimaryKeySelective(vip);
        }
        // Same evict, rebuild, evict order as customerLevelUp.
        vipInterface.deleteUserVipInfoCache(customerId);
        this.customerVipTaskRelation(customerId);
        this.customerVipRewardRelation(customerId);

        MallVipLogEntity log = new MallVipLogEntity();
        log.setId(String.valueOf(IDGenerate.getUniqueID()));
        log.setCustomerId(customerId);
        // The platform group comes from the VIP entity, which for a placeholder is the customer's
        // own group.
        log.setPlatformGroupId(vip.getPlatformGroupId());
        log.setFromLevel(sourceLevel);
        log.setToLevel(targetLevel);
        log.setCreateTime(DateUtils.now());
        log.setOrderMainNo("");
        log.setOrderNo("");
        log.setOrderNum(0);
        log.setRemark("手动后台升级");
        log.setLevelup(sourceLevel == targetLevel ? (short) 0 : (short) 1);

        vipLogMapper.insert(log);

        //删除缓存
        vipInterface.deleteUserVipInfoCache(customerId);
    }

    @Override
    public void rebuildVipLevel(String customerId) {
        // Replays customerLevelUp with the customer's last main order, so the level follows the
        // current total order count. A customer with no main order is left as is.
        MallOrderMainEntity orderMain = orderMainService.getLastOrder(customerId);
        if (orderMain != null && StringUtils.isNotEmpty(orderMain.getOrderMainNo())) {
            this.customerLevelUp(customerId, orderMain.getOrderMainNo());
        }
    }

    @Override
    public void rebuildVipLevelBatch() {
        List<Map<String, String>> orderMainList = orderMainService.getRebuildVipLevelBatch();
        // Runs customerLevelUp for each returned pair in turn. An exception for one customer stops
        // the remaining ones.
        orderMainList.forEach(map -> {
            this.customerLevelUp(map.get("CUSTOMER_ID"), map.get("ORDER_MAIN_NO"));
        });
    }

    @Override
    public BaseJsonVo rebuildVipLevelEveryday() {
        List<Map<String, String>> orderMainList = orderMainService.getRebuildVipLevelEverydayBatch(DateUtils.date());
        // The same per-row loop over the batch returned for today's date.
        orderMainList.forEach(map -> {
            this.customerLevelUp(map.get("CUSTOMER_ID"), map.get("ORDER_MAIN_NO"));
        });
        return BaseJsonVo.success(null);
    }

    @Override
    public void sendVipReservationsRemindMessageByQueue(List<MallVipEntity> vipCustomers, Map<String, String> paramRecord) {
        return;
    }

    @Override
    public List<Integer> rightsLevels() {
        // Distinct levels of enabled rights, in the order they are first seen.
        MallVipRightsEntity searchParam = new MallVipRightsEntity();
        searchParam.setStatus("1");
        List<MallVipRightsEntity> rights = vipRightsMapper.getList(searchParam);
        List<Integer> rightLevels = new ArrayList<>();
        rights.forEach(right -> {
            if (!rightLevels.contains(right.getLevel())) {
                rightLevels.add(right.getLevel());
            }
        });
        return rightLevels;
    }


	@Override
	public boolean checkVipRightByType(String customerId, String rightType) {
		// 新品尝鲜跳过权益判断
		if(String.valueOf(VipRightTypeEnum.RIGHT_XINPINCHANGXIAN.getValue()).equals(rightType)){
			return true;
		}
		// A null VIP entity counts as level 0. Unlike checkCustomerRightByType, the filter has no
		// platform group, and true means at least one enabled right with hasRight 1 matches the
		// level and type.
		MallVipEntity vipEntity = vipInterface.getUserVipInfo(customerId);
		int level = 0;
		if (vipEntity != null) {
			level = vipEntity.getLevel();
		}
		MallVipRightsEntity rightsEntity = new MallVipRightsEntity();	
		rightsEntity.setLevel(level);
		rightsEntity.setStatus("1");
		rightsEntity.setRightType(rightType);
		rightsEntity.setHasRight("1");
		List<MallVipRightsEntity> vipRightsEntities = vipRightsMapper.getList(rightsEntity);
		if(vipRightsEntities == null || vipRightsEntities.size() == 0){
			return false;
		}
		return true;	
	}

    @Override
    public Boolean isVipDayNow() {
        // VIP_DAY holds a JSON object whose weekIndex names the day. A missing value, a missing
        // weekIndex or a weekIndex of 0 means no VIP day. Otherwise today is a VIP day when
        // DateUtils.getWeekIndexOfDate for now returns the same number; for example, a stored 3
        // matches only when that call gives 3. A non-numeric weekIndex throws.
        Object isVipDayStr = memcachedService.get("VIP", "VIP_DAY");

        if (isVipDayStr == null || StringUtils.isEmpty(isVipDayStr.toString())) {
            return false;
        } else {
            Map<String, Object> r = JSON.parseObject(isVipDayStr.toString(), HashMap.class);
            if (r == null || r.get("weekIndex") == null || "0".equals(r.get("weekIndex").toString())) {
                return false;
            } else {
                int weekIndexOfDate = DateUtils.getWeekIndexOfDate(DateUtils.now());
                int weekIndex = Integer.valueOf(r.get("weekIndex").toString());
                if (weekIndexOfDate == weekIndex) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public Map<String, Object> getMallVipDay() {
        Object isVipDayStr = memcachedService.get("VIP", "VIP_DAY");
        if (isVipDayStr == null || StringUtils.isEmpty(isVipDayStr.toString())) {
            return null;
        } else {
            // Returns the parsed settings, or null when nothing is stored.
            return JSON.parseObject(isVipDayStr.toString(), HashMap.class);
        }
    }

    @Override
    public void setVipDay(Map<String, Object> map) {
        // A null map is ignored; otherwise the whole stored value is replaced by the map's JSON.
        if (map != null) {
            memcachedService.set("VIP", "VIP_DAY", JSON.toJSONString(map));
        }
    }

    @Override
    public BaseJsonVo sendVipTextMessage(int platformId, int level, Boolean isTest) {
        // In test mode, recipients are the customer ids listed comma-separated in a dictionary
        // entry for the platform's group. Otherwise they are every customer the mapper returns for
        // the level.
        List<CustomerEntity> customers = new ArrayList<>();
        //测试
        if (isTest) {
            String ids = dicService.getDictionaryToString(platFormService.getPlatFormGroupId(platformId), 54, "1");
            if (StringUtils.isNotEmpty(ids)) {
                String[] idsArray = ids.split(",");
                if (idsArray != null && idsArray.length > 0) {
                    for (String id : idsArray) {
                        customers.add(customerService.getCustomer(id));
                    }
                }
            }
        } else {
            customers = vipMapper.getCustomerVip(level);
        }
        //循环发送线程池
        ExecutorService pool = Executors.newFixedThreadPool(6);
        int[] succ = {0};
        for (CustomerEntity customerEntity : customers) {
            pool.execute(new Runnable() {

                @Override
                public void run() {
                    Map map = new HashMap<>();
                    map.put("nickName", customerEntity.getNickName());
                    // The template key combines a prefix with the level. Worked example: level 3
                    // uses "vipday_v3".
                    BaseJsonVo result = messageService.sendWechatMessage(("vipday_v" + level), customerEntity.getCustomerId(), map);
                    if (result.isSuccess()) {
                        synchronized (succ) {
                            succ[0] = succ[0] + 1;
                        }
                    }
                }
            });
        }
        pool.shutdown();
        try {
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            // On interruption the flag is restored, and the log is written with the counts reached
            // so far while sends may still be running.
            Thread.currentThread().interrupt();
        }

        // Failures are every recipient not counted as a success. Worked example: 10 customers with
        // 7 successes log 3 failures. The message text comes from another dictionary entry keyed
        // by vipday_v plus the level, and the reply's value is the success count.
        MallVipdaylogEntity entity = new MallVipdaylogEntity();
        entity.setLevel(level);
        entity.setMessage(dicService.getDictionaryToString(platFormService.getPlatFormGroupId(platformId), 52, "vipday_v" + level));
        entity.setTotalNum(customers.size());
        entity.setSuccNum(succ[0]);
        entity.setFailNum(customers.size() - succ[0]);
        entity.setCreateTime(DateUtils.now());
        vipdaylogMapper.insert(entity);
        return BaseJsonVo.success(succ[0]);
    }


    @Override
    public List<MallSelectDataVo> getOptionConditionList(Integer platformGroupId) {
        return vipConditionMapper.getOptionConditionList(platformGroupId);
    }


    @Override
    public List<MallSelectDataVo> getOptionTaskList(Integer platformGroupId) {
        return tasksMapper.getOptionTaskList(platformGroupId);
    }


    @Override
    public List<MallSelectDataVo> getOptionVipQrcodesList(Integer platformGroupId) {
        // The dictionary entry's name is passed to the qrcode option query. With no entry, or an
        // empty name, the result is null rather than an empty list.
        DictionaryEntity entity = dicService.getDictionary(platformGroupId.intValue(), 53, "0");
        if (entity != null && StringUtils.isNotEmpty(entity.getDictionaryName())) {
            return vipConditionMapper.getOptionVipQrcodesList(entity.getDictionaryName());
        } else {
            return null;
        }
    }


    @Override
    public BaseJsonVo getVipCount(Integer platformGroupId) {
        return BaseJsonVo.success("");
    }


    @Override
    public Boolean isVip(String customerId) {
        // Null or empty ids are not VIP; otherwise any level above 0 is.
        if (customerId == null || customerId.isEmpty())
            return false;
        MallVipEntity vip = vipInterface.getUserVipInfo(customerId);
        if (vip.getLevel() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void finishAllTasksByFinishOrder(String orderMainNo, String customerId) {
        this.finishTaskAllTaste(customerId);
        this.finishTask5yuan(customerId);
        this.finishTaskCanteen(customerId, orderMainNo);
        this.finishTaskMiaosha(customerId, orderMainNo);
        this.finishTaskNewTaste(customerId, orderMainNo);
        this.finishTaskOrderedTwice(customerId);
        this.finishTaskRegularOrder(customerId, orderMainNo);
        this.finishTaskTuangou(customerId, orderMainNo);
        this.finishTaskVipOnly(customerId, orderMainNo);
        this.finishTaskTupianchuanbo(customerId, orderMainNo);
        this.finishTaskPleaseYoghourt(customerId, orderMainNo);
    }

    @Override
    public SimpleVipVo getSimpleVipVo(String customerId, Integer vipType) {
        // Among the customer's status-OK records of this vipType, the one ending latest is copied
        // into the result. Its status is then recomputed from the end time: OK when it is after
        // now, FAIL otherwise. With no record, every field stays null.
        SimpleVipVo simpleVipVo = new SimpleVipVo();
        MallVipTimeEntity search = new MallVipTimeEntity();
        search.setCustomerId(customerId);
        search.setVipType(vipType);
        search.setStatus(StatusEnum.STATUS_OK.getValue());
        vipTimeInterface.getList(search).stream().max(Comparator.comparing(MallVipTimeEntity::getEndTime)).ifPresent(vipTime -> {
            simpleVipVo.setVipType(vipTime.getVipType());
            simpleVipVo.setVipLevel(vipTime.getLevel());
            simpleVipVo.setEndTime(vipTime.getEndTime());
            simpleVipVo.setParentId(vipTime.getParentId());
            simpleVipVo.setSuperVipType(vipTime.getSuperVipType());
            simpleVipVo.setStatus(vipTime.getEndTime().after(new Date()) ? StatusEnum.STATUS_OK.getValue() : StatusEnum.STATUS_FAIL.getValue());
        });
        return simpleVipVo;
    }

    @Override
    public Integer getBuyType(String customerId, Integer vipType) {
        // Any status-OK record of this vipType, even an expired one, makes the customer a renewal
        // user. Otherwise the usable amounts on the three card types, sent as a comma-joined list,
        // are summed; a positive total means card user and zero means common user.
        if (Objects.equals(getSimpleVipVo(customerId, vipType).getVipType(), vipType)) {
            return CustomerBuyTypeEnum.renewal_user.getValue();
        }
        String cardType = PrepayCardTypeEnum.milk_card.getValue() + "," + PrepayCardTypeEnum.new_card_Cold.getValue() + "," + PrepayCardTypeEnum.new_card_Nomal.getValue();
        BigDecimal cardBalance = BigDecimal.ZERO;
        for (Map<String, Object> map : accountBalanceInterface.getSpecialTotal(customerId, cardType)) {
            cardBalance = cardBalance.add(new BigDecimal(map.get("usableAccount").toString()));
        }
        return cardBalance.compareTo(BigDecimal.ZERO) > 0 ? CustomerBuyTypeEnum.card_user.getValue() : CustomerBuyTypeEnum.common_user.getValue();
    }

    @Override
    public MallVipTimeEntity getPayedVipRecord(String orderMainNo) {
        return vipTimeInterface.getVipTimeByOrderMainNo(orderMainNo);
    }

    @Override
    public BaseJsonVo refundVip(String orderMainNo) {
        // Marks the record bought with this main order as failed, then every active auxiliary
        // record that points to it through parentId.
        MallVipTimeEntity vipTime = vipTimeInterface.getVipTimeByOrderMainNo(orderMainNo);
        if (vipTime == null) {
            return BaseJsonVo.error("会员记录不存在");
        }
        vipTime.setStatus(StatusEnum.STATUS_FAIL.getValue());
        vipTimeInterface.updateRefundStatus(vipTime);
        //主卡退款后副卡失效
        MallVipTimeEntity search = new MallVipTimeEntity();
        search.setParentId(vipTime.getId());
        search.setStatus(StatusEnum.STATUS_OK.getValue());
        for (MallVipTimeEntity child : vipTimeInterface.getList(search)) {
            child.setStatus(StatusEnum.STATUS_FAIL.getValue());
            vipTimeInterface.updateRefundStatus(child);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo saveFreeVip(String vipNo, String customerId) {
        // Locked per card number so two claims of the same card cannot interleave. The card must
        // be an active main card that has not ended and belongs to someone else, with no active
        // auxiliary card yet. The claimant must not already hold a record of that vipType whose
        // recomputed status is OK.
        String lockKey = "saveFreeVip:" + vipNo;
        if (!mallRedisLock.lock(lockKey, customerId, 10L, TimeUnit.SECONDS)) {
            return BaseJsonVo.error("领取的人太多了，请稍后重试");
        }
        try {
            MallVipTimeEntity search = new MallVipTimeEntity();
            search.setVipNo(vipNo);
            search.setStatus(StatusEnum.STATUS_OK.getValue());
            MallVipTimeEntity mainVip = vipTimeInterface.getSingle(search);
            if (mainVip == null || !Objects.equals(mainVip.getSuperVipType(), SupperVipTypeEnum.main.getValue()) || mainVip.getEndTime().before(new Date())) {
                return BaseJsonVo.error("无效的会员卡");
            }
            if (mainVip.getCustomerId().equals(customerId)) {
                return BaseJsonVo.error("不能领取自己的会员卡");
            }
            MallVipTimeEntity child = new MallVipTimeEntity();
            child.setParentId(mainVip.getId());
            child.setStatus(StatusEnum.STATUS_OK.getValue());
            if (vipTimeInterface.getSingle(child) != null) {
                return BaseJsonVo.error("该会员卡已被领取");
            }
            // getSimpleVipVo recomputes status from the end time, so a claimant whose own record
            // has lapsed may still claim.
            if (Objects.equals(getSimpleVipVo(customerId, mainVip.getVipType()).getStatus(), StatusEnum.STATUS_OK.getValue())) {
                return BaseJsonVo.error("您已经是超级会员");
            }
            child.setCustomerId(customerId);
            child.setLevel(mainVip.getLevel());
            child.setVipType(mainVip.getVipType());
            child.setSuperVipType(SupperVipTypeEnum.auxiliary.getValue());
            child.setFreeStatus(0);
            child.setBeginTime(new Date());
            child.setEndTime(mainVip.getEndTime());
            child.setCreateTime(new Date());
            // The auxiliary card gets its own number from RandomUtils.generateId and freeStatus 0,
            // and ends when the main card ends.
            child.setVipNo(RandomUtils.generateId());
            child.setRemark("副卡");
            // The insert happens before the lock is released, so any later claim of the same card
            // finds this child and is refused.
            vipTimeInterface.insert(child);
            return BaseJsonVo.success(child);
        } finally {
            mallRedisLock.unlock(lockKey);
        }
    }

    @Override
    public BaseJsonVo paySuccessCreateVip(MallOrderMainEntity orderMainEntity) {
        if (orderMainEntity == null) {
            return BaseJsonVo.paramError("订单不存在");
        }
        // Idempotent per main order: a record already bought with it is returned as is. The
        // condition is found by the order's bind code, and without one the order is not a paid VIP
        // purchase. The new main record takes its level, period and period unit from that
        // condition and is saved through reBuildVipTime.
        MallVipTimeEntity vipTime = vipTimeInterface.getVipTimeByOrderMainNo(orderMainEntity.getOrderMainNo());
        if (vipTime != null) {
            return BaseJsonVo.success(vipTime);
        }
        MallVipConditionEntity condition = vipConditionInterface.getVipConditionByBindCode(orderMainEntity.getBindCode());
        if (condition == null) {
            return BaseJsonVo.error("不是购买付费会员订单");
        }
        vipTime = new MallVipTimeEntity();
        vipTime.setCustomerId(orderMainEntity.getCustomerId());
        vipTime.setSourceOrderMainNo(orderMainEntity.getOrderMainNo());
        vipTime.setLevel(condition.getLevel());
        vipTime.setVipType(VipLevelTypeEnum.superVip.getValue());
        vipTime.setSuperVipType(SupperVipTypeEnum.main.getValue());
        vipTime.setStatus(StatusEnum.STATUS_OK.getValue());
        vipTime.setFreeStatus(0);
        vipTime.setPeriod(condition.getPeriod());
        vipTime.setPeriodUnit(condition.getPeriodUnit());
        vipTime.setBeginTime(new Date());
        vipTime.setCreateTime(new Date());
        vipTime.setVipNo(RandomUtils.generateId());
        vipTime.setRemark("购买超级会员");
        vipTimeInterface.reBuildVipTime(vipTime);
        return BaseJsonVo.success(vipTime);
    }

    @Override
    public BaseJsonVo getSupperVipCenter(String customerId) {
        SupperVipVo supperVipVo = new SupperVipVo();
        // The rights listed are those of the customer's platform group whose level equals the
        // super VIP level; with no level or no customer the list is empty. The point lookup must
        // return an object, since getTotalPoint is read from it directly.
        SimpleVipVo vip = getSimpleVipVo(customerId, VipLevelTypeEnum.superVip.getValue());
        supperVipVo.setVip(vip);
        supperVipVo.setTotalPoint(customerPointInterface.getCustomerPoint(customerId).getTotalPoint());
        List<Object> rights = new ArrayList<>();
        CustomerEntity customer = customerService.getCustomer(customerId);
        if (vip.getVipLevel() != null && customer != null) {
            rightsList(customer.getPlatformGroupId()).stream().filter(r -> vip.getVipLevel().equals(r.getLevel())).forEach(rights::add);
        }
        supperVipVo.setVipRightList(rights);
        return BaseJsonVo.success(supperVipVo);
    }
}
