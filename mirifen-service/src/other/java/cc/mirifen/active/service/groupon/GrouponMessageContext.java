/*
 * Looks up the groupon message handler for a platform id; each lookup first re-registers the
 * injected handler under id 1.
 */
package cc.mirifen.active.service.groupon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 微商城群团服务商策略模式
 * 模板消息推送的时候需要用到
 *
 */
@Component
public class GrouponMessageContext {
    @Autowired
    private GrouponMessageHandle mirifenGrouponMessage;
    private Map<Integer, GrouponMessageHandle> grouponMessage = new ConcurrentHashMap<>();
    public GrouponMessageHandle getGrouponMessageHanle(Integer platformId){
        //目前只有平台1,其他平台接口如果有请加入
        grouponMessage.put(1, mirifenGrouponMessage);
        // Other ids return null, and a null platformId makes ConcurrentHashMap.get throw
        // NullPointerException.
        return grouponMessage.get(platformId);
    }

}
