/*
 * Handles a scan of a customer's temporary QR code for a sales activity by replying to the scanner
 * with a custom WeChat message; TempQrcodeContext picks it, as bean "saleQrcode", for activity
 * type 4. The five-argument scanTempQrcode resolves a chain of records: the scanned code, its
 * activity, the activity's QR configuration, the code owner's invite record and the owner's
 * profile. It returns an error result as soon as any link is missing or the activity check fails.
 * The three-argument overload does no work here and returns null.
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

@Component("saleQrcode")
public class SaleQrcode extends ActiveBaseService implements TempQrcodeHandle {

    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;
    @Autowired
    protected MessageInterface messageService;
    @Autowired
    private ActiveInviteInterface activeInviteService;
    @Autowired
    private CustomerInterface customerService;

    @Override
    public BaseJsonVo scanTempQrcode(String ticket, String openId, String scence, int platformId, Integer type) {
        // The code is found by ticket and scence together, and its customer id is the code's
        // owner, who is a different person from the scanner identified by openId.
        CustomerQrcodeEntity sourceQrcode = customerQrcodeInterface.getCustomerQrcode(ticket, scence);
        if (sourceQrcode == null) {
            logger.error("未知的临时二维码，ticket={},scence={}",ticket,scence);
            return BaseJsonVo.error("未知的临时二维码");
        }

        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(sourceQrcode.getActiveNo());
        // A failed check is returned unchanged, so its own error message reaches the caller.
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }

        ActiveQrcodeEntity qrcodeEntity = new ActiveQrcodeEntity();
        qrcodeEntity.setActiveNo(sourceQrcode.getActiveNo());
        // Only activeNo is set on the probe entity, so the QR configuration is matched by activity
        // alone; its bindCode then keys the invite lookup and goes into the message.
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(qrcodeEntity);
        if (activeQrcodeEntity == null) {
            logger.error("活动:{},未配置",activeEntity.getActiveNo());
            return BaseJsonVo.error("未知的活动二维码");
        }
        ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(sourceQrcode.getCustomerId(), activeQrcodeEntity.getBindCode(), activeEntity);
        if (activeInviteEntity == null) {
            logger.error("查询用户邀请记录为空,customerId={},ActiveNo={}",sourceQrcode.getCustomerId(),
                    activeEntity.getActiveNo());
            return BaseJsonVo.error("未知错误");
        }

        CustomerDetailVo sourceCustomerDetailVo = customerService.getCustomerDetail(sourceQrcode.getCustomerId(),platformId);
        if (sourceCustomerDetailVo == null) {
            logger.error("查询邀请用户出错,customerId={}",sourceQrcode.getCustomerId());
            return BaseJsonVo.error("未知用户");
        }

        // These three keys fill the custom message template, which is chosen by the code's
        // buyKeywordId; the message goes to the scanner's openId, and the send result becomes this
        // method's result.
        Map<String,String> map = new HashMap<>();
        map.put("bindCode",activeQrcodeEntity.getBindCode());
        map.put("inviteId",activeInviteEntity.getInviteId());
        map.put("nickName",sourceCustomerDetailVo.getNickName());
        return messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE, Integer.valueOf(sourceQrcode.getBuyKeywordId())
                , openId, map);
    }

    @Override
    public BaseJsonVo scanTempQrcode(String openId, String scence, int platformId) {
        return null;
    }
}
