/*
 * Manages marketing activity records: saving, updating, copying and deleting them, finding them by
 * bind code, QR code, keyword or activity number, checking whether they are running, and building
 * the models the front pages show. Reads are cached in memcached by read-through annotations keyed
 * on the method arguments. saveActive, updateActive, deleteActive, setOnline and copyActive call
 * removeCache before they write, which evicts the entity, bind-code and enable-check entries.
 * Calls that need the cache or a transaction boundary go through the injected activeInterface or
 * through SpringContextUtil.getBean, so they pass the Spring proxy instead of calling this
 * directly. The daily check-in runs participate, then canParticipate, canParticipateWithCondition
 * and dailyCheckIn, all under a per-customer lock. autoGeneratePeriodActive rolls periodic
 * activities forward by copying each one that ends today, together with its properties, page,
 * coupons, QR codes, rules, pictures and check-in config.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCheckinMapper;
import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.entity.active.ActiveCheckinEntity;
import cc.mirifen.active.entity.active.ActiveCheckinRemindEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.active.entity.active.ActivePageVo;
import cc.mirifen.active.entity.active.ActivePicLinkVo;
import cc.mirifen.active.entity.active.ActivePicPropertyEnum;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveQueryVo;
import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCheckinRemindInterface;
import cc.mirifen.active.iservice.active.ActiveIndexInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePageInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.apiinvoke.bi.CustomerProductInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.utils.web.RequestDetail;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGrowthActiveInterface;
import cc.mirifen.mall.iservice.page.PageLinkInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.CustomerProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered as a Spring bean, so the getBean self-lookups below get the proxied instance that
 * applies the cache and transaction annotations.
 */
@Service
public class ActiveService extends BaseService implements ActiveInterface {

    /**
     * Mapper for the activity rows; most lookups and writes in this class go through it.
     */
    @Autowired
    private ActiveMapper activeMapper;
    @Autowired
    private ActiveQrcodeInterface activeQrcodeInterface;
    @Autowired
    private PlatFormInterface platFormService;
    @Autowired
    private MallVipInterface vipInterface;
    @Autowired
    private MallProductPicInterface picInterface;
    @Autowired
    private ActivePageInterface activePageInterface;
    /**
     * Mapper for check-in rows, one per customer per check-in, keyed by bind code and customer id.
     */
    @Autowired
    private ActiveCheckinMapper checkinMapper;
    @Autowired
    @Lazy
    private MessageInterface messageService;
    /**
     * Injected lazily in the same way; only copyActive uses it, to copy the coupons.
     */
    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private AccountBalanceInterface accountBalanceService;
    /**
     * Gives the per-customer lock that participate holds around the check-in.
     */
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private CustomerInterface customerService;

    @Autowired
    ActiveCheckinRemindInterface activeCheckinRemindInterface;
    /**
     * Used directly by removeCache to evict entries the annotations created, and by validateActive
     * to count requests per IP.
     */
    @Autowired
    private MemcachedService memcachedService;
    /**
     * Reference back to this service through its proxy, so a call made on it goes through the
     * read-through caches instead of the plain method body.
     */
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    private CustomerProductCategoryInterface customerProductCategoryInterface;
    @Autowired
    DistributorGrowthActiveInterface distributorGrowthActiveInterface;
    @Autowired
    CustomerProductInvoke customerProductInvoke;
    @Autowired
    MallOrderProductInterface orderProductInterface;
    @Autowired
    private OssService ossInterface;
    @Autowired
    private PageLinkInterface pageLinkInterface;

    /**
     * Result cached for 120 seconds, keyed on pageUrl and bindCode together. Returns an error for
     * an unknown bind code, otherwise a success whose list may be empty.
     */
    @Override
    @ReadThroughSingleCache(namespace="ActiveService.getPicLinkList", expiration = 60*2)
    public BaseJsonVo getPicLinkList(
            @ParameterValueKeyProvider(order = 0) String pageUrl,
            @ParameterValueKeyProvider(order = 1) String bindCode) {
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }


        // Prefix used to build a picture path when a picture has no stored full relative URL.
        String path = "proImgStorage/";
        List<ActivePicLinkVo> list = new ArrayList<>();

        // Looks for a page link that matches both the page URL and the activity type; only a match
        // with a linkId selects the link's head pictures.
        PageLinkEntity query = new PageLinkEntity();
        query.setPageLink(pageUrl);
        query.setActiveType(activeEntity.getActiveType());
        PageLinkEntity pageLinkEntity = pageLinkInterface.getSingle(query,0l);

        List<MallProductPicEntity> tempList = new ArrayList<>();
        // With a matching link, pictures come from that link's ACT_HEAD group. Without one, they
        // come from the activity number instead.
        if(pageLinkEntity!=null && pageLinkEntity.getLinkId() != null) {
            tempList = picInterface.getProductPics(String.valueOf(pageLinkEntity.getLinkId()), ProductPicTypeEnum.ACT_HEAD.getValue());
        }else{
            tempList = picInterface.getPicList(activeEntity.getActiveNo());
        }
        List<MallProductPicEntity> picEntities = tempList;

        if (CollectionUtils.isNotEmpty(picEntities)) {
            String url = "";
            List<ActivePicLinkVo> picUrlList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(picEntities)) {
                for (MallProductPicEntity p : picEntities) {
                    ActivePicLinkVo activePicLinkVo = new ActivePicLinkVo();
                    url = p.getFullRelativeUrl();
                    // Fills the missing URL on the picture entity itself, e.g. picAddr "a1b2" with
                    // expName "jpg" becomes "proImgStorage/a1b2_O.jpg".
                    if (url == null || url.isEmpty()) {
                        p.setFullRelativeUrl(path + p.getPicAddr() + "_O." + p.getExpName());
                    }
                    activePicLinkVo.setPicUrl(p.getFullRelativeUrl());
                    logger.info("查询参数:{},{}", p.getPicId(), "picLink");
                    // Each picture can carry a "picLink" property keyed by its picId. The property
                    // value is the click target and its remark is both the type name and, through
                    // ActivePicPropertyEnum, the numeric type.
                    ActivePropertyEntity activePropertyEntity = activePropertyInterface.getActiveProperty(p.getPicId(), "picLink");
                    if (activePropertyEntity != null) {
                        activePicLinkVo.setPicLink(activePropertyEntity.getPropertyValue());
                        activePicLinkVo.setType(ActivePicPropertyEnum.getValue(activePropertyEntity.getPropertyRemark()));
                        activePicLinkVo.setTypeName(activePropertyEntity.getPropertyRemark());
                        activePicLinkVo.setPicLink(activePropertyEntity.getPropertyValue());
                    } else {
                        // A picture with no link property is returned with type 0 and type name
                        // "无" and no link.
                        activePicLinkVo.setType(0);
                        activePicLinkVo.setTypeName("无");
                    }
                    activePicLinkVo.setRemark("");
                    picUrlList.add(activePicLinkVo);
                }
            }
            return BaseJsonVo.success(picUrlList);
        }
        // Reached only when no pictures were found; the list here is always empty.
        return BaseJsonVo.success(list);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActivePageVo", expiration = 60*2)
    public BaseJsonVo<ActivePageVo> getActivePageVo(@ParameterValueKeyProvider() String bindCode) {
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }
        ActivePageVo activePageVo = new ActivePageVo();
        // Copies every same-named readable property from the entity onto the VO before the page
        // URL is added.
        BeanUtils.copyProperties(activeEntity, activePageVo);
        ActiveIndexEntity query = new ActiveIndexEntity();
        query.setActiveNo(activeEntity.getActiveNo());
        // The page URL is filled only when a landing page row exists for this activity; otherwise
        // activeUrl keeps whatever the copy left there.
        ActivePageEntity activePageEntity = activePageInterface.getActivePageEntityByActiveNo(activeEntity.getActiveNo());
        if (activePageEntity != null) {
            activePageVo.setActiveUrl(activePageEntity.getActiveUrl());
        }
        return BaseJsonVo.success(activePageVo);
    }

    /**
     * Returns the mapper's value unchanged, so a missing activity gives null.
     */
    @Override
    public Integer getPrepayType(String activeNo) {
        return activeMapper.getPrepayType(activeNo);
    }

    /**
     * Maps an activity type to an order source code. For example 18 gives 23, 23 gives 14, 27, 34,
     * 35 and 36 all give 27, and a type not listed gives 0. The switch unboxes its argument, so a
     * null activeType throws NullPointerException.
     */
    @Override
    public int getOrderSourceByActiveType(Integer activeType) {
        int orderSource = 0;
        switch (activeType) {
            case 6:
                orderSource = 6;
                break;
            case 11:
                orderSource = 7;
                break;
            case 18:
                orderSource = 23;
                break;
            case 19:
                orderSource = 21;
                break;
            case 20:
                orderSource = 20;
                break;
            case 21:
                orderSource = 19;
                break;
            case 22:
                orderSource = 22;
                break;
            case 23:
                orderSource = 14;
                break;
            case 24:
                orderSource = 24;
                break;
            case 27:
                orderSource = 27;
                break;
            case 33:
                orderSource = 35;
                break;
            case 34:
                orderSource = 27;
                break;
            case 35:
                orderSource = 27;
                break;
            case 36:
                orderSource = 27;
                break;
            default:
                orderSource = 0;
                break;
        }
        return orderSource;
    }

    /**
     * Saves the activity after checkSaveActive passes. If activeNo is set the row is updated; if
     * not, a new row is inserted with generated ids. A failed check is returned as it came, with
     * no write.
     */
    @Override
    public BaseJsonVo saveActive(ActiveEntity active) {
        BaseJsonVo result = checkSaveActive(active);
        if(result.isSuccess()) {
            // Evicts the cache keys built from the incoming values before any write.
            removeCache(active);

            if (!StringUtils.isEmpty(active.getActiveNo())) {
                // Also evicts the keys of the stored row, because its bindCode or keywordId may
                // differ from the incoming ones. The update is selective, so null fields on the
                // argument leave the stored columns as they are.
                removeCache(activeMapper.selectByPrimaryKey(active.getActiveNo()));
                return activeMapper.updateByPrimaryKeySelective(active) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败");
            }
            // New activity: both activeNo and bindCode are taken from IDGenerate, so neither has
            // to be supplied by the caller.
            active.setActiveNo(IDGenerate.getUniqueIdStr());

            active.setCreateTime(DateUtils.now());

            // Keyword ids, pay amount and VIP right type get 0 defaults so the inserted row has no
            // nulls in these columns.
            if (active.getKeywordId() == null) {
                active.setKeywordId(0);
            }

            if (active.getPayKeywordId() == null) {
                active.setPayKeywordId(0);
            }

            if (active.getPayamount() == null) {
                active.setPayamount(new BigDecimal(0));
            }

            if (StringUtils.isEmpty(active.getVipRightType())) {
                active.setVipRightType("0");
            }

            //生成活动的绑定码
            active.setBindCode(IDGenerate.getUniqueIdStr());
            // The platform group is always derived from platformId on insert, and any group the
            // caller set is replaced.
            active.setPlatformGroupId(platFormService.getPlatFormGroupId(active.getPlatformId()));

            // An insert that reports zero rows gives an error, with the entity keeping the ids it
            // was given.
            boolean temp = activeMapper.insert(active) >= 1 ? true : false;
            if (!temp) {
                return BaseJsonVo.error("活动添加失败，请重试");
            }
            // The success value becomes the inserted entity, so the caller can read the generated
            // activeNo and bindCode.
            result.setValue(active);
        }
        return result;
    }

    /**
     * Runs the checks in order and returns the first error. Name, begin and end time are always
     * required.
     */
    private BaseJsonVo checkSaveActive(ActiveEntity active) {
        if (StringUtils.isEmpty(active.getActiveName())) {
            return BaseJsonVo.error("活动名为空");
        }
        if (active.getBeginTime() == null) {
            return BaseJsonVo.error("活动开始时间不能为空");
        }
        if (active.getEndTime() == null) {
            return BaseJsonVo.error("活动结束时间不能为空");
        }
        // before() is strict, so an end time equal to the begin time passes.
        if (active.getEndTime().before(active.getBeginTime())) {
            return BaseJsonVo.error("活动结束时间不能早于开始时间");
        }

        ActiveEntity tempActiveNo = new ActiveEntity();
        tempActiveNo.setActiveNo(active.getActiveNo());
        tempActiveNo.setActiveName(active.getActiveName());

        // With no activeNo the activity is new: the name must not exist at all, the type must not
        // be -1 and the platformId must be positive. Calling intValue() means a null activeType
        // throws here.
        if (StringUtils.isEmpty(active.getActiveNo())) {
            if (activeMapper.existsActiveName(tempActiveNo) >= 1) {
                return BaseJsonVo.error("活动名已存在");
            }

            if (active.getActiveType().intValue() == -1) {
                return BaseJsonVo.error("请选择活动类型");
            }
            if (active.getPlatformId() <= 0) {
                return BaseJsonVo.error("请选择活动平台");
            }
        } else {
            // On update, name uniqueness is checked through a separate query that also receives
            // the activity number.
            if (activeMapper.existsActiveNameByActiveNo(tempActiveNo) >= 1) {
                return BaseJsonVo.error("活动名已存在");
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Caches the whole result for 300 seconds per activeNo, time checks included, so a "not
     * started" or "ended" answer can stay in use for up to 300 seconds after it was computed.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.checkActiveEnable",expiration = 60*5)
    public BaseJsonVo checkActiveEnable(@ParameterValueKeyProvider String activeNo) {
        ActiveEntity activeEntity = getActiveEntityByActiveNo(activeNo);
        return checkActiveEnable(activeEntity);
    }

    /**
     * Same checks as above, keyed by bind code and also cached for 300 seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.checkActiveEnableByBindCode", expiration = 60*5)
    public BaseJsonVo checkActiveEnableByBindCode(@ParameterValueKeyProvider String bindCode) {
        ActiveEntity activeEntity = getActiveEntityByQrcode(bindCode);
        return checkActiveEnable(activeEntity);
    }

    /**
     * Checks in order: the activity exists, it has begun, it has not ended, and its status is 1.
     * The first check that fails gives the error. Begin and end times must not be null.
     */
    @Override
    public BaseJsonVo checkActiveEnable(ActiveEntity activeEntity){
        if (activeEntity == null) {
            logger.error("活动不存在");
            return BaseJsonVo.error("未知活动");
        }
        // An activity whose begin time is exactly now counts as started, since after() is strict.
        if (activeEntity.getBeginTime().after(DateUtils.now())) {
            return BaseJsonVo.error("活动:" + activeEntity.getActiveName() + "未开始.");
        }
        if (activeEntity.getEndTime().before(DateUtils.now())) {
            return BaseJsonVo.error("活动:" + activeEntity.getActiveName() + "已结束.");
        }
        // Any status other than 1 is treated as not enabled, even when the times are valid.
        if (activeEntity.getStatus() != 1) {
            return BaseJsonVo.error("活动:" + activeEntity.getActiveName() + "未启用");
        }
        return BaseJsonVo.success("");
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActiveNoByBindCode")
    public String getActiveNoByBindCode(@ParameterValueKeyProvider String bindCode) {
        if (StringUtils.isNotEmpty(bindCode)) {
            ActiveEntity activeEntity = getActiveEntityByQrcode(bindCode);
            if (activeEntity == null) {
                logger.error("无匹配记录,bindcode={}", bindCode);
                return "";
            }
            return activeEntity.getActiveNo();
        } else {
            logger.info("参数,bindcode为空");
            return "";
        }

    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActiveEntityByQrcode", expiration = 60*5)
    public ActiveEntity getActiveEntityByQrcode(@ParameterValueKeyProvider String bindCode) {
        if (StringUtils.isEmpty(bindCode)) {
            logger.info("查询bindcode为空");
            return null;
        }
        logger.info("bindCode={}", bindCode);
        // Codes of 32 or more characters are looked up as QR codes and resolved to their activity
        // number; shorter codes are matched against the activity's own bindCode column. For
        // example, a 32-character code never reaches the bindCode query.
        if (bindCode.length() >= 32) {  //长编码按二维码查询
            ActiveQrcodeEntity qrcode = activeQrcodeInterface.getActiveQrcode(bindCode);
            if (qrcode != null) {
                return activeMapper.selectByPrimaryKey(qrcode.getActiveNo());
            }
            return null;
        } else {
            // Query-by-example on the activity table with only bindCode set.
            ActiveEntity activeEntity = new ActiveEntity();
            activeEntity.setBindCode(bindCode);
            return activeMapper.getSingle(activeEntity);
        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActiveEntityByActiveNo")
    public ActiveEntity getActiveEntityByActiveNo(@ParameterValueKeyProvider String activeNo) {
        return activeMapper.selectByPrimaryKey(activeNo);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActiveCouponByKeyWordId", expiration = 60*5)
    public String getActiveCouponByKeyWordId(@ParameterValueKeyProvider Integer keyWordId) {
        return activeMapper.getActiveCouponByKeyWordId(keyWordId);
    }

    /**
     * Resolves the activity bound to a keyword and pairs it with a bind code it can be reached by.
     * Fails on a null or 0 keyword, an unknown keyword, or an activity with no QR codes.
     */
    @Override
    public BaseJsonVo<Map<String, Object>> getActiveByKeyWordId(Integer keyWordId) {
        Map<String, Object> map = new HashMap<>();
        if (keyWordId == null || keyWordId == 0) {
            return BaseJsonVo.error("无效的关键字");
        }
        ActiveEntity query = new ActiveEntity();
        query.setKeywordId(keyWordId);

        ActiveEntity activeEntity = activeMapper.getSingle(query);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }
        List<ActiveQrcodeEntity> list = activeQrcodeInterface.getQrcodeListByActiveNo(activeEntity.getActiveNo());
        if (list.size() == 0) {
            logger.error("活动" + activeEntity.getActiveName() + "二维码没有配置");
            return BaseJsonVo.error("活动" + activeEntity.getActiveName() + "二维码没有配置");
        }
        map.put("active", activeEntity);
        // Only the first QR code in the list is returned, so the list order decides which bind
        // code callers get.
        map.put("bindCode", list.get(0).getBindCode());   //返回第一个
        return BaseJsonVo.success(map);
    }

    /**
     * The row is read first so that its bindCode and keywordId are known when the cache is
     * evicted; the eviction runs before the delete.
     */
    @Override
    public boolean deleteActive(String activeNo) {
        ActiveEntity  activeEntity = activeMapper.selectByPrimaryKey(activeNo);
        removeCache(activeEntity);
        return activeMapper.deleteByPrimaryKey(activeNo) >= 1;
    }

    /**
     * One fixed cache key for all callers, since there are no parameters, held for 300 seconds.
     */
    @Override
    @ReadThroughAssignCache(assignedKey = "ActiveService.getEnableActiveForOption", namespace = "ActiveService", expiration = 60*5)
    public List<ActiveEntity> getEnableActiveForOption() {
        // Passes status 1 and 1000 as the platformGroupId argument.
        return getActiveForOptionByStatus(1, 1000);
    }

    /**
     * Cached for 300 seconds per (status, platformGroupId) pair.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActiveForOptionByStatus", expiration = 60*5)
    public List<ActiveEntity> getActiveForOptionByStatus(@ParameterValueKeyProvider(order = 0) Integer status, @ParameterValueKeyProvider(order = 1) Integer platformGroupId) {
        return activeMapper.getActiveForOptionByStatus(status, platformGroupId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveService.getActiveForOption", expiration = 60*5)
    public List<ActiveEntity> getActiveForOption(@ParameterValueKeyProvider Integer platformGroupId) {
        return activeMapper.getActiveForOption(platformGroupId);
    }

    /**
     * Returns one page of activities, using the page number and size from the query.
     */
    @Override
    public PageInfo getActiveList(ActiveQueryVo activeQueryVo) {
        // PageHelper paginates the next mapper query on this thread, so startPage must stay
        // directly before getActiveList with no other query in between.
        Page<ActiveEntity> page = PageHelper.startPage(activeQueryVo.getCurrentPage(), activeQueryVo.getPageSize());
        List<ActiveEntity> list = activeMapper.getActiveList(activeQueryVo);
        // The totals come from the Page that PageHelper filled, and the list is set on the result
        // explicitly.
        PageInfo pg = page.toPageInfo();
        pg.setList(list);
        return pg;
    }

    /**
     * Evicts using the argument's own activeNo, bindCode and keywordId, not those of the stored
     * row, then updates selectively.
     */
    @Override
    public boolean updateActive(ActiveEntity activeEntity) {
        removeCache(activeEntity);
        return activeMapper.updateByPrimaryKeySelective(activeEntity) >= 1;
    }

    /**
     * 构建首页活动模型
     *
     * @param activeId   活动编号
     * @param customerId 会员编号
     */
    @Override
    public BaseJsonVo buildIndexActiveVo(String activeId, String customerId) {
        // Calls through activeInterface so the 120-second cached base model is used. The
        // customer-specific VIP check is applied afterwards, on each call.
        BaseJsonVo<IndexActiveVo> baseJsonVo = activeInterface.buildIndexActiveVo(activeId);
        if (baseJsonVo.isSuccess()) {
            IndexActiveVo indexActiveVo = baseJsonVo.getValue();

            //最后在设置活动的显示情况(VIP权限)
            ActivePageEntity activePageEntity = activePageInterface.getActivePageEntityByActiveNo(activeId);
            // Only pages marked isvip = 1 are checked. A customer without the page's VIP right
            // gets isShow 0, while the rest of the model is kept.
            if (activePageEntity != null && activePageEntity.getIsvip() == 1) {
                if (!vipInterface.checkVipRightByType(customerId, activePageEntity.getVipRightType())) {
                    indexActiveVo.setIsShow(0);
                }
            }
        }
        return baseJsonVo;
    }

    /**
     * 构建首页活动模型
     *
     * @param activeId 活动编号
     */
    @ReadThroughSingleCache(namespace = "activeInterface.buildIndexActiveVo",expiration = 60*2)
    @Override
    public BaseJsonVo<IndexActiveVo> buildIndexActiveVo(@ParameterValueKeyProvider String activeId) {
        // Builds the model for one activity with no customer data, so it can be cached per
        // activity number. If the enable check fails, its error is returned instead.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByActiveNo(activeId);
        BaseJsonVo baseJsonVo = checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        IndexActiveVo indexActiveVo = new IndexActiveVo();
        indexActiveVo.setActiveName(activeEntity.getActiveName());
        indexActiveVo.setActiveNo(activeEntity.getActiveNo());
        indexActiveVo.setBeginTime(activeEntity.getBeginTime());
        indexActiveVo.setEndTime(activeEntity.getEndTime());
        indexActiveVo.setIsShow(1);
        indexActiveVo.setBindCode(activeEntity.getBindCode());

        // Page URL, VIP type and VIP flag are set only when a landing page row exists.
        ActivePageEntity activePageEntity = activePageInterface.getActivePageEntityByActiveNo(activeId);
        if (activePageEntity != null) {
            indexActiveVo.setUrl(activePageEntity.getActiveUrl());
            // The page's vipRightType must hold an integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            indexActiveVo.setVipRightType(Integer.parseInt(activePageEntity.getVipRightType()));
            indexActiveVo.setIsVip(activePageEntity.getIsvip());
        }
        // Records whether today is a VIP day as the string "isvipday" or "notvipday".
        indexActiveVo.setIsvipday(vipInterface.isVipDayNow() ? "isvipday" : "notvipday");
        indexActiveVo.setPicMap(picInterface.getProductPicUrlMap(
                activeId,
                SalesTypeEnum.SALES_ACTIVE.getValue()
        ));

        // Splits the seconds between now and the end time into hours, minutes and seconds. For
        // example 7384 seconds gives hour 2, minute 3 (7384 % 3600 = 184, 184 / 60 = 3) and second
        // 4.
        long seconds = DateUtils.getDateDiffSecond(DateUtils.now(), activeEntity.getEndTime());
        indexActiveVo.setHour((int) (seconds / 3600));
        indexActiveVo.setMinute((int) (seconds % 3600 / 60));
        indexActiveVo.setSecond((int) (seconds % 3600 % 60));
        indexActiveVo.setSeconds(seconds);
        indexActiveVo.setItemType(SalesTypeEnum.SALES_ACTIVE.getValue());

        return BaseJsonVo.success(indexActiveVo);
    }

    /**
     * Wraps the given VO in a success result; customerId and the page entity are not read.
     */
    private BaseJsonVo<IndexActiveVo> setShowStatus(IndexActiveVo indexActiveVo,String customerId,ActivePageEntity activePageEntity) {
        return BaseJsonVo.success(indexActiveVo);
    }

    /**
     * Builds the same model as buildIndexActiveVo, but it starts from a bind code and applies the
     * customer's VIP check inline, with no cache on the result.
     */
    @Override
    public BaseJsonVo buildIndexActiveVoByBindCode(String bindCode, String customerId) {
        // If the value is not a known bind code or QR code, it is tried as an activity number.
        ActiveEntity activeEntity = getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            activeEntity = getActiveEntityByActiveNo(bindCode);
        }

        BaseJsonVo baseJsonVo = checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }

        IndexActiveVo indexActiveVo = new IndexActiveVo();
        indexActiveVo.setActiveName(activeEntity.getActiveName());
        indexActiveVo.setActiveNo(activeEntity.getActiveNo());
        indexActiveVo.setBeginTime(activeEntity.getBeginTime());
        indexActiveVo.setEndTime(activeEntity.getEndTime());
        indexActiveVo.setIsShow(1);
        indexActiveVo.setBindCode(activeEntity.getBindCode());

        ActivePageEntity activePageEntity = activePageInterface.getActivePageEntityByActiveNo(activeEntity.getActiveNo());
        if (activePageEntity != null) {
            // A VIP page the customer has no right to gives isShow 0, while the page URL and VIP
            // fields are still filled.
            if (activePageEntity.getIsvip() == 1) {
                if (!vipInterface.checkVipRightByType(customerId, activePageEntity.getVipRightType())) {
                    indexActiveVo.setIsShow(0);
                }
            }
            indexActiveVo.setUrl(activePageEntity.getActiveUrl());
            indexActiveVo.setVipRightType(Integer.parseInt(activePageEntity.getVipRightType()));
            indexActiveVo.setIsVip(activePageEntity.getIsvip());
        }
        indexActiveVo.setIsvipday(vipInterface.isVipDayNow() ? "isvipday" : "notvipday");
        indexActiveVo.setPicMap(picInterface.getProductPicUrlMap(
                activeEntity.getActiveNo(),
                SalesTypeEnum.SALES_ACTIVE.getValue()
        ));

        // Same hour, minute and second split as in buildIndexActiveVo.
        long seconds = DateUtils.getDateDiffSecond(DateUtils.now(), activeEntity.getEndTime());
        indexActiveVo.setHour((int) (seconds / 3600));
        indexActiveVo.setMinute((int) (seconds % 3600 / 60));
        indexActiveVo.setSecond((int) (seconds % 3600 % 60));
        indexActiveVo.setSeconds(seconds);
        indexActiveVo.setItemType(SalesTypeEnum.SALES_ACTIVE.getValue());

        return BaseJsonVo.success(indexActiveVo);
    }

    @Override
    public List<MallSelectDataVo> getOptionActiveList(Integer platformGroupId) {
        return activeMapper.getOptionActiveList(platformGroupId);
    }

    @Override
    public List<MallSelectDataVo> getOptionActiveList(Integer platformGroupId, Integer[] activeTypes) {
        return activeMapper.getOptionActiveListByActiveTypes(platformGroupId, activeTypes);
    }

    /**
     * Query-by-example filtered on platform group and activity type.
     */
    @Override
    public List<ActiveEntity> getActiveList4ActiveType(int platformGroupId,int activeType) {
        ActiveEntity activeEntity = new ActiveEntity();
        activeEntity.setPlatformGroupId(platformGroupId);
        activeEntity.setActiveType(activeType);
        return activeMapper.getList(activeEntity);
    }

    @Override
    public List<ActiveEntity> getPrepayActiveList(){
        return activeMapper.getPrepayActiveList();
    }

    @Override
    public List<ActiveEntity> getPrepayActiveList(int activeType){
        return activeMapper.getPrepayActiveListByActiveType(activeType);
    }



    /**
     * Counts every check-in row for this bind code and customer, not only today's. The result is
     * always a success, and a null list counts as 0.
     */
    @Override
    public BaseJsonVo getUserDailyCheckInCount(String bindCode, String customerId) {
        ActiveCheckinEntity checkinEntity = new ActiveCheckinEntity();
        checkinEntity.setBindCode(bindCode);
        checkinEntity.setCustomerId(customerId);
        List<ActiveCheckinEntity> checkinEntities = checkinMapper.getList(checkinEntity);
        return BaseJsonVo.success(checkinEntities == null ? 0 : checkinEntities.size());
    }

    /**
     * REQUIRES_NEW runs this in its own transaction, so a rollback here undoes only this check-in.
     * participate calls it through the bean so that the annotation takes effect.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    @Override
    public BaseJsonVo dailyCheckIn(String bindCode, String customerId,int checkedCount) {
        // hasChecked gives an error when there is no check-in today, so the body runs only on the
        // customer's first check-in of the day. Otherwise checkedCount is returned unchanged.
        if (!hasChecked(bindCode,customerId).isSuccess()) {
            ActiveCheckinEntity checkinEntity = new ActiveCheckinEntity();
            checkinEntity.setBindCode(bindCode);
            checkinEntity.setCustomerId(customerId);
            // The new row's sn is the previous total plus one. For example, with 5 earlier
            // check-ins the new row gets sn 6, and 6 is returned.
            checkedCount++;
            checkinEntity.setSn(checkedCount);
            checkinMapper.insert(checkinEntity);
            //发放余额
            BaseJsonVo chargeResult = accountBalanceService.activeCharge(customerId, bindCode, 10);
            if (!chargeResult.isSuccess()) {
                logger.error("用户打卡发余额失败[customerId : " + customerId + "][bindCode : " + bindCode + "] : " + chargeResult.getError_msg());
                // A failed credit marks the transaction rollback-only, so the inserted check-in
                // row is discarded and the error message is returned.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error(chargeResult.getError_msg());
            }

            CustomerEntity customer = customerService.getCustomer(customerId);
            // The double-brace initializer creates an anonymous HashMap subclass that captures
            // customer to fill in the nickName template value.
            messageService.sendWechatMessage("CHECKIN_AFTER", customerId, new HashMap<String,String>(){
                {
                    put("nickName",customer.getNickName());
                }
            });
            logger.info("用户打卡发余额成功[customerId : " + customerId + "][bindCode : " + bindCode + "]");
        }
        return BaseJsonVo.success(checkedCount);
    }

    /**
     * Error when the customer has no check-in today for this bind code, and success with today's
     * count otherwise.
     */
    @Override
    public BaseJsonVo hasChecked(String bindCode, String customerId) {
        List<ActiveCheckinEntity> checkinEntities = checkinMapper.getTodayCheckList(bindCode,customerId);

        return checkinEntities == null || checkinEntities.size() == 0 ? BaseJsonVo.error() : BaseJsonVo.success(checkinEntities.size());
    }

    /**
     * Resolves the bind code through its QR code, checks the activity's status and time window,
     * then hands over to canParticipateWithCondition for the check-in state.
     */
    @Override
    public BaseJsonVo canParticipate(String bindCode, String customerId) {
        ActiveQrcodeEntity qrcode = activeQrcodeInterface.getQrcode(bindCode);
        if (qrcode == null) {
            return BaseJsonVo.error("无效的活动");
        }
        ActiveEntity active = getActiveEntityByActiveNo(qrcode.getActiveNo());

        // Only status 0 is rejected here, unlike checkActiveEnable, which rejects anything other
        // than 1.
        if (active.getStatus() == 0) {
            return BaseJsonVo.error("活动已关闭");
        }
        if (active.getBeginTime().after(DateUtils.now())) {
            return BaseJsonVo.error("活动尚未开始");
        }
        if (active.getEndTime().before(DateUtils.now())) {
            return BaseJsonVo.error("活动已结束");
        }
        BaseJsonVo result = canParticipateWithCondition(bindCode,customerId);    //更进一步的条件
        return result;
    }

    /**
     * Always ends in success, with one of three labels: "打卡完成" when the total reaches the maximum,
     * "查看打卡" when today's check-in is already done, or "立即打卡" otherwise.
     */
    @Override
    public BaseJsonVo canParticipateWithCondition(String bindCode, String customerId) {
        int MAX_CHECKIN_COUNT = activeCheckinRemindInterface.getActiveCheckInMaxCount(bindCode);
        BaseJsonVo countResult = getUserDailyCheckInCount(bindCode, customerId);
        if (countResult.isSuccess()) {
            Integer checkInCount = (Integer) countResult.getValue();
            // For example, with a maximum of 21, a total of 21 or more gives "打卡完成" whatever
            // today's state is.
            if (checkInCount >= MAX_CHECKIN_COUNT) {
                return BaseJsonVo.success("打卡完成");
            }
        }
        //未打完卡
        BaseJsonVo hasCheckedTodayResult = hasChecked(bindCode, customerId);
        if (hasCheckedTodayResult.isSuccess()) {
            return BaseJsonVo.success("查看打卡");
        }
        return BaseJsonVo.success("立即打卡");
    }

    /**
     * Sends the reminder message to each customer the mapper returns. Each send runs on a pool
     * thread, so this method returns before the messages go out.
     */
    @Override
    public void checkinRemind() {
        List<String> customerIds = checkinMapper.findRemindUsers();
        // A new cached pool is created on each call, and it makes a thread on demand for each
        // queued send.
        Executor pool = Executors.newCachedThreadPool();
        customerIds.forEach(customerId -> pool.execute(new Runnable() {
            @Override
            public void run() {
                // The reminder template is sent with null parameters.
                BaseJsonVo result = messageService.sendWechatMessage("CHECKIN_TEXT_MESSAGE", customerId, null);
                logger.info("无糖打卡提醒结果[" + customerId + "] : " + JsonUtils.toJson(result, true));
            }
        }));
    }

    /**
     * Stores the customer's reminder choice, then performs or shows the day's check-in and returns
     * the picture URL for the resulting count.
     */
    @Override
    public BaseJsonVo participate(String bindCode, String customerId, Integer remind) {
        //更新提醒
        ActiveCheckinRemindEntity param = new ActiveCheckinRemindEntity();
        param.setBindCode(bindCode);
        param.setCustomerId(customerId);
        List<ActiveCheckinRemindEntity> list = activeCheckinRemindInterface.getList(param);
        // Upsert of the reminder flag: the first existing row is updated only when its value
        // differs, and a row is inserted when none exists. remind must not be null, because it is
        // unboxed.
        if (list != null && list.size() > 0 && list.get(0).getRemind().intValue() != remind.intValue()) {
            ActiveCheckinRemindEntity vo = list.get(0);
            vo.setRemind(remind);
            activeCheckinRemindInterface.updateByPrimaryKey(vo);
        } else if (list == null || list.size() == 0) {
            param.setRemind(remind);
            activeCheckinRemindInterface.insert(param);
        }


        // Per-customer lock held for at most 60 seconds, so two requests from one customer cannot
        // both check in. The lock is released on every exit from this block.
        if (mallRedisLock.lock("CHECK_IN_" + customerId, "", 60, TimeUnit.SECONDS)) {
            try {
                BaseJsonVo checkResult = canParticipate(bindCode, customerId); //是否可以参与
                BaseJsonVo countResult = getUserDailyCheckInCount(bindCode, customerId);  //已打卡的次数
                // The condition comes down to checkResult being a success whose value is not
                // "打卡完成". So both "立即打卡" and "查看打卡" reach dailyCheckIn, which does nothing when
                // today's check-in already exists.
                if (checkResult.isSuccess() && (!checkResult.isSuccess() || !"打卡完成".equals(checkResult.getValue()))) {
                    // Goes through the Spring bean so that dailyCheckIn's REQUIRES_NEW transaction
                    // applies; the current total is passed as the starting count.
                    BaseJsonVo checkInResult = SpringContextUtil.getBean(this.getClass()).dailyCheckIn(bindCode, customerId, countResult.isSuccess() ? (Integer) countResult.getValue() : 0);
                    if (!checkInResult.isSuccess()) {
                        return checkInResult;
                    }
                    // The picture shown matches the count returned by dailyCheckIn, e.g. 6 after a
                    // check-in that raised the total from 5.
                    String picUrl = activeQrcodeInterface.getDailyCheckInPic(bindCode, (Integer) checkInResult.getValue());
                    return BaseJsonVo.success(picUrl);
                }

                // Reached when the activity is closed, has not started, has ended or is finished.
                // The error or "打卡完成" result is returned with its value replaced by the picture
                // for the current total.
                String picUrl = activeQrcodeInterface.getDailyCheckInPic(bindCode, (Integer) countResult.getValue());
                checkResult.setValue(picUrl);
                return checkResult;
            } finally {
                // Releasing the lock in finally frees it on every return from the locked block,
                // including the early error return.
                mallRedisLock.unlock("CHECK_IN_" + customerId);
            }
        }

        // Reached when the lock was not acquired. No check-in is written, and the picture for
        // total plus one is returned, e.g. the picture for 6 when 5 check-ins exist.
        BaseJsonVo countResult = getUserDailyCheckInCount(bindCode, customerId);
        String picUrl = activeQrcodeInterface.getDailyCheckInPic(bindCode, countResult.isSuccess() ? (Integer) countResult.getValue() + 1 : 1);
        return BaseJsonVo.success(picUrl);
    }

    /**
     * Evicts the per-activity cache entries that the read-through annotations create under these
     * namespaces, keyed by activeNo or bindCode. Null entities are ignored.
     */
    private void removeCache(ActiveEntity activeEntity){
        if(activeEntity != null){
            memcachedService.delete("ActiveService.getActiveEntityByActiveNo",activeEntity.getActiveNo());
            memcachedService.delete("ActiveService.getActiveEntityByQrcode",activeEntity.getBindCode());
            memcachedService.delete("ActiveService.getActiveNoByBindCode",activeEntity.getBindCode());
            memcachedService.delete("ActiveService.checkActiveEnable",activeEntity.getActiveNo());
            // The keyword entry is evicted only for a positive keywordId, because keyword ids
            // saved as the default 0 carry no entry.
            if(activeEntity.getKeywordId() != null && activeEntity.getKeywordId()>0) {
                memcachedService.delete("ActiveService.getActiveCouponByKeyWordId", String.valueOf(activeEntity.getKeywordId()));
            }
            // Lookups by QR code are cached under each QR code's own bind code, so every QR code
            // of the activity is evicted too.
            List<ActiveQrcodeEntity> list = activeQrcodeInterface.getQrcodeListByActiveNo(activeEntity.getActiveNo());
            if(list!=null && list.size()>=1){
                list.forEach(q->{
                    memcachedService.delete("ActiveService.getActiveEntityByQrcode",q.getBindCode());
                });
            }
        }
    }

    /**
     * Checks whether a customer may order the gift for this bind code. The checks run in a fixed
     * order and the first limit exceeded gives an error.
     */
    @Override
    public BaseJsonVo validateActive(String customerId, String bindCode, String phone, String person, String province, String city, String area, String address) {
        // Needs a current HTTP request, because the client IP is read from it.
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = distributorGrowthActiveInterface.getActiveGiftPropertyInfoVo(bindCode);
        //下单入口是否开启
        if (Integer.valueOf(1).equals(activeGiftPropertyInfoVo.getCloseOrderBuy())) {
            logger.info("用户" + customerId + "，关闭了下单入口：" + activeGiftPropertyInfoVo.getCloseOrderBuy());
            return BaseJsonVo.error("今日已领完");
        }
        //ip下单次数验证
        String ip = IpUtil.getCliectIp(request);
        // Counts requests from this IP against ipLimitCount, with a window of 31536000 seconds,
        // which is 365 days.
        if (memcachedService.isExceedCount("validateActive", ip, activeGiftPropertyInfoVo.getIpLimitCount(), 31536000)) {
            logger.info("用户" + customerId + "，IP验证超限：限制次数：" + activeGiftPropertyInfoVo.getIpLimitCount());
            return BaseJsonVo.error("今日已领完~");
        }
        //微信下过牛奶订单验证
        int count = orderProductInterface.getUserCategoryBuyCount(customerId, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));
        // The comparison is strict, so a count equal to the limit passes. For example, a limit of
        // 0 rejects a customer with one earlier order.
        if (count > activeGiftPropertyInfoVo.getMiniBuyMilkLimitCount()) {
            logger.info("用户" + customerId + "，微信下过牛奶订单验证超限：限制次数：" + activeGiftPropertyInfoVo.getMiniBuyMilkLimitCount());
            return BaseJsonVo.error("你已经是牛奶用户，无法参与活动");
        }
        //收货地址下过牛奶订单验证
        count = orderProductInterface.getAddressCategoryBuyCount(person, phone, province, city, area, address, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));
        if (count > activeGiftPropertyInfoVo.getAddressLimitCount()) {
            logger.info("用户" + customerId + "，收货地址下过牛奶订单验证超限：限制次数：" + activeGiftPropertyInfoVo.getAddressLimitCount());
            return BaseJsonVo.error("今日已领完~~~");
        }
        //全渠道下过牛奶订单验证
        BaseJsonVo<Integer> baseJsonVo = customerProductInvoke.getCustomerProductOrderNum(phone, "常温乳品");
        if (baseJsonVo.isSuccess()) {
            if (baseJsonVo.getValue() > activeGiftPropertyInfoVo.getAllBuyMilkLimitCount()) {
                logger.info("用户" + customerId + "，全渠道下过牛奶订单验证超限：限制次数：" + activeGiftPropertyInfoVo.getAllBuyMilkLimitCount());
                return BaseJsonVo.error("你已经是牛奶用户，无法参与活动");
            }
        }
        return BaseJsonVo.success("验证成功");
    }

    /**
     * Variant that takes the property VO from the caller, has no address check, and uses the
     * "低温乳品" category for the all-channel count.
     */
    @Override
    public BaseJsonVo validateActive(String customerId, String bindCode, String phone, ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo) {
        HttpServletRequest request = RequestDetail.getCurrentRequest();

        //下单入口是否开启
        if (Integer.valueOf(1).equals(activeGiftPropertyInfoVo.getCloseOrderBuy())) {
            logger.info("用户" + customerId + "，关闭了下单入口：" + activeGiftPropertyInfoVo.getCloseOrderBuy());
            return BaseJsonVo.error("今日已领完");
        }
        //ip下单次数验证
        String ip = IpUtil.getCliectIp(request);
        if (memcachedService.isExceedCount("validateActive", ip, activeGiftPropertyInfoVo.getIpLimitCount(), 31536000)) {
            logger.info("用户" + customerId + "，IP验证超限：限制次数：" + activeGiftPropertyInfoVo.getIpLimitCount());
            return BaseJsonVo.error("今日已领完~");
        }
        //微信下过牛奶订单验证
        int count = orderProductInterface.getUserCategoryBuyCount(customerId, Integer.parseInt(activeGiftPropertyInfoVo.getProductCategoryId()));
        if (count > activeGiftPropertyInfoVo.getMiniBuyMilkLimitCount()) {
            logger.info("用户" + customerId + "，微信下过牛奶订单验证超限：限制次数：" + activeGiftPropertyInfoVo.getMiniBuyMilkLimitCount());
            return BaseJsonVo.error("参与失败,仅限新用户参与噢~~");
        }
        //全渠道下过牛奶订单验证
        BaseJsonVo<Integer> baseJsonVo = customerProductInvoke.getCustomerProductOrderNum(phone, "低温乳品");
        if (baseJsonVo.isSuccess()) {
            if (baseJsonVo.getValue() > activeGiftPropertyInfoVo.getAllBuyMilkLimitCount()) {
                logger.info("用户" + customerId + "，全渠道下过牛奶订单验证超限：限制次数：" + activeGiftPropertyInfoVo.getAllBuyMilkLimitCount());
                return BaseJsonVo.error("参与失败,仅限新用户参与噢~");
            }
        }
        return BaseJsonVo.success("验证成功");
    }

    /**
     * Only used by copyActive, to copy the activity's rules.
     */
    @Autowired
    protected ActiveRuleInterface activeRuleInterface;

    /**
     * Receives front-page entries from setOnline and copyActive.
     */
    @Autowired
    private ActiveIndexInterface activeIndexInterface;

    @Override
    public List<ActiveEntity> getEnableActiveList(Integer activeType) {
        return activeMapper.getEnableActiveList(activeType);
    }

    /**
     * Updates the activity's status fields selectively and, when an activity of type 28 is set to
     * status 1, adds an entry to the front-page activity table.
     */
    @Override
    public BaseJsonVo setOnline(ActiveEntity activeEntity) {
        // The stored row is read before the update, for cache eviction and for the activity type;
        // an unknown activeNo makes it null.
        ActiveEntity updateActive = activeMapper.selectByPrimaryKey(activeEntity.getActiveNo());
        removeCache(updateActive);

        activeMapper.updateByPrimaryKeySelective(activeEntity);

        // The type comes from the stored row and the status from the argument. Each call that
        // meets the condition saves another index entry with sort 1.
        if (updateActive.getActiveType() == 28 && activeEntity.getStatus() == 1) {// 上线后保存到首页活动表
            ActiveIndexEntity activeIndexEntity = new ActiveIndexEntity();
            activeIndexEntity.setActiveIndexDesc(updateActive.getActiveName());
            activeIndexEntity.setActiveNo(updateActive.getActiveNo());
            ActivePageEntity activePageEntity = activePageInterface.getActivePageEntityByActiveNo(activeEntity.getActiveNo());
            if (activePageEntity != null) {
                activeIndexEntity.setActiveUrl(activePageEntity.getActiveUrl());
            }
            activeIndexEntity.setCreateTime(new Date());
            activeIndexEntity.setSort(1);
            activeIndexInterface.saveActiveIndex(activeIndexEntity);
        }

        return BaseJsonVo.success("已上线!");
    }

    /**
     * Returns an empty string when the bind code resolves to no activity or no landing page.
     */
    @Override
    public String getActivePageUrl(String bindCode) {
        ActiveEntity activeEntity = getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return "";
        }
        BaseJsonVo<ActivePageEntity> baseJsonVo = activePageInterface.getActivePageEntity(activeEntity.getActiveNo());
        return baseJsonVo.isSuccess() ? baseJsonVo.getValue().getActiveUrl() : "";
    }

    /**
     * Reads the row directly from the mapper, with no cache, unlike getActiveEntityByActiveNo.
     */
    @Override
    public ActiveEntity getActiveEntity(String activeNo) {
        return activeMapper.selectByPrimaryKey(activeNo);
    }

    /**
     * Selects the activities with isPeriod 1 and status 1, and copies each one whose end date
     * falls on today's date.
     */
    @Override
    public BaseJsonVo autoGeneratePeriodActive() {
        //查询出周期活动
        ActiveEntity search = new ActiveEntity();
        search.setIsPeriod(1);
        search.setStatus(1);
        List<ActiveEntity> activeEntities = activeMapper.getList(search);
        for (ActiveEntity act : activeEntities) {//检查活动结束时间，不是今日的跳过
            // The end time is cut to its date by formatting and re-parsing as yyyy-MM-dd, so the
            // time of day is ignored when it is compared with today.
            if(DateUtils.getDateFromString(DateUtils.formatDate(act.getEndTime(),"yyyy-MM-dd"),"yyyy-MM-dd").equals(DateUtils.currentDate())) {
                // Called through the bean, so each copy runs in its own transaction. isCopy 0
                // means a periodic roll-forward, and a failed copy is only logged.
                BaseJsonVo js = SpringContextUtil.getBean(this.getClass()).copyActive(act.getActiveNo(), 0);
                logger.info("活动{},复制：{},原因:{}", act.getActiveNo(), js.isSuccess(), js.getMessage());
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Makes a new activity from an existing one, renames one of the two with a date suffix, and
     * copies the related rows. All of this runs in one transaction.
     */
    @Override
    @Transactional
    public BaseJsonVo copyActive(String activeNo, Integer isCopy) {
        ActiveEntity act = activeMapper.selectByPrimaryKey(activeNo);
        String activeName = "";
        String oldActiveName = "";
        if (act != null) {
            // In a periodic copy, an activity already marked isPeriod 2 is skipped, so one period
            // is not rolled forward twice.
            if(Integer.valueOf(0).equals(isCopy) && Integer.valueOf(2).equals(act.getIsPeriod())){//已经生成，不再重复生成
                return BaseJsonVo.error("已经生成，不再重复生成");
            }
            activeName = act.getActiveName();
            //清理全部缓存信息
            removeCache(act);

            // First used as a selective update that marks the old row isPeriod 2 and gives it its
            // new name.
            ActiveEntity update = new ActiveEntity();
            update.setIsPeriod(2);//标记为已生成
            String date = "";
            // A manual copy (isCopy 1) keeps the old name, and the new activity gets today's date,
            // e.g. "Sale" becomes "Sale(03.08)".
            if (Integer.valueOf(1).equals(isCopy)) {
                date = "(" + DateUtils.formatDate(new Date(), "MM.dd") + ")";
                activeName = act.getActiveName() + date;//新活动名，日期后移
                oldActiveName = act.getActiveName();//老活动名，无日期
            } else {
                // A periodic copy renames the old activity with its own date range, e.g.
                // "Sale(03.01~03.08)", and the new activity keeps "Sale".
                date = "(" + DateUtils.formatDate(act.getBeginTime(), "MM.dd") + "~" + DateUtils.formatDate(act.getEndTime(), "MM.dd") + ")";
                activeName = act.getActiveName();//新活动名，无日期
                oldActiveName = act.getActiveName() + date;//老活动名，日期后移
            }

            update.setActiveName(oldActiveName);
            update.setActiveNo(act.getActiveNo());
            // Only the name and isPeriod of the old row change, because the update is selective on
            // this sparse entity.
            activeMapper.updateByPrimaryKeySelective(update);

            //赋值
            BeanUtils.copyProperties(act, update);
            // After copyProperties, the object holds all of the old row's fields, including its
            // original isPeriod, so only the old row gets the mark 2. The new row then gets fresh
            // ids and its name.
            update.setActiveNo(IDGenerate.getUniqueIdStr());
            update.setBindCode(IDGenerate.getUniqueIdStr());
            update.setActiveName(activeName);
            update.setCreateTime(new Date());
            // In a periodic copy, the new period starts at the old end time and lasts as long as
            // the old one. For example, 03.01 to 03.08 is followed by 03.08 to 03.15. A manual
            // copy keeps the old times.
            if (Integer.valueOf(0).equals(isCopy)) {
                update.setBeginTime(act.getEndTime());//开始时间，为老活动结束时间。
                update.setEndTime(DateUtils.getAddDateByDay(act.getEndTime(), DateUtils.getDateDiff(act.getBeginTime(), act.getEndTime()).intValue()));//结束时间 为老活动结束时间+时长
            }
            // Records the source activity number in the remark.
            update.setRemark("Auto Generate,由活动NO." + activeNo + "生成");
            // insertSelective leaves null fields to the column defaults.
            activeMapper.insertSelective(update);

            //活动属性
            activePropertyInterface.copyActiveProperty(act, update.getBindCode());
            //活动落地页
            BaseJsonVo jsonPageVo = activePageInterface.copyActivePage(act, update.getActiveNo(), update.getBindCode());
            //优惠券
            activeCashticketInterface.copyActiveCoupon(act, update.getBindCode());
            //二维码
            activeQrcodeInterface.copyActiveQrCode(act, update.getActiveNo());
            //活动规则
            activeRuleInterface.copyActiveRule(act, update.getActiveNo());
            //图片 BY ACTIVE_NO
            picInterface.copyProductPic(act.getActiveNo(), update.getActiveNo());
            //无糖生活打卡配置
            SpringContextUtil.getBean(this.getClass()).copyActiveCheckInConfig(act.getActiveNo(), update.getActiveNo());

            //将活动保存到首页活动表
            if(update.getActiveType()==28) {
                // For type 28, the new activity is put in the front-page table. The page URL is
                // the string form of the page copy's result value, or empty if that copy failed.
                ActiveIndexEntity activeIndexEntity = new ActiveIndexEntity();
                activeIndexEntity.setActiveIndexDesc(update.getActiveName());
                activeIndexEntity.setActiveNo(update.getActiveNo());
                activeIndexEntity.setActiveUrl(jsonPageVo.isSuccess() ? jsonPageVo.getValue().toString() : "");
                activeIndexEntity.setCreateTime(new Date());
                activeIndexEntity.setSort(1);
                activeIndexInterface.saveActiveIndex(activeIndexEntity);
            }

            // The success result carries the new name in the message and the old name as its
            // second argument.
            return BaseJsonVo.success("成功复制，新活动名：" + activeName, "老活动名：" + oldActiveName);
        } else {
            return BaseJsonVo.error("活动不存在");
        }
    }

    /**
     * Copies the check-in settings from one activity number to another in a single mapper call.
     * The result is always a success.
     */
    @Override
    public BaseJsonVo copyActiveCheckInConfig(String sourceNo, String objNo){

        activeMapper.copyActiveCheckInConfig(sourceNo,objNo);

        return BaseJsonVo.success("");
    }
}
