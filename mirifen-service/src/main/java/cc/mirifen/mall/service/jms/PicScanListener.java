/*
 * Accepts a personal QR code scan message, writes one info log line and reports success without
 * reading the message body.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 个人二维码扫码事件
 */
@Component("picScan")
public class PicScanListener implements MessageQueueInterface {
    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        // Returns true for every message, so nothing in this listener can signal a failure.
        log.info("\u63a5\u53d7\u4e2a\u4eba\u4e8c\u7ef4\u7801\u626b\u7801\u6d88\u606f...");
        return true;
    }
}
