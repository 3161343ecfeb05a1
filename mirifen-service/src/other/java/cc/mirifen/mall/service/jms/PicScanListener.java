/*
 * Spring bean named "picScan" that acknowledges each message by writing an info log line and
 * returning true; neither the body nor the context is used.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 个人二维码扫码
 */
@Component("picScan")
public class PicScanListener implements MessageQueueInterface {
    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("接受个人二维码扫码消息...");
        return true;
    }
}
