/*
 * Handles scans of the general temporary QR code for activities of type 16, registered as the
 * "qrcode_16" bean. The five-argument path looks up the scanning user by openId and the code by
 * ticket and scene, and rejects missing or ended activities. For a follow event (type 1) it queues
 * an activity data record, saves an invite for the code owner and counts it in a Redis counter
 * keyed by owner and activity. Each completed round of the activity's invite number sends the
 * owner a cash ticket; other counts send the owner a message saying how many invites remain. Any
 * path that reaches the end queues a pushTempQrcode message for the scanner and returns success.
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
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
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

/**
 * 用户扫通用临时二维码处理类
 */
@Component("qrcode_16")
public class SubcriptQrcode extends ActiveBaseService implements TempQrcodeHandle{

    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;
    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private ActiveInviteInterface activeInviteService;
    /**
     * Holds the per-owner invite counter that is incremented after each saved invite.
     */
    @Autowired
    private RedisService redisService;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private MessageInterface messageService;

    /**
     * 用户扫码逻辑，
     * 1、只针对关注才加入活动
     * 2、校验活动为一人一次
     * 3、插入邀请数据
     * 4、完成邀请
     * @param ticket
     * @param openId
     * @param scence
     * @param platformId  平台标识
     * @param type 1 关注
     * @return
     */
    @Async
    @Override
    public BaseJsonVo scanTempQrcode(String ticket, String openId, String scence, int platformId,Integer type) {

        //查询用户信息
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(openId, platformId);
        // The scanning user must already be known on this platform; without the profile neither
        // the invite nor the queued messages can be built.
        if (customerDetailVo == null){
            logger.error("查找用户信息不存在,openId={}",openId);
            return BaseJsonVo.error("无效的用户");
        }

        //查询二维码
        CustomerQrcodeEntity sourceQrcode = customerQrcodeInterface.getCustomerQrcode(ticket, scence);
        if (sourceQrcode == null) {
            logger.error("未知的临时二维码，ticket={},scence={}",ticket,scence);
            return BaseJsonVo.error("未知的临时二维码");
        }
        // The activity counts as ended when it is missing, when its status is 0, or when it has an
        // end time earlier than now; the log then names the activity number if the entity is
        // missing and its name otherwise.
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(sourceQrcode.getActiveNo());
        //活动存在/ 且活动状态可用 / 且未超过结束时间，才能被分享。
        if (activeEntity == null
                || (Integer.valueOf(0).equals(activeEntity.getStatus())
                    || (activeEntity.getEndTime() != null && activeEntity.getEndTime().before(DateUtils.now())))) {
            logger.info("{}活动已结束", activeEntity == null ? sourceQrcode.getActiveNo() : activeEntity.getActiveName());
            return BaseJsonVo.error("活动已结束");
        }

        //只针对关注才加入活动
        if (type == 1){
            // Only a follow event (type 1) joins the activity; since type is compared with ==
            // against an int, a null type throws on unboxing.
            Map<String, Object> messageBody2 = new HashMap<>();
            messageBody2.put("userId", customerDetailVo.getCustomerId());
            messageBody2.put("dataFrom", "邀请关注");
            messageBody2.put("bindCode", scence);
            messageBody2.put("activeNo", activeEntity.getActiveNo());
            messageBody2.put("versionName", "");
            messageBody2.put("createTime", DateUtils.now());

            // The data record is queued before the duplicate check, so it is sent even for users
            // who already took part.
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.activeData, new MessageParam(customerDetailVo.getCustomerId(), messageBody2));

            // A record found for this user, ticket and scene means the user already took part;
            // they get a text reply and no invite is saved or counted.
            CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeInterface.getCustomerQrcode(customerDetailVo, ticket, scence, platformId);
            if(customerQrcodeEntity != null){
                messageService.sendCustomerTextMessage(openId, platformId, "你已经参与过活动了,不可以重复参与!", 0);
            }else {
                // The invite number is the divisor for the round count below, so a missing or
                // non-positive value stops here before any invite is saved.
                if (activeEntity.getInviteNum() == null || activeEntity.getInviteNum() <= 0){
                    logger.error("活动邀请人数配置错误，请检查.活动:{}",activeEntity.toString());
                    return BaseJsonVo.error("活动邀请人数配置错误");
                }
                //保存邀请记录
                BaseJsonVo baseJsonVo = activeInviteService.saveActiveInvite(activeEntity, sourceQrcode.getCustomerId(), scence, customerDetailVo,platformId);
                if (!baseJsonVo.isSuccess()){
                    return baseJsonVo;
                }

                // The key joins the owner's customer id and the activity number with colons and
                // ends in ":Num", so each owner has one running count per activity across all
                // rounds.
                Long num = redisService.increment(sourceQrcode.getCustomerId()+":"+sourceQrcode.getActiveNo()+":Num",1L);
                // When the counter reads 0 and an invite record exists for this owner and
                // activity, the count is set to the activity's invite number, which the check
                // below treats as one completed round.
                if (num == 0){
                    ActiveInviteEntity queryActiveInvite = new ActiveInviteEntity();
                    queryActiveInvite.setActiveNo(sourceQrcode.getActiveNo());
                    queryActiveInvite.setCustomerId(sourceQrcode.getCustomerId());
                    ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(queryActiveInvite);
                    if (activeInviteEntity != null){
                        //若是取到invite并且现在的num是0，重新赋值
                        num =  (long)(activeEntity.getInviteNum() == null ? 0  :activeEntity.getInviteNum());
                    }
                }
                logger.info("用户:{},已邀请人数:{}",sourceQrcode.getCustomerId(),num);
                //本轮已邀请人数
                int inviteNum = num.intValue()%activeEntity.getInviteNum();
                // The round position is the count modulo the invite number: with an invite number
                // of 3, counts 3 and 6 give 0 and send a cash ticket, while a count of 7 gives 1
                // and the message reports 3 - 1 = 2 invites left.
                if (num > 0 && inviteNum == 0){
                    //发送活动红包

                    ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(activeEntity.getBindCode(),1);
                    // The reward configuration is found by the activity's bind code with the
                    // argument 1; without it no ticket is sent and the error return also skips the
                    // final push.
                    if (activeQrcodeEntity == null){
                        logger.error("活动二维码配置错误，请检查.活动:{}",activeEntity.toString());
                        return BaseJsonVo.error("未知的活动二维码");
                    }
                    // The cash ticket goes to the code owner, not to the scanner, under the
                    // configured bind code.
                    activeCashticketInterface.sendTicket4BaseAsynchronous(sourceQrcode.getCustomerId(),activeQrcodeEntity.getBindCode(),"",platformId,true);
                }else {

                    //发送模板消息通知
                    Map<String,String> map = new HashMap<>();
                    // A fallback nickname is used when the scanner has none.
                    map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName()) ? customerDetailVo.getNickName():"匿名伙伴");
                    // The value is the number of invites still needed to finish the current round.
                    map.put("num",String.valueOf(activeEntity.getInviteNum() - inviteNum));
                    // The reminder goes to the code owner, with the template chosen by the code's
                    // buy keyword id parsed as an integer.
                    messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE,Integer.valueOf(sourceQrcode.getBuyKeywordId()),sourceQrcode.getCustomerId(),map);
                }
            }
        }

        // 关注用户
        Map<String, Object> messageBody = new HashMap<>();
        // Queued for every event that passes the activity check, including repeat participants and
        // non-follow scans, with an empty message key.
        messageBody.put("customerId", customerDetailVo.getCustomerId());
        messageBody.put("openId", openId);
        messageBody.put("nickName", customerDetailVo.getNickName());
        messageBody.put("activeNo", activeEntity.getActiveNo());
        messageBody.put("platformId", platformId);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.pushTempQrcode, new MessageParam("", messageBody));

        return BaseJsonVo.success("");
    }

    /**
     *  推送临时二维码消息
     * @param openId
     * @param scence
     * @param platformId
     */
    @Async
    @Override
    public BaseJsonVo scanTempQrcode(String openId, String scence,int platformId) {

        // Passes the openId, scene and platform straight to the QR code service and returns its
        // result; like the five-argument method it is marked @Async, so with Spring async support
        // enabled the work runs on an executor thread.
        return customerQrcodeInterface.pushMessage(openId,scence,platformId);
    }
}
