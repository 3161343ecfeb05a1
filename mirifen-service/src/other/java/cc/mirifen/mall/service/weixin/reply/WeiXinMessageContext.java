/*
 * Maps event names and message-type keys to reply handlers injected by bean name, so the
 * dispatcher and the subscribe handler can choose a handler by a string.
 */
package cc.mirifen.mall.service.weixin.reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WeiXinMessageContext {
    @Autowired
    private ReplyMessageHandle clickMessageHandle;
    @Autowired
    private ReplyMessageHandle locationHandle;
    @Autowired
    private ReplyMessageHandle weiXinKeywordHandle;
    @Autowired
    private ReplyMessageHandle subscribeMessageHandle;
    @Autowired
    private ReplyMessageHandle unSubscribeMessageService;

    @Autowired
    private ReplyMessageHandle scanMessageHandle;
    /**
     * The map is filled on each lookup rather than at construction, and ConcurrentHashMap lets
     * concurrent lookups rewrite the same entries safely.
     */
    private Map<String,ReplyMessageHandle> messageHandle = new ConcurrentHashMap<>();

    public ReplyMessageHandle getMessageHanle(String key){
        messageHandle.put("click", clickMessageHandle);
        messageHandle.put("location",locationHandle);
        messageHandle.put("subscribe", subscribeMessageHandle);
        // Text messages reach the keyword handler through this literal key keyworld.
        messageHandle.put("keyworld",weiXinKeywordHandle);
        messageHandle.put("unsubscribe",unSubscribeMessageService);
        messageHandle.put("scan",scanMessageHandle);
        // Lookup lowercases the caller's key, so SUBSCRIBE finds the subscribe handler. An unknown
        // key returns null, and a null key throws NullPointerException.
        return messageHandle.get(key.toLowerCase());
    }
}
