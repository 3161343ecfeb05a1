/*
 * Handles a scan of a temporary invite QR code for a subscription activity, which
 * TempQrcodeContext picks as bean "subcriptQrcode" for type 16. It counts invites per inviter in
 * Redis and issues a coupon each time the count reaches a multiple of the activity's invite
 * target. The five-argument scanTempQrcode resolves the scanner from openId, then the scanned code
 * and its activity, and stops on a missing record or an ended activity. Only type 1 records
 * invites; any scan past the activity checks ends by queuing a pushTempQrcode record. The
 * three-argument overload delegates to pushMessage.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component("subcriptQrcode")
public class SubcriptQrcode extends ActiveBaseService implements TempQrcodeHandle {
    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private ActiveInviteInterface activeInviteService;
    @Autowired
    private RedisService redisService;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private MessageInterface messageService;

    @Override
    @Async
    public BaseJsonVo scanTempQrcode(String ticket, String openId, String scence, int platformId, Integer type) {

        // The scanner is resolved first; the code owner found next is the inviter, so two
        // different customers are in play for the rest of the method.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(openId,platformId);
        if (customerDetailVo == null) {
            logger.error("查找用户信息不存在,openId={}",openId);
            return BaseJsonVo.error("无效的用户");
        }
        CustomerQrcodeEntity sourceQrcode = customerQrcodeInterface.getCustomerQrcode(ticket, scence);
        if (sourceQrcode == null) {
            logger.error("未知的临时二维码，ticket={},scence={}",ticket,scence);
            return BaseJsonVo.error("未知的临时二维码");
        }

        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(sourceQrcode.getActiveNo());
        if (activeEntity == null) {
            logger.error("活动不存在,activeNo={}",sourceQrcode.getActiveNo());
            return BaseJsonVo.error("活动不存在");
        }
        if (activeEntity != null) {
            // Status 0 or a past end time stops the scan here. A missing active has already returned above.
            if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(DateUtils.now())) {
                logger.info("{}活动已结束",activeEntity.getActiveName());
                return BaseJsonVo.error("活动已结束");
            }
        }

        // Any other type skips invite recording and counting but still reaches the scan record
        // queued at the end.
        if (type == 1) {
            Map<String,Object> messageBody2 = new HashMap<>();
            messageBody2.put("userId",customerDetailVo.getCustomerId());
            messageBody2.put("dataFrom","邀请关注");
            messageBody2.put("bindCode",scence);
            messageBody2.put("activeNo",activeEntity.getActiveNo());
            messageBody2.put("versionName","");
            messageBody2.put("createTime", DateUtils.now());
            // The event names the scanner as userId and scence as bindCode, and it is published
            // before the duplicate check, so a repeat scan also produces one.
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.activeData,new MessageParam("",messageBody2));



            // 查询用户是否接收和邀请过
            CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeInterface.getCustomerQrcode(customerDetailVo,ticket,scence,platformId);

            // A null result means this scanner has no earlier record for the code, so the invite
            // is saved; if saving fails, that result is returned and the Redis counter is left
            // untouched.
            if (customerQrcodeEntity == null) {
                BaseJsonVo baseJsonVo = activeInviteService.saveActiveInvite(activeEntity,sourceQrcode.getCustomerId(),scence,customerDetailVo,platformId);
                if (!baseJsonVo.isSuccess()) {
                    return baseJsonVo;
                }
                // The key has the form inviterId:activeNo:Num, giving each inviter one running
                // count per activity; increment adds one and returns the new total.
                Long num = redisService.increment(sourceQrcode.getCustomerId() + ":" + sourceQrcode.getActiveNo() + ":Num",1L);
                // When the counter reads 0 and an invite record exists for this inviter and
                // activity, num takes the activity's invite target, or 0 when that target is null.
                if (num == 0) {
                    ActiveInviteEntity queryActiveInvite = new ActiveInviteEntity();
                    queryActiveInvite.setActiveNo(sourceQrcode.getActiveNo());
                    queryActiveInvite.setCustomerId(sourceQrcode.getCustomerId());
                    ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(queryActiveInvite);
                    if (activeInviteEntity != null) {
                        num = activeEntity.getInviteNum() == null ? 0L : activeEntity.getInviteNum().longValue();
                    }

                }
                logger.info("用户:{},已邀请人数:{}",sourceQrcode.getCustomerId(),num);
                // The remainder against the invite target picks the branch: with a target of 3,
                // counts 3 and 6 give 0 and a coupon, while a count of 4 gives 1 and a message
                // saying 3 - 1 = 2 more invites are needed.
                int inviteNum = num.intValue() % activeEntity.getInviteNum().intValue();
                // 发放指定的优惠券
                if (num > 0 && inviteNum == 0) {
                    // The coupon configuration is looked up by the activity's bindCode with 1 as
                    // the second argument, and the coupon goes to the inviter, not the scanner.
                    ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(activeEntity.getBindCode(),1);
                    if (activeQrcodeEntity == null) {
                        logger.error("活动二维码配置错误，请检查.活动:{}",activeEntity.toString());
                        return BaseJsonVo.error("未知的活动二维码");
                    }
                    activeCashticketInterface.sendTicket4BaseAsynchronous(sourceQrcode.getCustomerId(),activeQrcodeEntity.getBindCode(),"",platformId,true);
                }else {
                    // The progress message goes to the inviter by customer id and names the
                    // scanner, with a fixed placeholder when the nickname is empty.
                    Map<String,String> map = new HashMap<>();
                    map.put("nickName", StringUtils.isNotEmpty(customerDetailVo.getNickName()) ? customerDetailVo.getNickName() : "匿名伙伴");
                    map.put("num",String.valueOf(activeEntity.getInviteNum() - inviteNum));
                    messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE,Integer.valueOf(sourceQrcode.getBuyKeywordId())
                    ,sourceQrcode.getCustomerId(),platformId,map);
                }
            } else {
                // A scanner who already holds a record for this code only gets a fixed text reply;
                // no invite is saved and the counter does not change.
                messageService.sendCustomerTextMessage(openId,platformId,"你已经参与过活动了,不可以重复参与!",0);
            }
        }

        // 记录用户扫描的二维码
        Map<String,Object> messageBody = new HashMap<>();
        // This record is queued for every scan that passed the activity checks, whatever the type
        // or invite outcome, and the method then reports success.
        messageBody.put("customerId",customerDetailVo.getCustomerId());
        messageBody.put("openId",openId);
        messageBody.put("nickName",customerDetailVo.getNickName());
        messageBody.put("activeNo",activeEntity.getActiveNo());
        messageBody.put("platformId",platformId);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.pushTempQrcode,new MessageParam("",messageBody));

        return BaseJsonVo.success("");
    }

    /**
     * 推送用户扫码消息
     * @param openId        用户openId
     * @param scence        扫码的二维码
     * @param platformId    平台
     */
    @Override
    @Async
    public BaseJsonVo scanTempQrcode(String openId, String scence, int platformId) {
        // Only forwards to pushMessage and returns whatever that service returns.
        return customerQrcodeInterface.pushMessage(openId,scence,platformId);
    }
}
