/*
 * Handles a QR-code scan message. Its platformId, userId, dtFrom, bindCode and openId fields are
 * copied into a ScanMessageVo. If the scanned code belongs to an activity of type 40 whose name is
 * one of four fixed names, the user gets the matching tag number with today's date. The scan
 * handling and the interaction record then run under a Redis lock keyed by code and user.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.apiinvoke.cms.CorpTagInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.vo.weixin.ScanMessageVo;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.customer.InteractionTypeEnum;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinScanInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("scanCode")
public class ScanQrcodeListener implements MessageQueueInterface {
    private final Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private WeiXinScanInterface scanReceiveMessageService;
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private InteractionInterface interactionInterface;
	@Autowired
	CorpTagInvoke corpTagInvoke;
	@Autowired
	private ActiveInterface activeInterface;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
       log.info("接受扫码消息...");
       try{

       Map<String, Object> messageBody = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
       ScanMessageVo scanMessageVo = new ScanMessageVo();

       // A missing field or a non-numeric platformId throws before any work is done, and the outer
       // catch returns false.
       scanMessageVo.setPlatformId(Integer.parseInt(messageBody.get("platformId").toString()));
       scanMessageVo.setUserId(messageBody.get("userId").toString());
       scanMessageVo.setDtFrom(messageBody.get("dtFrom").toString());
       scanMessageVo.setBindCode(messageBody.get("bindCode").toString());
       scanMessageVo.setOpenId(messageBody.get("openId").toString());
           try {
			   ActiveEntity activeEntity=  activeInterface.getActiveEntityByQrcode(messageBody.get("bindCode").toString());
			   // Objects.equals keeps a null activity type from throwing, so such activities
			   // simply skip tagging.
			   if(activeEntity!=null&&Objects.equals(activeEntity.getActiveType(),40)){
				   // The exact activity names map to tag numbers 1 to 4. A name outside these four
				   // skips tagging.
				   Map<String,Integer>map=new HashMap<>();
				   map.put("包裹卡订单「抖音」",1);
				   map.put("包裹卡订单「京东」",2);
				   map.put("包裹卡订单「天猫」",3);
				   map.put("包裹卡订单扫码「微信大红色」",4);
				   if(map.get(activeEntity.getActiveName())!=null){
					   // The tag is marked with today's date in yyyy-MM-dd form.
					   corpTagInvoke.markTag(messageBody.get("userId").toString(),map.get(activeEntity.getActiveName()), DateUtils.formatDate(DateUtils.now(),"yyyy-MM-dd"));
				   }

			   }
		   } catch (Exception e) {
               // A tagging failure is printed and does not stop the scan handling.
               e.printStackTrace();
           }
		// For example, the key for bindCode Q1 and user U9 is "SCAN:Q1:U9", held for 60 seconds.
		// When lock returns false, the scan and interaction steps are skipped, but the method
		// still returns true.
		if (mallRedisLock.lock("SCAN:"+messageBody.get("bindCode").toString()+":"+messageBody.get("userId").toString(),messageBody.get("userId").toString(),60L, TimeUnit.SECONDS)){
            // The scan result is discarded, so an unsuccessful scan still counts as consumed.
            scanReceiveMessageService.scanCode(scanMessageVo).isSuccess();
           //消费后，存储用户的互动信息
           interactionInterface.saveCustomerInteractionAsync(messageBody.get("userId").toString(), 1, InteractionTypeEnum.SCAN.getValue(), messageBody.get("bindCode").toString(),Integer.parseInt(messageBody.get("platformId").toString()));
   		}
           return true;
       }catch (Exception e){
           // Exceptions outside the tagging block are logged with the message id and return false.
           log.error("扫码消息{}处理失败{}",message.getMsgID(),e);
           return false;
       }
    }
}
