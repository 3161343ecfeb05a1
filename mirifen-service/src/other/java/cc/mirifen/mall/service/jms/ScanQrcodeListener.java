/*
 * Consumes "scanCode" messages. The map body is copied into a ScanMessageVo, and
 * WeiXinScanInterface.scanCode handles it only if MallRedisLock grants a lock keyed by the bind
 * code. Every path returns true, so the caller cannot tell a parsing error, a refused lock or a
 * failed scan from success.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.vo.weixin.ScanMessageVo;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinScanInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 二维码扫码
 */
@Component("scanCode")
public class ScanQrcodeListener implements MessageQueueInterface {

    private final Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private WeiXinScanInterface scanReceiveMessageService;
    @Autowired private MallRedisLock redisLock;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("接受扫码消息...");
        try {
            Map<String, Object> messageBody = (Map) ObjectConvert.toObject(message.getBody());
            ScanMessageVo scanMessageVo = new ScanMessageVo();
            // The required keys are platformId, userId, dtFrom, bindcode (all lowercase) and
            // openId; if any is missing, toString throws into the catch.
            scanMessageVo.setPlatformId(Integer.parseInt(messageBody.get("platformId").toString()));
            scanMessageVo.setUserId(messageBody.get("userId").toString());
            scanMessageVo.setDtFrom(messageBody.get("dtFrom").toString());
            scanMessageVo.setBindCode(messageBody.get("bindcode").toString());
            scanMessageVo.setOpenId(messageBody.get("openId").toString());
            // 按绑定码加分布式锁，60秒内只处理一次
            if (redisLock.lock("SCAN:"+messageBody.get("bindcode").toString(), messageBody.get("userId").toString(),60, TimeUnit.SECONDS)) {
                scanReceiveMessageService.scanCode(scanMessageVo).isSuccess();
            }
        } catch (Exception e) {
            log.error("扫码消息{}处理失败{}", message.getMsgID(), e);
        }
        return true;
    }
}
