/*
 * Handles scans of a sales temporary QR code for activities of type 4, reached through the
 * "qrcode_4" bean name that the dispatcher looks up. The five-argument method resolves the scanned
 * code by ticket and scene, checks that the activity is enabled, loads the activity's QR
 * configuration and the code owner's invite record and profile, then sends a customised WeChat
 * message to the code owner. Each lookup that comes back empty ends the call with an error result,
 * so no message goes out unless all four records exist. activeService, activeQrcodeService and
 * logger are inherited from ActiveBaseService.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 销售关注处理
 */
@Component("qrcode_4")
public class SaleQrcode extends ActiveBaseService implements TempQrcodeHandle{

    /**
     * Resolves the scanned ticket and scene to the stored customer QR code record; its customer is
     * the code owner who receives the message.
     */
    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;
    @Autowired
    protected MessageInterface messageService;

    @Autowired
    private ActiveInviteInterface activeInviteService;
    @Autowired
    private CustomerInterface customerService;
    /**
     * 用户扫销售二维码
     * @param ticket
     * @param openId
     * @param scence
     * @param platformId
     * @param type
     * @return
     */
    @Override
    public BaseJsonVo scanTempQrcode(String ticket, String openId, String scence,int platformId,Integer type) {

        //查询二维码
        CustomerQrcodeEntity sourceQrcode = customerQrcodeInterface.getCustomerQrcode(ticket, scence);
        if (sourceQrcode == null) {
            logger.error("未知的临时二维码，ticket={},scence={}",ticket,scence);
            return BaseJsonVo.error("未知的临时二维码");
        }
        //校验活动信息
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(sourceQrcode.getActiveNo());
        // checkActiveEnable decides whether the activity may proceed, and its failure result is
        // returned unchanged so the caller sees the original reason.
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }

        //取活动二维码配置
        ActiveQrcodeEntity qrcodeEntity = new ActiveQrcodeEntity();
        // Only the activity number is set on the query entity, so the configuration is looked up
        // by activity alone.
        qrcodeEntity.setActiveNo(sourceQrcode.getActiveNo());
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(qrcodeEntity);
        if (activeQrcodeEntity == null){
            logger.error("活动:{},未配置",activeEntity.getActiveNo());
            return BaseJsonVo.error("未知的活动二维码");
        }

        // The invite record is keyed by the code owner, the configured bind code and the activity;
        // its inviteId is carried into the message parameters below.
        ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(sourceQrcode.getCustomerId(), activeQrcodeEntity.getBindCode(), activeEntity);
        if (activeInviteEntity == null){
            logger.error("查询用户邀请记录为空,customerId={},ActiveNo={}",sourceQrcode.getCustomerId(),activeEntity.getActiveNo());
            return BaseJsonVo.error("未知错误");
        }
        // The profile is fetched for the code owner, not for the scanning openId, so the message
        // and its nickname concern the owner.
        CustomerDetailVo sourceCustomerDetailVo = customerService.getCustomerDetail(sourceQrcode.getCustomerId(), platformId);
        if (sourceCustomerDetailVo == null){
            logger.error("查询邀请用户出错,customerId={}",sourceQrcode.getCustomerId());
            return BaseJsonVo.error("未知用户");
        }

        Map<String,String> map = new HashMap<>();
        map.put("bindCode",activeQrcodeEntity.getBindCode());
        map.put("inviteId",activeInviteEntity.getInviteId());
        map.put("nickName",sourceCustomerDetailVo.getNickName());
        // getBuyKeywordId is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException instead of returning an error result; the message service's result
        // becomes this method's result.
        return messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue(), Integer.valueOf(sourceQrcode.getBuyKeywordId()), sourceCustomerDetailVo.getCustomerId(), map);

    }

    @Override
    public BaseJsonVo scanTempQrcode(String openId, String scence,int platformId) {

        return null;
    }
}
