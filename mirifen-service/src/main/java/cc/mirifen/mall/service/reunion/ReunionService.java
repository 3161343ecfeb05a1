/*
 * Builds the view data for reunion activities, sends their WeChat notices and offers delivery time
 * slots. Activity settings come from property rows keyed by name. getReunionInfoVo reads these
 * rows by bindCode and copies titles, descriptions, prices and reward info onto a ReunionInfoVo.
 * It then parses the subscribe, plan and exchange date windows and compares them with the current
 * time to build a ReunionStatusInfoVo of flags and a status. The list, index and status methods
 * build on that method, and their results are cached by Simple Spring Memcached for 60 or 300
 * seconds, keyed by their parameters. The message methods hand their work to a one-thread pool and
 * return at once; one of them first walks an invite chain to credit the inviters.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.reunion.ReunionOrderMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.reunion.ExchangeRewardInfoVo;
import cc.mirifen.mall.entity.reunion.ReunionActiveStatusEnum;
import cc.mirifen.mall.entity.reunion.ReunionIndexVo;
import cc.mirifen.mall.entity.reunion.ReunionInfoVo;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionStatusInfoVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request state: every field is an injected collaborator, so all data flows through
 * method parameters and return values.
 */
@Service
public class ReunionService implements ReunionInterface {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    private MallProductPicInterface picInterface;
    @Autowired
    ActiveCommonInterface activeCommonInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    @Autowired
    private MessageInterface messageService;
    @Autowired
    CustomerInterface customerInterface;
    /**
     * Reads reunion orders by bindCode and customer; setShareInviteSuccess uses it to decide
     * whether an inviter's order may still be credited.
     */
    @Resource
    private ReunionOrderMapper reunionOrderMapper;
    @Autowired
    CustomerAddressInterface customerAddressInterface;

    /**
     * Returns before the message is sent. The task looks up the activity by bindCode, writes its
     * name into the caller's variableMap under "activeName", and sends the "reserve_succ" template
     * to customerId. If the activity is not found, nothing is sent.
     */
    @Override
    public void sendSureMessage(String bindCode, Map<String, String> variableMap, String customerId) {
        try {
            // A new single-thread pool is created on each call, and shutdown right after execute
            // lets the queued task finish while refusing new ones. The catch only covers the
            // submission; an exception thrown inside run happens on the pool thread and never
            // reaches it.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    ActiveEntity activeEntity =  activeInterface.getActiveEntityByQrcode(bindCode);
                    if(activeEntity == null) return;
                    // This put changes the map the caller passed in, and it happens on the pool
                    // thread, after this method may already have returned.
                    variableMap.put("activeName",activeEntity.getActiveName());
                    messageService.sendWechatMessage("reserve_succ", customerId, variableMap);
                }
            });
            pool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }

    /**
     * Sends the "recover_invite_message" template to customerId on a separate pool thread, with no
     * lookups before it.
     */
    @Override
    public void sendInviteMessage(Map<String, String> variableMap, String customerId) {

        try {
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    messageService.sendWechatMessage("recover_invite_message", customerId, variableMap);
                }
            });
            pool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }

    /**
     * On one pool thread, in this order: it first credits the invite chain starting from inviteId,
     * then sends the invite message. The collaborator interfaces are passed in by the caller
     * rather than injected here.
     */
    @Override
    public void sendInviteMessage(Map<String, String> variableMap, String customerId, String bindCode,
                                  String inviteId, Integer platformId,
                                  ActiveInviteInterface activeInviteInterface,
                                  ReunionCustomerLoveInterface reunionCustomerLoveInterface) {
        try {
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    setShareInviteSuccess(inviteId, bindCode,
                            platformId, activeInviteInterface,
                            reunionCustomerLoveInterface);
                    // The template goes to inviteId, not to customerId, and it is sent even if the
                    // crediting above stopped early.
                    messageService.sendWechatMessage("recover_invite_message", inviteId, variableMap);
                }
            });
            pool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }

    /**
     * Credits inviters up an invite chain by recursion. It loads the invite records for the given
     * customer on this bindCode; if any has status 1, that customer already holds a valid
     * acceptance and the walk stops. Otherwise the last record is marked successful and its
     * inviter gains love points, and the call repeats with that inviter as the next customer. The
     * walk also stops when a level has no records, when the inviter's order does not qualify, or
     * when either service call reports failure. Example: C accepted B, and B accepted A, with no
     * valid records: C's call credits B, then B's call credits A.
     */
    private void setShareInviteSuccess(String inviteId, String bindCode, Integer platformId,
                                       ActiveInviteInterface activeInviteInterface,
                                       ReunionCustomerLoveInterface reunionCustomerLoveInterface) {
        List<ActiveInviteDetailEntity>  queryList = activeInviteInterface.getInviteDetailList(inviteId,bindCode);
        if(queryList != null && queryList.size() > 0){
            // Any single record with status 1 is enough to end the walk at this level, whatever
            // its position in the list.
            List<ActiveInviteDetailEntity> list = queryList.stream().filter(item-> item.getStatus().intValue() == 1).
                    collect(Collectors.toList());
            if(list.size() > 0){
                logger.info("用户{}已经接受过用户:{}邀请，且为有效邀请",list.get(0).getAcceptCustomerId(),list.get(0).getCustomerId());
            }else{
                // Only the newest pending record is credited, so earlier pending invites to the
                // same customer are left untouched.
                ActiveInviteDetailEntity activeInviteDetailEntity = queryList.get(queryList.size()-1);//取最后一条邀请记录
                ReunionOrderEntity param = new ReunionOrderEntity();
                param.setBindCode(bindCode);
                param.setCustomerId(activeInviteDetailEntity.getCustomerId());
                // The order is looked up for the inviter (the record's customerId), not for the
                // customer who accepted the invite.
                List<ReunionOrderEntity> tempOrderList = reunionOrderMapper.getList(param);
                if(tempOrderList != null && tempOrderList.size()>0){
                    ReunionOrderEntity reunionOrderEntity = tempOrderList.get(0);
                    // Only an order with site id 0 and order status 0 is credited. Any other first
                    // order logs its details and ends the walk without crediting.
                    if(reunionOrderEntity.getReunionSiteId() == 0 && reunionOrderEntity.getOrderStatus() == 0){
                        CustomerDetailVo customerDetailVo=customerInterface.getCustomerDetail(activeInviteDetailEntity.getAcceptCustomerId(),platformId);
                        BaseJsonVo inviteRst = activeInviteInterface.setActiveInviteSuccess(activeInviteDetailEntity.getCustomerId(),bindCode,customerDetailVo);
                        if(inviteRst.isSuccess()){
                            // The love increase is tied to the order's owner and orderId, with the
                            // accepting customer as the source. If it fails, the walk ends after
                            // the invite has already been marked successful.
                            BaseJsonVo increaseRst = reunionCustomerLoveInterface.increaseByShare(reunionOrderEntity.getCustomerId(), bindCode, reunionOrderEntity.getOrderId(), activeInviteDetailEntity.getAcceptCustomerId());
                            if(!increaseRst.isSuccess()) return;
                            // Recursing on the inviter moves one level up the chain: that
                            // inviter's own pending acceptance is handled next.
                            setShareInviteSuccess(activeInviteDetailEntity.getCustomerId(), bindCode, platformId, activeInviteInterface, reunionCustomerLoveInterface);
                        }
                    }else{
                        logger.info("不符合条件 订单:{},订单状态:{},地址类型:{}",reunionOrderEntity.getOrderId(),reunionOrderEntity.getOrderStatus(),reunionOrderEntity.getAdressType());
                    }
                }else {
                    // With no order, the invite is still marked successful, and
                    // tempIncreaseByShare is called with a null order id instead of
                    // increaseByShare. The walk then continues up the chain in the same way.
                    logger.info("用户:{},订单不存在",activeInviteDetailEntity.getAcceptCustomerId());
                    CustomerDetailVo customerDetailVo=customerInterface.getCustomerDetail(activeInviteDetailEntity.getAcceptCustomerId(),platformId);
                    BaseJsonVo inviteRst = activeInviteInterface.setActiveInviteSuccess(activeInviteDetailEntity.getCustomerId(),bindCode,customerDetailVo);
                    if(inviteRst.isSuccess()){
                        BaseJsonVo increaseRst = reunionCustomerLoveInterface.tempIncreaseByShare(activeInviteDetailEntity.getCustomerId(), bindCode, null, activeInviteDetailEntity.getAcceptCustomerId());
                        if(!increaseRst.isSuccess()) return;
                        setShareInviteSuccess(activeInviteDetailEntity.getCustomerId(), bindCode, platformId, activeInviteInterface, reunionCustomerLoveInterface);
                    }
                }
            }
        }
    }


    /**
     * Builds one ReunionInfoVo for each activity of type 30 in the platform group. Null and empty
     * activity lists both give a new empty list.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ReunionService.getReunionInfoVoList", expiration = 300)
    public List<ReunionInfoVo> getReunionInfoVoList(@ParameterValueKeyProvider Integer platformGroupId) {
        List<ActiveEntity> activeList = activeInterface.getActiveList4ActiveType(platformGroupId, 30);
        List<ReunionInfoVo> result = new ArrayList<>();
        if (activeList != null && activeList.size() > 0) {
            for (ActiveEntity activeEntity : activeList) {
                // Each entry goes through getReunionInfoVo, which throws when an activity has no
                // properties or is not found. One misconfigured activity therefore fails the whole
                // list.
                result.add(getReunionInfoVo(activeEntity.getBindCode()));
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Cached for 60 seconds, apart from the 300-second cache of the full list it filters. A status
     * reached through the date windows can therefore show up here sooner than in the full list.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ReunionService.getEnableReunionInfoVoList", expiration = 60)
    public List<ReunionInfoVo> getEnableReunionInfoVoList(@ParameterValueKeyProvider Integer platformGroupId) {
        List<ReunionInfoVo> reunionInfoVoList = getReunionInfoVoList(platformGroupId);
        if (reunionInfoVoList != null && reunionInfoVoList.size() > 0) {
            // Keeps only activities whose status is above zero. A status is set only when the
            // subscribe, reserve or exchange window is open at build time.
            return reunionInfoVoList.stream().filter(reunionInfoVo -> reunionInfoVo.getReunionStatusInfoVo().getStatus() > 0).collect(Collectors.toList());
        }
        return reunionInfoVoList;
    }

    /**
     * Returns the activity info together with the template messages for a scene number derived
     * from its status.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ReunionService.getReunionIndexVo", expiration = 300)
    public ReunionIndexVo getReunionIndexVo(@ParameterValueKeyProvider(order = 0) String bindCode,
                                            @ParameterValueKeyProvider(order = 1) Integer platformId) {
        ReunionIndexVo reunionIndexVo = new ReunionIndexVo();
        reunionIndexVo.setReunionInfoVo(getReunionInfoVo(bindCode));
        int status = reunionIndexVo.getReunionInfoVo().getReunionStatusInfoVo().getStatus();
        // A status above zero is shifted by three to give the scene; for example, status 2 gives
        // scene 5. A status of zero or less keeps the default scene 4.
        int sence = 4;//活动不在有效期内
        if (status > 0) {
            sence = status + 3;
        } else {
            logger.info("活动bindCode{},不在有效期内",bindCode);
        }
        reunionIndexVo.setTemplateMessageList(templateMessageInterface.getTempMessageListBySence(sence, platformId));
        return reunionIndexVo;
    }

    /**
     * Fails fast: the property rows are checked before the activity itself, and either one missing
     * throws "无效的活动". Each named property is then taken from the first row with that name; a
     * missing name leaves its field unset, except activeTitle, which becomes an empty string. The
     * status is computed last because that step also writes the three date windows onto the vo.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ReunionService.getReunionInfoVo", expiration = 300)
    public ReunionInfoVo getReunionInfoVo(@ParameterValueKeyProvider String bindCode) {
        List<ActivePropertyEntity> reunionPropertyList = activePropertyInterface.getActivePropertyList(bindCode);
        if (reunionPropertyList.size() == 0) {
            logger.error("活动bindCode={}属性未配置:请检查", bindCode);
            throw new RuntimeException("无效的活动");
        }
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            logger.error("bindCode:{}参数有误", bindCode);
            throw new RuntimeException("无效的活动");
        }
        ReunionInfoVo reunionInfoVo = new ReunionInfoVo();
        reunionInfoVo.setBindCode(bindCode);
        reunionInfoVo.setInviteNum(activeEntity.getInviteNum());
        reunionInfoVo.setPiclist(activeCommonInterface.getActivePicListByBindCode(bindCode));
        // Property names are matched exactly and case-sensitively with equals, so a misspelled row
        // name is silently ignored.
        Optional<ActivePropertyEntity> activeTitleOption = reunionPropertyList.stream().filter(activePropertyEntity -> "activeTitle".equals(activePropertyEntity.getPropertyName())).findFirst();
        reunionInfoVo.setActiveTitle(activeTitleOption.isPresent() ? activeTitleOption.get().getPropertyValue() : "");
        setRecoertyProperty(reunionPropertyList, reunionInfoVo);
        setExchangeProperty(reunionPropertyList, reunionInfoVo);
        setInviteProperty(reunionPropertyList, reunionInfoVo);

        setPeriodProperty(reunionPropertyList, reunionInfoVo);
        setSiteNameProperty(reunionPropertyList, reunionInfoVo);
        setInviteScoreProperty(reunionPropertyList, reunionInfoVo);
        // The reward info takes inviteNum as its max. It is attached to the vo only when an
        // exchangeScoreDesc row exists and its value is accepted by setList.
        ExchangeRewardInfoVo exchangeRewardInfoVo = new ExchangeRewardInfoVo();//兑换说明
        exchangeRewardInfoVo.setMax(reunionInfoVo.getInviteNum());
        setExchangeScoreListProperty(reunionPropertyList, reunionInfoVo, exchangeRewardInfoVo);
        setActiveNotice(reunionPropertyList, reunionInfoVo);

        // Calls the private overload, which fills the subscribe, plan and exchange dates on
        // reunionInfoVo as a side effect before building the flags.
        ReunionStatusInfoVo reunionStatusInfoVo = getReunionStatusInfoVo(reunionPropertyList, reunionInfoVo);
        reunionInfoVo.setReunionStatusInfoVo(reunionStatusInfoVo);
        return reunionInfoVo;
    }

    /**
     * Unlike getReunionInfoVo, it checks the activity before the properties, and it also asks
     * checkActiveEnable whether the activity is enabled. The ReunionInfoVo built here only
     * receives the parsed dates and is then dropped.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ReunionService.getReunionStatusInfoVo", expiration = 300)
    public ReunionStatusInfoVo getReunionStatusInfoVo(@ParameterValueKeyProvider String bindCode) {
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            logger.info("bindCode:{}参数有误", bindCode);
            throw new RuntimeException("无效的活动");
        }
        List<ActivePropertyEntity> reunionPropertyList = activePropertyInterface.getActivePropertyList(bindCode);
        if (reunionPropertyList.size() == 0) {
            logger.info("活动bindCode={},属性未配置:请检查", bindCode);
            throw new RuntimeException("无效的活动");
        }
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        ReunionInfoVo reunionInfoVo = new ReunionInfoVo();
        ReunionStatusInfoVo reunionStatusInfoVo = getReunionStatusInfoVo(reunionPropertyList, reunionInfoVo);
        // When the activity is not enabled, all five capability flags are forced to false. Status
        // and statusName keep the values derived from the date windows.
        if (!baseJsonVo.isSuccess()) {
            logger.info("活动{},消息:{} ", activeEntity.getActiveName(), baseJsonVo.getMessage());
            reunionStatusInfoVo.setCanSubscribe(false);
            reunionStatusInfoVo.setCanShare(false);
            reunionStatusInfoVo.setCanReserve(false);
            reunionStatusInfoVo.setCanExchange(false);
            reunionStatusInfoVo.setCanEdit(false);
        }
        return reunionStatusInfoVo;
    }


    /**
     * Returns a success payload with "arriveTimes" from getSFarriveTime and a "freight" of a
     * constant ten, whatever address is given.
     */
    @Override
    public BaseJsonVo getDateAndFee(String addrId) {
        Map<String, Object> map = new HashMap<>();
        customerAddressInterface.getCustomerAddress(addrId);
        Map<String, List<String>> arriveTimes = getSFarriveTime();
        BigDecimal freight = BigDecimal.TEN;
        String dcID = null;
        map.put("arriveTimes", arriveTimes);
        map.put("freight", freight);
        return BaseJsonVo.success(map);
    }


    /**
     * Builds delivery slots in an insertion-ordered map: "今天" (present only if it has any
     * entries), then "明天" and "后天". The last two always hold the same 13 hourly slots, from
     * 08:00-09:00 to 20:00-21:00. Today's list gets the one-hour option when the hour is 9 to 21,
     * plus each slot that starts after the current hour. Example: at hour 14, today holds the
     * one-hour option and 15:00-16:00 through 20:00-21:00, seven entries. At hour 8, it holds only
     * the 12 slots from 09:00. At hour 22 or later, "今天" is left out.
     */
    @Override
    public Map<String, List<String>> getSFarriveTime() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        List<String> today = new ArrayList<>();
        List<String> tomorrow = new ArrayList<>();
        List<String> thedayaftertomorrow = new ArrayList<>();
        // The current hour comes from formatting now as "HH", giving 0 to 23 in the default time
        // zone of the SimpleDateFormat.
        Integer hour = Integer.valueOf(sdf.format(DateUtils.now()));
        //当前时间9：00~22：00显示，否则不显示
        if (hour > 8 && hour < 22) {
            today.add("一小时以内");
        }
        for (int i = 8; i < 21; i++) {
            // Pads single-digit hours with a leading zero; for example, i = 9 gives "09:00-10:00"
            // and i = 10 gives "10:00-11:00".
            String s = (i < 10 ? ("0" + i) : i) + ":00-" + (((i + 1) < 10 ? ("0" + (i + 1)) : (i + 1)) + ":00");
            // The comparison is strict, so a slot that starts in the current hour is not offered
            // for today. At hour 15, 15:00-16:00 is skipped and 16:00-17:00 is kept.
            if (hour < i) {
                today.add(s);
            }
            tomorrow.add(s);
            thedayaftertomorrow.add(s);
        }
        if (today.size() > 0) {
            map.put("今天", today);
        }
        map.put("明天", tomorrow);
        map.put("后天", thedayaftertomorrow);
        return map;
    }


    /**
     * Each window is open only strictly after its start and strictly before its end, and it stays
     * closed unless both its start and end properties exist. When several windows are open at
     * once, the status goes to subscribe first, then reserve, then exchange. If none is open,
     * status and statusName are never set. Example: with the subscribe and exchange windows both
     * open, the status is subscribe while canExchange is still true.
     */
    @NotNull
    private ReunionStatusInfoVo getReunionStatusInfoVo(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        //设置预约时间属性值
        getSubsubscribeDate(reunionPropertyList, reunionInfoVo);
        //设置有计划属性值
        getPlanDateProperty(reunionPropertyList, reunionInfoVo);
        //设置兑换属性值
        getExchangeDateProperty(reunionPropertyList, reunionInfoVo);

        ReunionStatusInfoVo reunionStatusInfoVo = new ReunionStatusInfoVo();
        reunionStatusInfoVo.setCanSubscribe(reunionInfoVo.getSubscribeStartTime() != null
                && reunionInfoVo.getSubscribeEndTime() != null
                && DateUtils.now().after(reunionInfoVo.getSubscribeStartTime())
                && DateUtils.now().before(reunionInfoVo.getSubscribeEndTime()));

        reunionStatusInfoVo.setCanReserve(reunionInfoVo.getPlanStartTime() != null
                && reunionInfoVo.getPlanEndTime() != null
                && DateUtils.now().after(reunionInfoVo.getPlanStartTime()) && DateUtils.now().before(reunionInfoVo.getPlanEndTime()));
        // Editing follows the reserve window exactly, and sharing is allowed in either the
        // subscribe or the reserve window, but not in the exchange window alone.
        reunionStatusInfoVo.setCanEdit(reunionStatusInfoVo.isCanReserve());
        reunionStatusInfoVo.setCanShare(reunionStatusInfoVo.isCanSubscribe() || reunionStatusInfoVo.isCanReserve());
        reunionStatusInfoVo.setCanExchange(reunionInfoVo.getExchangeStartTime() != null
                && reunionInfoVo.getExchangeEndTime() != null
                && DateUtils.now().after(reunionInfoVo.getExchangeStartTime())
                && DateUtils.now().before(reunionInfoVo.getExchangeEndTime()));
        if (reunionStatusInfoVo.isCanSubscribe()) {
            reunionStatusInfoVo.setStatus(ReunionActiveStatusEnum.subscribe.getValue());
            reunionStatusInfoVo.setStatusName(ReunionActiveStatusEnum.subscribe.getName());
        } else if (reunionStatusInfoVo.isCanReserve()) {
            reunionStatusInfoVo.setStatus(ReunionActiveStatusEnum.resver.getValue());
            reunionStatusInfoVo.setStatusName(ReunionActiveStatusEnum.resver.getName());
        } else if (reunionStatusInfoVo.isCanExchange()) {
            reunionStatusInfoVo.setStatus(ReunionActiveStatusEnum.exchange.getValue());
            reunionStatusInfoVo.setStatusName(ReunionActiveStatusEnum.exchange.getName());
        }
        return reunionStatusInfoVo;
    }

    /**
     * Copies the first "activeNotice" row's value onto the vo, and leaves the notice unset when
     * there is no such row.
     */
    private void setActiveNotice(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> inviteScoreScoreOption = reunionPropertyList.stream().filter(activePropertyEntity -> "activeNotice".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (inviteScoreScoreOption.isPresent()) {
            reunionInfoVo.setActiveNotice(inviteScoreScoreOption.get().getPropertyValue());
        }
    }

    /**
     * The "sharePrice" value is parsed with new BigDecimal, so a non-numeric value throws
     * NumberFormatException out of getReunionInfoVo.
     */
    private void setInviteScoreProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> inviteScoreScoreOption = reunionPropertyList.stream().filter(activePropertyEntity -> "sharePrice".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (inviteScoreScoreOption.isPresent()) {
            reunionInfoVo.setSharePrice(new BigDecimal(inviteScoreScoreOption.get().getPropertyValue()));
        }
    }

    /**
     * Unlike the other setters, this one catches failures from parsing its value, so a malformed
     * "exchangeScoreDesc" does not fail the whole build.
     */
    private void setExchangeScoreListProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo, ExchangeRewardInfoVo exchangeRewardInfoVo) {
        Optional<ActivePropertyEntity> exchangeScoreOption = reunionPropertyList.stream().filter(activePropertyEntity -> "exchangeScoreDesc".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (exchangeScoreOption.isPresent()) {
            try {
                logger.info("list:{}", exchangeScoreOption.get().getPropertyValue());
                exchangeRewardInfoVo.setList(exchangeScoreOption.get().getPropertyValue());
                reunionInfoVo.setExchangeRewardInfoVo(exchangeRewardInfoVo);
            } catch (Exception e) {
                // Errors from setList are printed, logged and swallowed, and the vo then has no
                // reward info.
                e.printStackTrace();
                logger.error("活动bindCode={}兑换说明属性解析失败:{}", reunionInfoVo.getBindCode(), exchangeScoreOption.get().getPropertyValue(), e);
            }
        }
    }

    /**
     * Copies the first "siteName" row's value, and nothing else, onto the vo.
     */
    private void setSiteNameProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> siteNameOption = reunionPropertyList.stream().filter(activePropertyEntity -> "siteName".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (siteNameOption.isPresent()) {
            reunionInfoVo.setSiteName(siteNameOption.get().getPropertyValue());
        }
    }

    /**
     * From the "period" row, the remark becomes the period's display name and the value becomes
     * the period itself.
     */
    private void setPeriodProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> periodOption = reunionPropertyList.stream().filter(activePropertyEntity -> "period".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (periodOption.isPresent()) {
            reunionInfoVo.setActivePeriodName(periodOption.get().getPropertyRemark());
            reunionInfoVo.setPeriod(periodOption.get().getPropertyValue());
        }
    }

    /**
     * From the "inviteDesc" row, the remark becomes the description and the value becomes the
     * title.
     */
    private void setInviteProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> inviteOption = reunionPropertyList.stream().filter(activePropertyEntity -> "inviteDesc".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (inviteOption.isPresent()) {
            reunionInfoVo.setInviteDesc(inviteOption.get().getPropertyRemark());
            reunionInfoVo.setInviteTitle(inviteOption.get().getPropertyValue());
        }
    }

    /**
     * Uses the same split for the "exchangeDesc" row: the remark becomes the description and the
     * value becomes the title.
     */
    private void setExchangeProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> exchangeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "exchangeDesc".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (exchangeOption.isPresent()) {
            reunionInfoVo.setExchangeDesc(exchangeOption.get().getPropertyRemark());
            reunionInfoVo.setExchangeTitle(exchangeOption.get().getPropertyValue());
        }
    }

    /**
     * Uses the same split for the "recoveryDesc" row: the remark becomes the description and the
     * value becomes the title.
     */
    private void setRecoertyProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Optional<ActivePropertyEntity> recoveryDescOption = reunionPropertyList.stream().filter(activePropertyEntity -> "recoveryDesc".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (recoveryDescOption.isPresent()) {
            reunionInfoVo.setRecoveryDesc(recoveryDescOption.get().getPropertyRemark());
            reunionInfoVo.setRecoveryTitle(recoveryDescOption.get().getPropertyValue());
        }
    }

    /**
     * Both the start and end rows are required. With only one of them present, neither date is set
     * and the exchange window stays closed.
     */
    private void getExchangeDateProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Date exchangeStartTime = null;
        Date exchangeEndTime = null;
        Optional<ActivePropertyEntity> exchangeStartTimeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "exchangeStartTime".equals(activePropertyEntity.getPropertyName())).findFirst();
        Optional<ActivePropertyEntity> exchangeEndTimeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "exchangeEndTime".equals(activePropertyEntity.getPropertyName())).findFirst();
        // The values are parsed with the "yyyy-MM-dd" pattern, and the fixed exchange text is set
        // only when both dates exist.
        if (exchangeStartTimeOption.isPresent() && exchangeEndTimeOption.isPresent()) {
            exchangeStartTime = DateUtils.getDateFromString(exchangeStartTimeOption.get().getPropertyValue(), "yyyy-MM-dd");
            reunionInfoVo.setExchangeStartTime(exchangeStartTime);
            exchangeEndTime = DateUtils.getDateFromString(exchangeEndTimeOption.get().getPropertyValue(), "yyyy-MM-dd");
            reunionInfoVo.setExchangeEndTime(exchangeEndTime);
            reunionInfoVo.setExchangeDate("第二季的「有趣有爱节」圆满结束啦！");
        }
    }

    /**
     * Follows the same rules as the exchange dates: both rows are required, the values use the
     * "yyyy-MM-dd" pattern, and the fixed plan text is set only when both exist. These dates
     * decide canReserve and canEdit.
     */
    private void getPlanDateProperty(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Date planStartTime = null;
        Date planEndTime = null;
        Optional<ActivePropertyEntity> planStartTimeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "planStartTime".equals(activePropertyEntity.getPropertyName())).findFirst();
        Optional<ActivePropertyEntity> planEndTimeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "planEndTime".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (planStartTimeOption.isPresent() && planEndTimeOption.isPresent()) {
            planStartTime = DateUtils.getDateFromString(planStartTimeOption.get().getPropertyValue(), "yyyy-MM-dd");
            reunionInfoVo.setPlanStartTime(planStartTime);
            planEndTime = DateUtils.getDateFromString(planEndTimeOption.get().getPropertyValue(), "yyyy-MM-dd");
            reunionInfoVo.setPlanEndTime(planEndTime);
            reunionInfoVo.setPlanDate("第三季的回收活动开放日期待定，提前预约可以第一时间通知开放日哦。");
        }
    }

    /**
     * Fills the display text and the parsed subscribe window when both rows exist, and returns the
     * start row's Optional, which may be empty.
     */
    @NotNull
    private Optional<ActivePropertyEntity> getSubsubscribeDate(List<ActivePropertyEntity> reunionPropertyList, ReunionInfoVo reunionInfoVo) {
        Date subscribeStartTime = null;
        Date subscribeEndTime = null;
        Optional<ActivePropertyEntity> subscribeStartTimeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "subscribeStartTime".equals(activePropertyEntity.getPropertyName())).findFirst();
        Optional<ActivePropertyEntity> subscribeEndTimeOption = reunionPropertyList.stream().filter(activePropertyEntity -> "subscribeEndTime".equals(activePropertyEntity.getPropertyName())).findFirst();
        if (subscribeStartTimeOption.isPresent() && subscribeEndTimeOption.isPresent()) {
            // The display text joins each row's value and remark, with a dash between start and
            // end. The remark takes no part in the parsed dates.
            reunionInfoVo.setSubscribeDate(subscribeStartTimeOption.get().getPropertyValue() + subscribeStartTimeOption.get().getPropertyRemark() + "-" + subscribeEndTimeOption.get().getPropertyValue() + subscribeEndTimeOption.get().getPropertyRemark());
            subscribeStartTime = DateUtils.getDateFromString(subscribeStartTimeOption.get().getPropertyValue(), "yyyy-MM-dd");
            reunionInfoVo.setSubscribeStartTime(subscribeStartTime);
            subscribeEndTime = DateUtils.getDateFromString(subscribeEndTimeOption.get().getPropertyValue(), "yyyy-MM-dd");
            reunionInfoVo.setSubscribeEndTime(subscribeEndTime);
        }
        return subscribeStartTimeOption;
    }



}
