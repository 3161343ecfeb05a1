/*
 * Runs invite-and-assist activities found by bind code: it checks whether a customer may join,
 * reports assist progress, grants prizes, builds share content and lists join records. A
 * customer's progress count is the share count given on their first joined record (status at least
 * 1) plus their invite count. That count is matched against the activity's rules by quantity, and
 * a match means a prize can be claimed. Join checks are handed to a per-activity-type handler from
 * FitServiceContext. The activeService, activeQrcodeService and logger used here are not declared
 * in this class, so they come from ActiveBaseService.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.entity.active.PrizeCouponVo;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.invite.ActiveInviteQueryDo;
import cc.mirifen.active.entity.invite.ActiveJoinRecord;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.active.iservice.fit.FitInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.active.vo.FitActiveInviteResultVo;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.user.User;

@Service
public class FitService extends ActiveBaseService implements FitInterface {


    @Autowired
    private ActiveCustomerInterface activeCustomerInterface;

    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private ActiveRuleInterface activeRuleInterface;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private WeiXinMediaInterface weiXinMediaInterface;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Autowired
    private MallRedisLock redisLock;

    @Autowired
    private FitServiceContext fitServiceContext;


    /**
     * 判断是否可以参与活动
     * @param customerId 用户Id
     * @param bindCode 绑定码
     * @return
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, String bindCode) {
        // An empty string is passed as the source, so both overloads go through the same handler
        // lookup.
        return this.canJoinActive(customerId,bindCode,"");
    }

    /**
     * 判断是否可以参与活动
     * @param customerId 用户Id
     * @param bindCode 绑定码
     * @return
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, String bindCode,String source) {

        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if(activeEntity!=null){
            // The handler key is the activity type as a string; for example, type 19 looks up
            // "19". When there is no handler for the type, or no activity for the bind code, the
            // result is the invalid-activity error.
            FitCommonService fitCommonService=fitServiceContext.getActiveHanle(String.valueOf(activeEntity.getActiveType()));
            if(fitCommonService!=null){
                return fitCommonService.canJoinActive(customerId,activeEntity,bindCode,source);
            }
        }
        return BaseJsonVo.error("无效的活动");
    }


    /**
     * 拉人助力 列表 及当前进度
     * @param bindCode 绑定码
     * @return
     */
    @Override
    public BaseJsonVo getActiveInvite(String bindCode, String customerId) {
        FitActiveInviteResultVo inviteResultVo = new FitActiveInviteResultVo();
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity != null) {
            Integer defaultCount = 0;

            //取活动 拉新得的次数和 助力次数
            defaultCount=getInviteNum(customerId,bindCode);

            // A rule matching the count is what turns prizeStatus from 0 into 1 below.
            ActiveRuleEntity activeRule = getPrizeRule(defaultCount,activeEntity);
            inviteResultVo.setPrizeStatus(0);
            //查询给定助力次数和
            ActiveCustomerEntity activeCustomerEntity=new ActiveCustomerEntity();
            activeCustomerEntity.setCustomerId(customerId);
            activeCustomerEntity.setBindCode(activeEntity.getBindCode());

            // The target count is read from the customer's own record first. When that gives 0,
            // the activity's inviteNum is used instead; for example, 0 from the customer and 5 on
            // the activity gives a baseCount of 5.
            int baseCount=activeCustomerInterface.getInviteNum(activeCustomerEntity);
            if(baseCount==0)
                baseCount=activeEntity.getInviteNum();

            inviteResultVo.setBaseCount(baseCount);
            if (activeRule != null) {
                logger.info("查询用户邀请人数为:" + defaultCount);

                inviteResultVo.setPrizeStatus(1);
            }

            inviteResultVo.setCount(defaultCount);

            // The city name is always set to an empty string here.
            inviteResultVo.setCityName("");

            logger.info("目标人数:" + inviteResultVo.getBaseCount());
            inviteResultVo.setEndTime(activeEntity.getEndTime());
            return BaseJsonVo.success(inviteResultVo);
        }
        return BaseJsonVo.error("无效的活动");
    }

    /**
     * 拉人助力 列表 及当前进度
     *
     * @param bindCode 绑定码
     * @return
     */
    @Override
    public BaseJsonVo getActiveInvite(String bindCode, String customerId, String openId, Integer platFormId) {

        // The subscription flag is added only when the basic lookup succeeds. The WeChat access
        // token is taken from the given platform id and used to fetch the user's info by openId.
        BaseJsonVo baseJsonVo = getActiveInvite(bindCode, customerId);
        if (baseJsonVo.isSuccess()) {

            // The token is looked up on every call that reaches this point, before the user info
            // request.
            String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(platFormId);

            User user = UserAPI.userInfo(accessToken, openId);
            FitActiveInviteResultVo inviteResultVo = (FitActiveInviteResultVo) baseJsonVo.getValue();
            inviteResultVo.setIssubscribe(user.getSubscribe());
        }
        return baseJsonVo;
    }

    /**
     * 获取可兑奖规则
     *
     * @param customerId 用户Id
     * @param activeEntity       活动
     * @return
     */
    private ActiveRuleEntity getPrizeRule(String customerId, ActiveEntity activeEntity, Integer inviteNum) {
        return activeRuleInterface.getRuleByQuantity(activeEntity.getActiveNo(),inviteNum);
    }


    /**
     * 获取可兑奖规则
     *
     * @param activeEntity       活动
     * @return
     */
    private ActiveRuleEntity getPrizeRule(Integer inviteNum,ActiveEntity activeEntity) {
        return activeRuleInterface.getRuleByQuantity(activeEntity.getActiveNo(),inviteNum);
    }
    /**
     * 获取邀请及助力次数
     *
     * @param customerId 用户Id
     * @param bindCode    绑定码
     * @return
     */
    private Integer getInviteNum(String customerId, String bindCode) {
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setBindCode(bindCode);

        List<ActiveCustomerEntity> list = activeCustomerInterface.getActiveCustomerEntityList(activeCustomerEntity);
        Integer defaultCount=0;
        if(list!=null && list.size()>0){
            // Only the first record with status at least 1 adds its given share count; later
            // records are ignored. A null invite count adds 0. For example, a share count of 2
            // plus 3 invites gives 5.
            ActiveCustomerEntity result=list.stream().filter(c->c.getStatus()>=1).findFirst().orElse(null);
            if(result!=null){
                defaultCount = defaultCount + result.getGiveShareCount();
            }
            Integer inviteNum=activeInviteInterface.getInviteNum(customerId,bindCode);
            defaultCount=defaultCount+(inviteNum==null?0:inviteNum);
        }
        return defaultCount;
    }

    /**
     * 获取可兑奖规则
     *
     * @param customerId 用户Id
     * @param bindCode    绑定码
     * @return
     */
    private ActiveRuleEntity getPrizeRule(String customerId, String bindCode) {
        ActiveEntity activeEntity=activeService.getActiveEntityByQrcode(bindCode);

        // The count is computed before the activity is checked; with no activity, the result is
        // null whatever the count is.
        Integer defaultCount=getInviteNum(customerId,bindCode);
        return activeEntity!=null?getPrizeRule(customerId,activeEntity,defaultCount):null;
    }

    /**
     * 兑奖
     * @param bindCode
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo prizeActive(String bindCode, String customerId, Integer platformId) {

        // The key joins the customer id, the bind code and ":prize", and expires after 60 seconds.
        // While it is held, another prize request for the same pair gets the try-again error.
        boolean lock = redisLock.lock(customerId + bindCode+":prize", "", 60, TimeUnit.SECONDS);
        if (lock) {

            ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
            if (activeEntity != null) {
                    // A null status means the customer never joined. A status of 2 or more means
                    // the prize was already claimed.
                    Integer status = activeCustomerInterface.getJoinActiveStatus(customerId,bindCode);
                    if(status!=null){
                        if(status.intValue()>=2){
                            return BaseJsonVo.error("已兑奖");
                        }
                        // The count and the matching rule are worked out again here, so
                        // eligibility reflects the current data at claim time.
                        int inviteNum=getInviteNum(customerId,bindCode);
                        ActiveRuleEntity activeRuleEntity=activeRuleInterface.getRuleByQuantity(activeEntity.getActiveNo(),inviteNum);
                        if(activeRuleEntity==null){
                            return BaseJsonVo.error("不符合兑奖条件");
                        }
                        //发奖
                        activeCashticketInterface.sendTicket4BaseAsynchronous(customerId, activeRuleEntity.getBindCode(), "", activeEntity.getPlatformId(), true);
                        activeCustomerInterface.prizeActive(customerId,bindCode);
                        activeInviteInterface.setPrize(customerId,bindCode);
                        return BaseJsonVo.success("");
                    }else{
                        return BaseJsonVo.error("未参与活动,不符合兑奖条件");
                    }
            } else {
                return BaseJsonVo.error("无效的活动");
            }
        } else {
            return BaseJsonVo.error("请稍候再试!");
        }

    }

    /**
     * 兑奖
     *
     * @param inviteId 邀请函Id
     * @return
     */
    @Override
    public BaseJsonVo prizeActive(String inviteId) {
        ActiveInviteEntity inviteEntity = activeInviteInterface.getActiveInviteEntity(inviteId);
        if (inviteEntity != null) {
            // Platform id 1 is passed, but the prize path above sends tickets using the activity's
            // platform id.
            return prizeActive(inviteEntity.getBindCode(), inviteEntity.getCustomerId(), 1);
        }
        return BaseJsonVo.error("不符合兑奖条件");
    }

    /**
     * 获取分享信息
     * @param bindCode 绑定码
     * @param nickName 用户昵称
     * @param customerId 用户id
     * @return
     */
    @Override
    public BaseJsonVo getShareByBindCode(String bindCode, String nickName, String customerId) {
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
        // Share content is built only when the QR code record exists and has a share media id.
        if (activeQrcodeEntity != null && StringUtils.isNotEmpty(activeQrcodeEntity.getShareMedia())) {
            WeiXinMediaEntity weiXinMediaEntity = weiXinMediaInterface.getMediaByMediaId(activeQrcodeEntity.getShareMedia());
            if (weiXinMediaEntity != null) {
                if (StringUtils.isNotEmpty(weiXinMediaEntity.getUrl())) {
                    // A "?" at index 0 counts as no query string. For example, "page" becomes
                    // "page?bindCode=B&source=C", and "page?a=1" becomes
                    // "page?a=1&bindCode=B&source=C".
                    if (weiXinMediaEntity.getUrl().indexOf("?") > 0) {
                        if (weiXinMediaEntity.getUrl().indexOf("bindCode") <= 0) {
                            weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl() + "&bindCode=" + bindCode + "&source=" + customerId);
                        } else {
                            String url = weiXinMediaEntity.getUrl();
                            // Everything from the first "bindCode" onward is replaced. For
                            // example, "page?bindCode=X&k=1" becomes "page?bindCode=B&source=C",
                            // and any parameters after it are dropped.
                            weiXinMediaEntity.setUrl(url.substring(0, url.indexOf("bindCode")) + "bindCode=" + bindCode + "&source=" + customerId);
                        }
                    } else {
                        weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl() + "?bindCode=" + bindCode + "&source=" + customerId);
                    }
                }

                // The {nickName} placeholder in the digest and title is replaced with the
                // nickname, or with an empty string when the nickname is null or empty.
                weiXinMediaEntity.setDigest(weiXinMediaEntity.getDigest().replace("{nickName}", StringUtils.isEmpty(nickName) ? "" : nickName));
                weiXinMediaEntity.setTitle(weiXinMediaEntity.getTitle().replace("{nickName}", StringUtils.isEmpty(nickName) ? "" : nickName));
                // The stored image reference is turned into a resource address by OssService
                // before it is returned.
                weiXinMediaEntity.setImageUrl(ossService.getImageResoure(weiXinMediaEntity.getImageUrl()));
                return BaseJsonVo.success(weiXinMediaEntity);
            }
        }
        return BaseJsonVo.error("未绑定分享连接");
    }


    /**
     * 获取当前活动所有助力规则
     *
     * @param bindCode 绑定码
     * @return List<PrizeCouponVo>
     */
    @Override
    public List<PrizeCouponVo> getActiveRuleList(String bindCode) {
        List<PrizeCouponVo> ruleVoList = new ArrayList<>();
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            // With no activity, an empty list is returned rather than an error.
            return ruleVoList;
        }
        List<ActiveRuleEntity> list = activeRuleInterface.getRuleList(activeEntity.getActiveNo());
        if (list == null || list.size() < 1) {
            return new ArrayList<>();
        }
        // Rules are sorted by ascending minimum invite quantity; for example, minimums 10 and 3
        // come out as 3 then 10. The comparator subtracts the two minimums.
        list.sort((c1, c2) -> {
            return c1.getInviteQuantityMin() - c2.getInviteQuantityMin();
        });
        list.forEach(c -> {
            PrizeCouponVo vo = new PrizeCouponVo();
            vo.setInviteQuantityMin(c.getInviteQuantityMin());
            // Only the first cash ticket's batch name is used. With no tickets, the batch name
            // stays unset but the rule is still listed.
            List<ActiveCashticketVo> cashList = activeCashticketInterface.getSelectCashticketByBindCode(c.getBindCode());
            if(cashList != null && cashList.size()>0)
                vo.setTicketBatchName(cashList.get(0).getTicketBatchName());
            ruleVoList.add(vo);
        });
        return ruleVoList;
    }



    /**
     * 获取参与记录
     *
     * @param activeInviteQueryDo 参数
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo getJoinRcordList(ActiveInviteQueryDo activeInviteQueryDo) {
        Map<String,Object> map = new HashMap<>();
        // The total starts at 0, so a null page or a null list still gives a successful result
        // with total 0 and no "list" key.
        map.put("total",0);
        PageInfo<ActiveInviteEntity> pageInfo = activeInviteInterface.getJoinRcordList(activeInviteQueryDo);
        if(pageInfo == null || pageInfo.getList()==null){
            return BaseJsonVo.success(map);
        }
        map.put("total",pageInfo.getTotal());
        List<ActiveJoinRecord> list = new ArrayList<>();
        if(pageInfo.getList() !=null && pageInfo.getList().size() > 0){
            pageInfo.getList().forEach(i->{
                ActiveJoinRecord activeJoinRecord = new ActiveJoinRecord();
                BeanUtils.copyProperties(i,activeJoinRecord);
                // The activity and customer are looked up separately for each record. A missing
                // activity leaves the name, head image and nickname empty.
                ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(i.getActiveNo());
                activeJoinRecord.setActiveName(activeEntity==null?"":activeEntity.getActiveName());
                CustomerDetailVo customerDetailVo= activeEntity==null?null:customerInterface.getCustomerDetail(i.getCustomerId(), activeEntity.getPlatformId());
                activeJoinRecord.setHeadImageUrl(customerDetailVo==null?"":customerDetailVo.getHeadImageUrl());
                activeJoinRecord.setNickName(customerDetailVo==null?"":customerDetailVo.getNickName());
                Integer status=0;
                // Types 19 and 22 take their prize status and order number from the customer's
                // join record, type 11 always shows 1, and every other type shows 0.
                if(activeEntity!=null&&(activeEntity.getActiveType()==19||activeEntity.getActiveType()==22)){
                    ActiveCustomerEntity activeCustomerEntity=activeCustomerInterface.getJoinActive(i.getCustomerId(),i.getBindCode());
                    if(activeCustomerEntity!=null){
                        status=activeCustomerEntity.getStatus();
                        activeJoinRecord.setOrderMainNo(activeCustomerEntity.getOrderMainNo());
                    }

                }else if(activeEntity!=null&&activeEntity.getActiveType()==11){
                    status=1;
                }
                //根据活动取状态
                activeJoinRecord.setIsPrize(status==null?0:status);
                list.add(activeJoinRecord);
            });
        }
        map.put("list",list);
        return BaseJsonVo.success(map);
    }
}
