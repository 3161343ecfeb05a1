/*
 * Manages activity records: it validates and saves them, switches them online, looks them up by
 * activity number or bind code (including QR-code bind codes), lists them in pages with their
 * promotions, deletes them, copies periodic activities, sends check-in reminders and sends bulk
 * SMS. Before a write changes or removes a row, removeCache runs on the row as it is stored, and
 * on saves on the incoming values too, so memcached entries keyed by activity number, bind codes,
 * keyword and platform group are dropped. A copy fans out to the property, page, coupon, QR-code,
 * rule, picture and check-in services, so the new activity gets the source's related records under
 * fresh ids. Transactional methods called from inside this class are reached through the bean
 * fetched from the Spring context.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCheckinMapper;
import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveQueryVo;
import cc.mirifen.active.entity.active.ActiveVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveIndexInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePageInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.open.SmsUtil;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.dao.sales.MallPromotionMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActiveService extends BaseService implements ActiveInterface {
    @Autowired
    private ActiveMapper activeMapper;
    @Autowired
    private ActiveQrcodeInterface activeQrcodeInterface;
    @Autowired
    private PlatFormInterface platFormService;

    @Autowired
    private MallProductPicInterface picInterface;

    @Autowired
    private ActivePageInterface activePageInterface;

    @Autowired
    private ActiveCheckinMapper checkinMapper;

    @Autowired
    @Lazy
    private MessageInterface messageService;

    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    protected ActivePropertyInterface activePropertyInterface;

    @Autowired
    protected ActiveRuleInterface activeRuleInterface;

    @Autowired
    private ActiveIndexInterface activeIndexInterface;

    /**
     * Used only by getActiveList, to attach each activity's promotions.
     */
    @Autowired
    MallPromotionMapper promotionMapper;

    @Override
    public List<ActiveEntity> getEnableActiveList(Integer activeType) {
        return activeMapper.getEnableActiveList(activeType);
    }

    @Override
    public BaseJsonVo setOnline(ActiveEntity activeEntity) {
        ActiveEntity updateActive = activeMapper.selectByPrimaryKey(activeEntity.getActiveNo());
        removeCache(updateActive);

        activeMapper.updateByPrimaryKeySelective(activeEntity);

        // When a type-28 activity is set to status 1, an index entry is created with the stored
        // name, sort 1 and the page URL if a page exists. Other types and statuses only update the
        // row.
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

    @Override
    @Transactional
    public BaseJsonVo saveActive(ActiveEntity active, List<ActivePropertyEntity> activePropertyyList) {
        // On update the cache is cleared from both the incoming values and the stored row.
        BaseJsonVo result = checkSaveActive(active);
        if (result.isSuccess()) {
            removeCache(active);
            if (!StringUtils.isEmpty(active.getActiveNo())) {//更新
                removeCache(activeMapper.selectByPrimaryKey(active.getActiveNo()));
                // On update the property bind codes come from the incoming entity as given, and
                // properties are added with batchInsertIgnore before the row update, all inside
                // the same transaction.
                activePageInterface.saveActivePage(active);
                active.setCreateUserid(active.getCreateUserid());

                if (CollectionUtils.isNotEmpty(activePropertyyList)) {
                    for (ActivePropertyEntity activePropertyEntity : activePropertyyList) {
                        //设置 bindcode
                        activePropertyEntity.setBindCode(active.getBindCode());
                    }

                    activePropertyInterface.batchInsertIgnore(activePropertyyList);
                }

                // Succeeds only if at least one row was updated; the returned value is the
                // incoming entity, not a reloaded row.
                return activeMapper.updateByPrimaryKeySelective(active) >= 1 ? BaseJsonVo.success(active) : BaseJsonVo.error("保存失败");
            } else {
                // New activity: a fresh unique number is assigned and null keyword ids, pay
                // amount, VIP right type and bind code get defaults, so the insert never carries
                // nulls for these.
                active.setActiveNo(IDGenerate.getUniqueIdStr());
                active.setCreateTime(DateUtils.now());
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
                if (StringUtils.isEmpty(active.getBindCode())) {
                    // The bind code is generated only when none was supplied, and the property
                    // rows below are stamped with this same code.
                    active.setBindCode(String.valueOf(RandomUtils.generateId()));
                }
                // The platform group is always derived from the platform id, replacing any group
                // the caller sent.
                active.setPlatformGroupId(platFormService.getPlatFormGroupId(active.getPlatformId()));
                boolean temp = activeMapper.insert(active) >= 1;
                // On insert failure the validation result is returned with an error message
                // attached, and the page and properties are not saved.
                if (!temp) {
                    result.setError_msg("活动添加失败，请重试");
                    return result;
                }
                result.setValue(active);

                // Saved after the insert so the page is linked to the newly generated activity
                // number.
                activePageInterface.saveActivePage(active);

                if (CollectionUtils.isNotEmpty(activePropertyyList)) {
                    for (ActivePropertyEntity activePropertyEntity : activePropertyyList) {
                        //设置 bindcode
                        activePropertyEntity.setBindCode(active.getBindCode());
                    }

                    activePropertyInterface.batchInsertIgnore(activePropertyyList);
                }
            }
        }
        return result;
    }

    /**
     * Checks run in a fixed order and the first failure is returned. The end check uses a strict
     * before, so an end time equal to the begin time passes.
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
        if (active.getEndTime().before(active.getBeginTime())) {
            return BaseJsonVo.error("活动结束时间不能早于开始时间");
        }
        ActiveEntity tempActiveNo = new ActiveEntity();
        tempActiveNo.setActiveNo(active.getActiveNo());
        tempActiveNo.setActiveName(active.getActiveName());
        // An empty activity number means a new activity: the name must be unused, the type must
        // not be -1, and the platform id must be positive. On update only name uniqueness is
        // checked, through the query that also receives the activity number.
        if (StringUtils.isEmpty(active.getActiveNo())) {
            if (activeMapper.existsActiveName(tempActiveNo) >= 1) {
                return BaseJsonVo.error("活动名已存在");
            }

            // getActiveType() and getPlatformId() are unboxed here, so a new activity must carry
            // both.
            if (active.getActiveType() == -1) {
                return BaseJsonVo.error("请选择活动类型");
            }

            if (active.getPlatformId() <= 0) {
                return BaseJsonVo.error("请选择活动平台");
            }
        } else {
            if (activeMapper.existsActiveNameByActiveNo(tempActiveNo) >= 1) {
                return BaseJsonVo.error("活动名已存在");
            }
        }

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkActiveEnable(String activeNo) {
        ActiveEntity ActiveEntity = getActiveEntity(activeNo);
        return checkActiveEnable(ActiveEntity);
    }

    @Override
    public BaseJsonVo checkActiveEnable(ActiveEntity activeEntity) {
        if (activeEntity == null) {
            logger.error("活动不存在");
            return BaseJsonVo.error("未知活动");
        } else if (activeEntity.getBeginTime().after(DateUtils.now())) {
            return BaseJsonVo.error("活动:" + activeEntity.getActiveName() + "未开始.");
        } else if (activeEntity.getEndTime().before(DateUtils.now())) {
            return BaseJsonVo.error("活动:" + activeEntity.getActiveName() + "已结束.");
        } else if (activeEntity.getStatus() != 1) {
            return BaseJsonVo.error("活动:" + activeEntity.getActiveName() + "未启用");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public String getActiveNoByBindCode(String bindCode) {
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
    public ActiveEntity getActiveEntityByQrcode(String bindCode) {
        if (StringUtils.isEmpty(bindCode)) {
            logger.info("查询bindcode为空");
            return null;
        }
        logger.info("bindCode={}", bindCode);
        if (bindCode.length() >= 32) {//二维码
            ActiveQrcodeEntity qrcode = activeQrcodeInterface.getActiveQrcode(bindCode);
            if (qrcode != null) {
                return activeMapper.selectByPrimaryKey(qrcode.getActiveNo());
            }
            return null;
        } else {//活动初始bindCode
            ActiveEntity activeEntity = new ActiveEntity();
            activeEntity.setBindCode(bindCode);
            return activeMapper.getSingle(activeEntity);
        }
    }

    @Override
    public String getActivePageUrl(String bindCode) {
        ActiveEntity activeEntity = getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return "";
        }
        BaseJsonVo<ActivePageEntity> baseJsonVo = activePageInterface.getActivePageEntity(activeEntity.getActiveNo());
        return baseJsonVo.isSuccess() ? baseJsonVo.getValue().getActiveUrl() : "";
    }

    @Override
    public ActiveVo getActiveEntityByActiveNo(String activeNo) {
        ActiveEntity activeEntity = activeMapper.selectByPrimaryKey(activeNo);
        if (activeEntity != null) {
            ActiveVo activeVo = new ActiveVo();
            ActivePropertyEntity query = new ActivePropertyEntity();
            query.setBindCode(activeEntity.getBindCode());
            List<ActivePropertyEntity> list = activePropertyInterface.getList(query, 0L);
            BeanUtils.copyProperties(activeEntity, activeVo);
            activeVo.setPropertyList(list);
            return activeVo;
        }
        return null;
    }

    @Override
    public ActiveEntity getActiveEntity(String activeNo) {
        return activeMapper.selectByPrimaryKey(activeNo);
    }

    @Override
    public boolean deleteActive(String activeNo) {
        ActiveEntity activeEntity = activeMapper.selectByPrimaryKey(activeNo);
        removeCache(activeEntity);
        return activeMapper.deleteByPrimaryKey(activeNo) >= 1 ? true : false;
    }

    @Override
    public List<ActiveEntity> getEnableActiveForOption() {
        return getActiveForOptionByStatus(1, 1000);
    }

    @Override
    public List<ActiveEntity> getActiveForOptionByStatus(Integer status, Integer platformGroupId) {
        return activeMapper.getActiveForOptionByStatus(status, platformGroupId);
    }

    @Override
    public List<ActiveEntity> getActiveForOption(Integer platformGroupId) {
        return activeMapper.getActiveForOption(platformGroupId);
    }

    @Override
    public PageInfo getActiveList(ActiveQueryVo activeQueryVo) {
        if(StringUtils.isEmpty(activeQueryVo.getActiveNo())){
            if(StringUtils.isNotEmpty(activeQueryVo.getBindCode())) {
                ActiveQrcodeEntity activeQrcode = activeQrcodeInterface.getQrcode(activeQueryVo.getBindCode());
                if(activeQrcode != null){
                    activeQueryVo.setActiveNo(activeQrcode.getActiveNo());
                    activeQueryVo.setBindCode(null);
                }
            }
        }
        // PageHelper.startPage applies to the next query run on this thread, so it must stay
        // directly before getActiveList with no other mapper call between them.
        Page<ActiveEntity> page = PageHelper.startPage(activeQueryVo.getCurrentPage(), activeQueryVo.getPageSize()).setOrderBy(" CREATE_TIME DESC ");
        List<ActiveEntity> list = activeMapper.getActiveList(activeQueryVo);

        // The page info keeps the totals from the paged query; only its list is replaced below
        // with ActiveVo rows.
        PageInfo pg = page.toPageInfo();
        List<ActiveVo> result = new ArrayList<>();
        list.forEach(active -> {
            ActiveVo activeEntityVo = new ActiveVo();
            BeanUtils.copyProperties(active, activeEntityVo);
            //判断是否已经有礼品卡酬谢
            List<MallPromotionEntity> promotionList = promotionMapper.getActivePromotionListByActive(active.getActiveNo());
            if (CollectionUtils.isNotEmpty(promotionList)) {
                // One promotion gives its id and name as they are; several are comma-joined in
                // list order, so promotions P1 and P2 yield "P1,P2".
                activeEntityVo.setPromotionId(promotionList.size() == 1 ? promotionList.get(0).getPromotionId() : promotionList.stream().map(MallPromotionEntity::getPromotionId).collect(Collectors.joining(",")));
                activeEntityVo.setPromotionName(promotionList.size() == 1 ? promotionList.get(0).getPromotionName() : promotionList.stream().map(MallPromotionEntity::getPromotionName).collect(Collectors.joining(",")));
            }

            //活动地址
            activeEntityVo.setUrl("");
            result.add(activeEntityVo);
        });
        pg.setList(result);

        return pg;
    }

    @Override
    public boolean updateActive(ActiveEntity update) {
        ActiveEntity activeEntity = activeMapper.selectByPrimaryKey(update.getActiveNo());
        removeCache(activeEntity);
        return activeMapper.updateByPrimaryKeySelective(update) >= 1 ? true : false;
    }

    @Override
    public List<MallSelectDataVo> getOptionActiveList(Integer platformGroupId) {
        return activeMapper.getOptionActiveList(platformGroupId);
    }

    @Override
    public List<MallSelectDataVo> getOptionActiveList(Integer platformGroupId, Integer[] activeTypes) {
        return activeMapper.getOptionActiveListByActiveTypes(platformGroupId, activeTypes);
    }

    @Override
    public List<ActiveEntity> getActiveList4ActiveType(int platformGroupId, int activeType) {
        ActiveEntity activeEntity = new ActiveEntity();
        activeEntity.setPlatformGroupId(platformGroupId);
        activeEntity.setActiveType(activeType);
        return activeMapper.getList(activeEntity);
    }

    @Override
    public void checkinRemind() {
        List<Map<String, Object>> openIds = checkinMapper.findRemindUsers();
        Executor pool = Executors.newCachedThreadPool();
        openIds.forEach(openId -> {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    //未达到目标
                    if (((Integer) openId.get("MAX_COUNT")).compareTo(((Integer) openId.get("SN")))<=0){
                        return;
                    }
                    // A REMIND of 0 turns reminders off; a null REMIND still sends.
                    if(openId.get("REMIND")!=null && (Integer) openId.get("REMIND")==0){
                        return;
                    }
                    Map param = new HashMap();
                    param.put("text", (String) openId.get("REMIND_TEXT"));
                    BaseJsonVo result =  messageService.sendWechatMessage("CHECKIN_TEXT_MESSAGE_NEW", (String)openId.get("CUSTOMER_ID"), param);
                    logger.info("无糖打卡提醒结果["+openId.get("CUSTOMER_ID")+"] : "+ JsonUtils.toJson(result, true));
                }
            });
        });
    }

    private void removeCache(ActiveEntity activeEntity) {
        // Accepts null and does nothing. The keyword entry is cleared only for a positive keyword
        // id, and the keys tied to the activity number, including each QR-code bind code, only
        // when the number is present.
        if (activeEntity != null) {
            if (activeEntity.getKeywordId() != null && activeEntity.getKeywordId() > 0) {
                memcachedService.delete("ActiveService.getActiveCouponByKeyWordId", String.valueOf(activeEntity.getKeywordId()));
            }
            if (StringUtils.isNotEmpty(activeEntity.getActiveNo())) {
                memcachedService.delete("ActiveService.getActiveEntityByActiveNo", activeEntity.getActiveNo());
                memcachedService.delete("ActiveService.checkActiveEnable", activeEntity.getActiveNo());
                List<ActiveQrcodeEntity> list = activeQrcodeInterface.getQrcodeListByActiveNo(activeEntity.getActiveNo());
                if (list != null) {
                    list.forEach(qrcode -> {
                        memcachedService.delete("ActiveService.getActiveEntityByQrcode", qrcode.getBindCode());
                    });
                }
            }
            // These keys are removed even when bind code or platform group is null; the group key
            // is then the text "null".
            memcachedService.delete("ActiveService.getActiveEntityByQrcode", activeEntity.getBindCode());
            memcachedService.delete("ActiveService.getActiveNoByBindCode", activeEntity.getBindCode());
            memcachedService.delete("ActiveQrcodeService.getQrcodeList", activeEntity.getBindCode());
            memcachedService.delete("ActiveService.getActiveForOption", activeEntity.getPlatformGroupId() + "");
        }
    }

    @Override
    public List<ActiveEntity> getList(ActiveQueryVo queryVo) {
        return activeMapper.getActiveList(queryVo);
    }

    @Override
    public BaseJsonVo saveActiveCheckInConfig(String activeNo, String remindText, Integer maxCount) {
        // Always reports success; the mapper's result is not checked.
        activeMapper.updateCheckIn(activeNo, remindText, maxCount);
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo getActiveCheckInConfig(String activeNo) {
        List<Map<String, Object>> list = activeMapper.getActiveCheckInConfig(activeNo);
        return BaseJsonVo.success(list);
    }

    @Override
    public List<ActiveEntity> getActiveForOptionListByType(Integer activeType) {
        ActiveEntity param = new ActiveEntity();
        param.setActiveType(activeType);
        List<ActiveEntity> list = activeMapper.getList(param);
        return list;
    }

    @Override
    public BaseJsonVo autoGeneratePeriodActive() {
        //查询出周期活动
        ActiveEntity search = new ActiveEntity();
        search.setIsPeriod(1);
        search.setStatus(1);
        List<ActiveEntity> activeEntities = activeMapper.getList(search);
        for (ActiveEntity act : activeEntities) {//检查活动结束时间，不是今日的跳过
            if(DateUtils.getDateFromString(DateUtils.formatDate(act.getEndTime(),"yyyy-MM-dd"),"yyyy-MM-dd").equals(DateUtils.currentDate())) {
                // The copy goes through the bean from the context rather than this, so the call
                // passes the Spring proxy that applies @Transactional; a direct self-call would
                // bypass it.
                BaseJsonVo js = SpringContextUtil.getBean(this.getClass()).copyActive(act.getActiveNo(), 0);
                logger.info("活动{},复制：{},原因:{}", act.getActiveNo(), js.isSuccess(), js.getMessage());
            }
        }
        // Always reports success; the outcome of each copy is only logged.
        return BaseJsonVo.success("");
    }

    @Override
    @Transactional
    public BaseJsonVo copyActive(String activeNo, Integer isCopy) {
        ActiveEntity act = activeMapper.selectByPrimaryKey(activeNo);
        String activeName = "";
        String oldActiveName = "";
        if (act != null) {
            if(Integer.valueOf(0).equals(isCopy) && Integer.valueOf(2).equals(act.getIsPeriod())){//已经生成，不再重复生成
                return BaseJsonVo.error("已经生成，不再重复生成");
            }
            activeName = act.getActiveName();
            //清理全部缓存信息
            removeCache(act);

            // The source row is marked isPeriod 2 and renamed. With isCopy 1 the new copy's name
            // gets today's MM.dd in brackets and the source keeps its name. Otherwise the source
            // gets its begin~end range appended and the copy takes the plain name. For example,
            // "Run" running 03.01 to 03.08, copied with isCopy 0, becomes "Run(03.01~03.08)" and
            // the copy is named "Run".
            ActiveEntity update = new ActiveEntity();
            update.setIsPeriod(2);//标记为已生成
            String date = "";
            if (Integer.valueOf(1).equals(isCopy)) {
                date = "(" + DateUtils.formatDate(new Date(), "MM.dd") + ")";
                activeName = act.getActiveName() + date;//新活动名，日期后移
                oldActiveName = act.getActiveName();//老活动名，无日期
            } else {
                date = "(" + DateUtils.formatDate(act.getBeginTime(), "MM.dd") + "~" + DateUtils.formatDate(act.getEndTime(), "MM.dd") + ")";
                activeName = act.getActiveName();//新活动名，无日期
                oldActiveName = act.getActiveName() + date;//老活动名，日期后移
            }

            update.setActiveName(oldActiveName);
            update.setActiveNo(act.getActiveNo());
            activeMapper.updateByPrimaryKeySelective(update);

            //赋值
            BeanUtils.copyProperties(act, update);
            update.setActiveNo(IDGenerate.getUniqueIdStr());
            update.setBindCode(IDGenerate.getUniqueIdStr());
            update.setActiveName(activeName);
            update.setCreateTime(new Date());
            // For the periodic copy the new window starts at the old end and lasts the same gap:
            // 03.01 to 03.08 gives a gap of 7, so the copy runs from 03.08 to 03.15. With other
            // isCopy values the times are copied unchanged.
            if (Integer.valueOf(0).equals(isCopy)) {
                update.setBeginTime(act.getEndTime());//开始时间，为老活动结束时间。
                update.setEndTime(DateUtils.getAddDateByDay(act.getEndTime(), (int)DateUtils.getDateDiff(act.getBeginTime(), act.getEndTime())));//结束时间 为老活动结束时间+时长
            }
            update.setRemark("Auto Generate,由活动NO." + activeNo + "生成");
            // The insert comes before the related-record copies, which are keyed by the new bind
            // code or activity number.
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
                // A type-28 copy gets an index entry whose URL is the string value returned by the
                // page copy, or empty if that copy failed.
                ActiveIndexEntity activeIndexEntity = new ActiveIndexEntity();
                activeIndexEntity.setActiveIndexDesc(update.getActiveName());
                activeIndexEntity.setActiveNo(update.getActiveNo());
                activeIndexEntity.setActiveUrl(jsonPageVo.isSuccess() ? jsonPageVo.getValue().toString() : "");
                activeIndexEntity.setCreateTime(new Date());
                activeIndexEntity.setSort(1);
                activeIndexInterface.saveActiveIndex(activeIndexEntity);
            }

            return BaseJsonVo.success("成功复制，新活动名：" + activeName, "老活动名：" + oldActiveName);
        } else {
            return BaseJsonVo.error("活动不存在");
        }
    }

    @Override
    public BaseJsonVo copyActiveCheckInConfig(String sourceNo, String objNo){

        activeMapper.copyActiveCheckInConfig(sourceNo,objNo);

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo sendCaisiCardAndSms() {
        String smsTextModule = "- 星河 亲爱的xxx，感谢您一直以来对星河的支持。我们将为您送出「星河员工家属答谢礼-云朵奶卡」。请凭卡密即可兑换，同时专属工作人员会添加您的微信跟进后续使用，谢谢你。兑换卡密：PWD；兑换链接：http://short.example/abc123（以上信息很重要，请妥善留存），点击链接之后进入“卡券兑换”输入卡密即可。（注：本券码有效期一年）";
        List<Map<String, String>> list = activeMapper.getCaisiList();
        list.forEach(map -> {
            String smsText = smsTextModule.replaceAll("xxx",map.get("name")).replaceAll("PWD",map.get("pwd"));
            SmsUtil.sendSms(map.get("mobile"),smsText, RandomUtils.generateStrId());
        });

        return BaseJsonVo.success("发完了",null);
    }
}
