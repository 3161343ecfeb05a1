/*
 * Issues activity coupons (cash tickets) to customers by an activity's bindCode and reads the
 * coupon-batch configuration bound to that code. Issuing starts in sendCashticket or
 * sendTicket4CustomerType, which may swap the bindCode for a new- or old-customer code, and ends
 * in the main sendTicket4Base overload; the other sendTicket4Base overloads fill in defaults and
 * forward to it. That method issues the configured batches in order, credits any configured
 * balance, and marks the transaction rollback-only on the first failure. Configuration reads are
 * cached by bindCode in memcached, and the delete and copy methods evict those entries through
 * removeCache.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCashticketMapper;
import cc.mirifen.active.entity.Cash.CustomerCashVo;
import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.form.cash.CustomerCashticketQuaryForm;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.vo.ActiveCashticketMessageVo;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteInterface;
import cc.mirifen.mall.iservice.messagePush.PaySuccessMessageInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.service.cashticket.CashticketBatchService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class ActiveCashticketService extends ActiveBaseService implements ActiveCashticketInterface {
    @Autowired
    private ActiveCashticketMapper activeCashticketMapper;//活动优惠卷  mapper
    @Autowired
    private OssService ossService;
    @Autowired
    private CashticketCustomerInterface cashticketCustomerService;
    @Autowired
    private PlatFormInterface platFormService;
    @Autowired
    private AccountBalanceInterface balanceService;
    @Autowired
    private CashticketBatchService cashticketBatchService;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    /**
     * Calls made through this injected reference to the same service, rather than through this, go
     * through the Spring proxy, so the transaction and cache annotations on the called method take
     * effect.
     */
    @Autowired
    private ActiveCashticketInterface activeCashticketService;
    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;
    @Autowired
    private CashticketInterface cashticketInterface;
    @Autowired
    private PaySuccessMessageInterface paySuccessMessageInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    DistributionInviteInterface distributionInviteInterface;
    @Override
    public boolean updateCashticketStatus(int ticketId, String customerId, CashStatusEnum cashStatusEnum) {
        return this.cashticketCustomerService.updateCashticketStatus(ticketId, customerId, cashStatusEnum);
    }
    
    @Override
    public BaseJsonVo sendCashticketByTicketBatchId(String customerId,String ticketBatchId,Integer platFormId){  		
    	// A null platFormId falls back to platform 1 before the batch is converted for the
    	// customer.
    	return this.cashticketInterface.convertByTicketBatchId(customerId,platFormId == null ? 1 : platFormId, ticketBatchId);
    }

    @Override
    public List<Integer> getCashticketTicketId(String bindCode, String customerId) {
        List<Integer> ticketIds = new ArrayList<>();
        // Any failure from the lookup is printed and rethrown unchecked, so callers never receive
        // the empty default list because of an error.
        try {
            ticketIds = cashticketCustomerService.getCashticketTicketId(bindCode, customerId);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        return ticketIds;
    }

    /**
     * Cached for 300 seconds per (activeNo, activeType) pair; removeCache does not evict this
     * namespace, so config changes show up only after expiry.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveCashticketService.getRedpackageConfigVoList", expiration = 300)
    public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(@ParameterValueKeyProvider(order = 0) String activeNo, @ParameterValueKeyProvider(order = 1) Integer activeType) {
        return activeCashticketMapper.getRedpackageConfigVoList(activeNo, activeType);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveCashticketService.getRedpackageConfigVoList", expiration = 300)
    public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(@ParameterValueKeyProvider(order = 0) String activeNo, @ParameterValueKeyProvider(order = 1) Integer activeType, @ParameterValueKeyProvider(order = 2) Integer shareCount) {
        List<RedpackageConfigDetailVo> list = getRedpackageConfigVoList(activeNo, activeType);
        if (list != null) {
            // Keeps only entries whose userType equals shareCount, e.g. shareCount 2 keeps rows
            // with userType 2; a null list is passed through unchanged.
            return list.stream().filter(c -> c.getUserType().intValue() == shareCount.intValue()).collect(Collectors.toList());
        }
        return list;
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveCashticketService.getCashticketByBindCode", expiration = 300)
    public ActiveCashticketVo getCashticketByBindCode(@ParameterValueKeyProvider String bindCode) {
        // Cached per bindCode for 300 seconds; removeCache evicts this entry.
        return activeCashticketMapper.getCashticketByBindCode(bindCode);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveCashticketService.getCashticketListByBindCode", expiration = 300)
    public BaseJsonVo getCashticketListByBindCode(@ParameterValueKeyProvider String bindCode) {
        // The success wrapper itself is what gets cached, so sendTicket4CustomerType reads the
        // list back out of its value.
        return BaseJsonVo.success(activeCashticketMapper.getCashticketListByBindCode(bindCode));
    }

    @Override
    public BaseJsonVo sendTicket4CustomerType(String customerId, String bindCode, String versionDetailId, Integer platFormId,Integer platformGroupId, boolean isSendMessage) {
        // Defaults newUserStatus to 0, so the given bindCode is used as scanned, with no
        // new/old-customer redirection.
        return sendTicket4CustomerType(customerId, bindCode, versionDetailId, platFormId,platformGroupId, isSendMessage, 0);
    }

    /**
     *
     * @param customerId
     * @param bindCode
     * @param versionDetailId
     * @param platFormId 顾客平台
     * @param platformGroupId 顾客平台Group
     * @param isSendMessage
     * @param newUserStatus 0:标识默认实现为扫码领取 大于0:按顾客是否新人领取新人券或老人券
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo sendTicket4CustomerType(String customerId, String bindCode, String versionDetailId, Integer platFormId,Integer platformGroupId, boolean isSendMessage, Integer newUserStatus) {
        // The bindCode must belong to an activity of type 15 that checkActiveEnable accepts;
        // otherwise the error is returned and nothing is issued.
        ActiveEntity activeEntity = this.activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null)
            return BaseJsonVo.error("领取优惠券失败，无效的活动");
        if (activeEntity.getActiveType() != 15)
            return BaseJsonVo.error("领取优惠券失败，无效的活动类型");
        BaseJsonVo baseJsonVo = this.activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess())
            return baseJsonVo;
        //newUserStatus不为0，标识按照新人老人取对应优惠券，而不按默认优惠券取
        //当其字符串长度不小于32时，标识已经扫码同时也已经带上新人老人标识，不需要再进行重定向。
        if (newUserStatus != null && newUserStatus > 0 && bindCode.length() < 32) {
            List<ActiveQrcodeEntity> qrcodeList = activeQrcodeService.getQrcodeListByActiveNo(activeEntity.getActiveNo());
            if (qrcodeList.size() > 1) { //才有新人老人不同的优惠券
                // isNew == 1 picks the first QR code of activeType 1, any other value the first of
                // activeType 2; if no such code exists the original bindCode is kept.
                CustomerEntity customerEntity=customerInterface.getCustomer(customerId);
                if (customerEntity.getIsNew() == 1) { //新人
                    Optional<ActiveQrcodeEntity> tempOptional = qrcodeList.stream().filter(activeQrcodeEntity -> activeQrcodeEntity.getActiveType() == 1).findFirst();//取新人码
                    if (tempOptional.isPresent())
                        bindCode = tempOptional.get().getBindCode();
                } else {
                    Optional<ActiveQrcodeEntity> tempOptional = qrcodeList.stream().filter(activeQrcodeEntity -> activeQrcodeEntity.getActiveType() == 2).findFirst();//取老人码
                    if (tempOptional.isPresent())
                        bindCode = tempOptional.get().getBindCode();
                }
            }
        }
        // Issued through the injected bean so the rollbackFor transaction of the main
        // sendTicket4Base overload applies; this vo is the one returned, with its value replaced
        // below.
        BaseJsonVo vo = this.activeCashticketService.sendTicket4Base(customerId, bindCode, versionDetailId, platFormId, isSendMessage);
        if (TransactionSynchronizationManager.isActualTransactionActive() && TransactionAspectSupport.currentTransactionStatus().isRollbackOnly()) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        PageForm pageForm = new PageForm();
        // Page size is the number of coupon rows bound to bindCode so one page holds every taken
        // coupon; 100 is kept only when the list lookup reports failure.
        int size = 100;
        baseJsonVo = this.activeCashticketService.getCashticketListByBindCode(bindCode);
        if (baseJsonVo.isSuccess()) {
            List<CashticketVo> ticketVoList = (List<CashticketVo>) baseJsonVo.getValue();
            size = ticketVoList.size();
        }
        pageForm.setPageSize(size);
        pageForm.setCurrentPage(1);
        CustomerCashticketQuaryForm quaryForm = new CustomerCashticketQuaryForm();
        quaryForm.setBindCode(bindCode);
        quaryForm.setCustomerId(customerId);
        // Taken coupons are read for the possibly redirected bindCode, so the returned list
        // matches the code actually issued.
        List<cc.mirifen.mall.entity.cashticket.CashticketVo> ticketList = cashticketCustomerService.getTakedCashticketList(pageForm,platformGroupId, customerId, bindCode);
        CustomerCashVo customerCashVo = new CustomerCashVo();
        customerCashVo.setCashDetailVos(ticketList);
        customerCashVo.setTicketAmount(new BigDecimal(0));
        // Only discountMode 0 entries add to ticketAmount, e.g. coupons of 5 (mode 0) and 10
        // (another mode) give a total of 5.
        ticketList.forEach(c -> {
            if (c.getDiscountMode() == 0)  //减免现金才算真实钱数
                customerCashVo.setTicketAmount(customerCashVo.getTicketAmount().add(c.getTicketAmount()));
        });
        // The value is set whether or not issuing succeeded, so a failed vo still carries the
        // customer's current coupon list.
        vo.setValue(customerCashVo);
        // For this one fixed bindCode the customer's domain is also updated through the mapper.
        if(bindCode.equals("ba5a156234284999956a4fa98413abab")){
            activeCashticketMapper.updateCustomerDomain(customerId);
        }
        return vo;
    }

    @Override
    public BaseJsonVo sendTicket4Base(String customerId,String bindCode,String versionDetailId,Integer platFormId,boolean isSendMessage){
        // Short form: order discount amount 0, writeLog follows isSendMessage, and it reaches the
        // main overload with checkActive true.
        return this.activeCashticketService.sendTicket4Base(customerId,bindCode,0,versionDetailId,platFormId,isSendMessage,isSendMessage);
    }

    @Override
    public BaseJsonVo sendTicket4Base(String customerId, String bindCode, String versionDetailId, Integer platFormId, boolean isSendMessage, Integer chanId, String ncpBat) {
        // chanId and ncpBat are accepted by these overloads but not forwarded.
        return this.activeCashticketService.sendTicket4Base(customerId, bindCode, versionDetailId, platFormId, isSendMessage);
    }

    @Override
    public BaseJsonVo sendTicket4Base(String customerId, String bindCode, double orderDiscountAmount, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog, Integer chanId, String ncpBat) {
        return this.activeCashticketService.sendTicket4Base(customerId, bindCode, orderDiscountAmount, versionDetailId, platFormId, isSendMessage, writeLog);
    }

    @Override
    public BaseJsonVo sendTicket4Base(String customerId, String bindCode, double orderDiscountAmount, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog, boolean checkActive, Integer chanId, String ncpBat) {
        return this.activeCashticketService.sendTicket4Base(customerId, bindCode, orderDiscountAmount, versionDetailId, platFormId, isSendMessage, writeLog, checkActive);
    }

    @Override
    public BaseJsonVo sendTicket4Base(String customerId,String bindCode,double orderDiscountAmount,String versionDetailId,Integer platFormId,boolean isSendMessage){
        // Defaults writeLog to true and forwards, via this, to the seven-argument overload.
        return this.sendTicket4Base(customerId,bindCode,orderDiscountAmount,versionDetailId,platFormId,isSendMessage,true);
    }

    @Override
    public BaseJsonVo sendTicket4Base(String customerId, String bindCode, double orderDiscountAmount, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog){
        // Defaults checkActive to true.
        return this.activeCashticketService.sendTicket4Base(customerId, bindCode, orderDiscountAmount, versionDetailId, platFormId, isSendMessage, writeLog, true);
    }

    /******************
     * 活动发优惠券
     * @param customerId
     * @param bindCode         活动扫码链接
     * @param orderDiscountAmount
     * @param versionDetailId  活动明细Id
     * @param platFormId    渠道Id
     * @param isSendMessage
     * @param writeLog
     * @param checkActive
     * @return
     */
    @Override
    @org.springframework.transaction.annotation.Transactional(rollbackFor = Exception.class)
    public BaseJsonVo sendTicket4Base(String customerId, String bindCode, double orderDiscountAmount, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean writeLog, boolean checkActive) {
        // bindCode is first resolved as a QR code; if none matches and it is shorter than 32
        // characters it is treated as an activeNo and replaced by that activity's own bindCode.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity != null) {
            if(checkActive) {
                BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
                if (!baseJsonVo.isSuccess())
                    return baseJsonVo;
            }
        } else if (bindCode.length() < 32) {
            activeEntity = activeService.getActiveEntityByActiveNo(bindCode);
            if (activeEntity != null)
                bindCode = activeEntity.getBindCode();
        }
        // When the QR lookup succeeded this repeats the same enable check; it matters for the
        // activeNo path, which has not been checked yet.
        if(checkActive) {
            BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
            if (!baseJsonVo.isSuccess())
                return baseJsonVo;
        }
        // The batch list is cached for 600 seconds, so a newly bound batch may not be seen until
        // removeCache runs or the entry expires.
        List<ActiveCashticketEntity> ticketList = getBindCodeActiveCashticketList(bindCode);
        if(ticketList == null || ticketList.size() == 0){
            logger.info("没有绑定优惠券批次,bindcode={},customerId={},versionDetailId={}",bindCode,customerId,versionDetailId);
            return BaseJsonVo.error("没有指定发放优惠券批次");
        }
        else{
            String errorMessage = "优惠券发放失败";
            // Holds the latest batch's result; on success it is the response of the last batch in
            // the list.
            BaseJsonVo response = BaseJsonVo.error("");
            String ticketBatchId="";
            Integer count=0;
            try {
                for (ActiveCashticketEntity entity : ticketList) {
                    // ticketBatchId and count track the batch in progress so the exception log
                    // below names the batch that failed.
                    ticketBatchId=entity.getTicketBatchId();
                    count=entity.getCount();
                    // Each row issues count coupons of its batch under the row's own bindCode,
                    // passing the order discount amount and platform through.
                    response = cashticketCustomerService.sendTicket4Base(customerId, entity.getTicketBatchId(), entity.getCount(), "", entity.getBindCode(), orderDiscountAmount, versionDetailId, platFormId, isSendMessage);
                    errorMessage = !response.isSuccess() ? response.getMessage() : "";
                    if (!response.isSuccess()) {
                        // For type-15 activities the duplicate-claim error is rewritten to include
                        // the activity name; the transaction is then marked rollback-only so
                        // batches issued earlier in the loop are undone.
                        if (errorMessage.contains("不可以重复领取") && activeEntity.getActiveType() == 15) {
                            response.setMessage(activeEntity.getActiveName() + "优惠券已领取，不可重复领取");
                        }
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return response;
                    }
                    if (response.isSuccess()) {
                        // A positive balance on the row is credited to the customer after that
                        // row's coupons; a null or zero balance skips the credit.
                        if (entity.getBalance() != null && entity.getBalance() > 0) { //有余额
                            //给余额
                            BaseJsonVo baseJsonVo = this.balanceService.activeChargeAsync(customerId, bindCode, activeEntity, entity.getBalance());
                            if (baseJsonVo.isSuccess()) {
                                // The notification amount is balance divided by 100, e.g. a
                                // balance of 500 is announced as 5.
                                this.paySuccessMessageInterface.sendRechangeNotify(PriceUtils.divide(new BigDecimal(entity.getBalance()), new BigDecimal(100)), customerId, platFormId,"");
                            }
                            // On balance failure the loop stops and the error is returned.
                            // Rollback-only undoes the batches already issued in this call.
                            if (!baseJsonVo.isSuccess()) {
                                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                                response = BaseJsonVo.error(baseJsonVo.getError_msg());
                                return response;
                            }
                        }
                    }
                }
                // Reached only when every batch and balance credit succeeded.
                return response;
            }
            catch (Exception ex) {
                // The exception message is returned as an error whether or not writeLog is
                // set.
                if (writeLog) {
                     // The failure log goes out on the sendCashLog queue with status 0 and an
                     // empty versionDetailId.
                     Map<String, Object> params = new HashMap<>();
                    params.put("customerId", customerId);
                    params.put("bindCode", bindCode);
                    params.put("versionDetailId", "");
                    params.put("ticketBatchId", ticketBatchId);
                    params.put("status", 0);
                    params.put("message", ex.getMessage());
                    params.put("count", count);
                    messageQueueService.sendBaseMessage(MessageQueueTagEnum.sendCashLog, MessageParam.messageParam(customerId, params));
                }
                response = BaseJsonVo.error(ex.getMessage());
                ex.printStackTrace();
                logger.error("发放活动优惠券异常，参数:customerId=[{}],bindCode=[{}],versionDetailId=[{}],platFormId=[{}],消息:[{}]", customerId, bindCode, versionDetailId, platFormId, ex.getMessage());
                // A caught exception does not roll back the transaction by itself, so
                // rollback-only is set explicitly before returning the error.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return response;
            }
        }
    }

    @Override
    public void sendTicket4BaseAsynchronous(String customerId,String bindCode,String versionDetailId,Integer platFormId,boolean isSendMessage){
        // Defaults checkActive to true.
        this.activeCashticketService.sendTicket4BaseAsynchronous(customerId, bindCode, versionDetailId, platFormId, isSendMessage, true);
    }

    @Override
    public void sendTicket4BaseAsynchronous(String customerId, String bindCode, String versionDetailId, Integer platFormId, boolean isSendMessage, boolean checkActive) {
            // Nothing is issued here: the request is packed into a message and sent on the
            // sendActiveCashTicket queue keyed by customerId, with openId and versionDetailId sent
            // empty.
            ActiveCashticketMessageVo activeCashticketMessageVo = new ActiveCashticketMessageVo();
            activeCashticketMessageVo.setBindCode(bindCode);
            activeCashticketMessageVo.setOpenId("");
            activeCashticketMessageVo.setUserId(customerId);
            activeCashticketMessageVo.setVersionDetailId("");
            activeCashticketMessageVo.setSendMessage(isSendMessage);
            activeCashticketMessageVo.setPlatFormId(platFormId);
            activeCashticketMessageVo.setCheckActive(checkActive);
            this.messageQueueService.sendBaseMessage(MessageQueueTagEnum.sendActiveCashTicket, MessageParam.messageParam(customerId, activeCashticketMessageVo));
    }
    @Override
    @ReadThroughSingleCache(namespace = "ActiveCashticketService.getBindCodeActiveCashticketList",expiration = 10 * 60)
    public List<ActiveCashticketEntity> getBindCodeActiveCashticketList(@ParameterValueKeyProvider String bindCode) {
        // Returns the activity-to-batch rows for bindCode, each carrying the ticketBatchId, count
        // and optional balance that sendTicket4Base uses.
        return activeCashticketMapper.getBindCodeActiveCashticketList(bindCode);
    }

    @Override
    public BaseJsonVo deleteCouponConfig(Integer id) {
        // The row is read before deletion to learn its bindCode, since the cache entries to evict
        // are keyed by it.
        ActiveCashticketEntity entity = activeCashticketMapper.selectByPrimaryKey(id);
        removeCache(entity.getBindCode());
        int k = activeCashticketMapper.deleteByPrimaryKey(id);
        // Success when at least one row was deleted.
        return k >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("删除失败");
    }

    private void removeCache(String bindCode){
        // Namespaces must match the strings in the cache annotations, with the bindCode as key;
        // the redpackage-config namespace is not evicted here.
        this.memcachedService.delete("ActiveCashticketService.getBindCodeActiveCashticketList", bindCode);
        this.memcachedService.delete("ActiveCashticketService.getCashticketByBindCode", bindCode);
        this.memcachedService.delete("ActiveCashticketService.getSelectCashticketByBindCode", bindCode);
        this.memcachedService.delete("ActiveCashticketService.getCashticketListByBindCode", bindCode);
    }

    /**
     * 发优惠券
     * @param request
     * @param platformGroupId
     * @param platformId
     * @param subscribe
     * @param bindCode
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo sendCashticket(HttpServletRequest request,Integer platformGroupId,Integer platformId,Integer subscribe,String bindCode,String customerId) {

        // On platform 1 with subscribe 0 no coupon is issued; the caller instead gets the
        // activity's QR code image URL, or an empty URL if bindCode has no QR code.
        if (platformId == 1 && subscribe == 0) {
            CustomerCashVo customerCashVo = new CustomerCashVo();
            customerCashVo.setSubscribe(subscribe);
            if (StringUtils.isEmpty(bindCode)) {
                return BaseJsonVo.error("参数错误");
            }
            ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);

            customerCashVo.setQrcodeUrl(activeQrcodeEntity != null ? ossService.getImageResoure(activeQrcodeEntity.getQrcodeImageUrl()) : "");
            return BaseJsonVo.success(customerCashVo);
        }

        // Issues with newUserStatus 1, so the bindCode may be redirected to the new- or
        // old-customer QR code, and with messages sent.
        BaseJsonVo jsonVo = this.sendTicket4CustomerType(customerId, bindCode, "", platformId,platformGroupId, true, 1);
        if (jsonVo.isSuccess()) {
            CustomerCashVo customerCashVo = (CustomerCashVo) jsonVo.getValue();
            customerCashVo.setSubscribe(1);
            if (customerCashVo != null) {
                logger.info("sendCashticket:领取成功：" + JsonUtils.toJson(customerCashVo,true));
                //调用邀请
                List<cc.mirifen.mall.entity.cashticket.CashticketVo> cashticketVos = customerCashVo.getCashDetailVos();
                if (cashticketVos != null && cashticketVos.size() > 0) {
                    for (cc.mirifen.mall.entity.cashticket.CashticketVo v : cashticketVos) {
                        logger.info("sendCashticket:领取成功：循环:" + v.getTicketBatchName());
                        // The distributor code is read from ncp_bat, falling back to ncpBat; when
                        // both are empty no invite is recorded.
                        String distributorRelationCode = request.getParameter("ncp_bat");
                        if (StringUtils.isEmpty(distributorRelationCode)) {
                            distributorRelationCode = request.getParameter("ncpBat");
                        }
                        if (StringUtils.isNotEmpty(distributorRelationCode)) {
                            logger.info("sendCashticket:领取成功：:邀请码：" + distributorRelationCode);
                            // One invite is recorded per taken coupon, tied to that coupon's
                            // ticketCustomerId, with type 2.
                            distributionInviteInterface.invite(distributorRelationCode, customerId, v.getTicketCustomerId().toString(), 2);
                        }
                    }

                }
            }
        }
        return jsonVo;
    }

	/**
	 * removeCache evicts by this namespace string, so the two must stay identical.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ActiveCashticketService.getSelectCashticketByBindCode")
	public List<ActiveCashticketVo> getSelectCashticketByBindCode(@ParameterValueKeyProvider String bindcode) {
		// No expiration is given in the annotation, so entry lifetime is the cache library's
		// default.
		return activeCashticketMapper.getSelectCashticketByBindCode(bindcode);
	}

	/**
	 * Copies every coupon row of the source activity's bindCode to bindCode inside one
	 * transaction, then evicts the bindCode-keyed caches of the target bindCode.
	 */
	@Override
	@Transactional
	public BaseJsonVo copyActiveCoupon(ActiveEntity sourceAct, String bindCode) {
		ActiveCashticketEntity cashticketEntity = new ActiveCashticketEntity();
		cashticketEntity.setBindCode(sourceAct.getBindCode());
		List<ActiveCashticketEntity> lst = activeCashticketMapper.getList(cashticketEntity);
		// setId(null) lets insertSelective create a new row instead of reusing the source row's
		// key; the fetched source entities are modified in place.
		for (ActiveCashticketEntity p : lst) {
			p.setBindCode(bindCode);
			p.setId(null);

			activeCashticketMapper.insertSelective(p);
		}
		removeCache(bindCode);
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo copyActiveQrCodeCoupon(String sourceBindCode, String bindCode) {
		// Same copy as copyActiveCoupon, but the source is a bindCode given directly rather than
		// an activity.
		ActiveCashticketEntity cashticketEntity = new ActiveCashticketEntity();
		cashticketEntity.setBindCode(sourceBindCode);
		List<ActiveCashticketEntity> lst = activeCashticketMapper.getList(cashticketEntity);
		for (ActiveCashticketEntity p : lst) {
			p.setBindCode(bindCode);
			p.setId(null);
			activeCashticketMapper.insertSelective(p);
		}
		// An empty source list inserts nothing but still evicts the target bindCode's caches and
		// reports success.
		removeCache(bindCode);
		return BaseJsonVo.success("");
	}
}
