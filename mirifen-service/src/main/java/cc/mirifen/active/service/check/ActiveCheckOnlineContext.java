/*
 * Decides whether an activity may change its online status. For a request to go online, it loads
 * the activity and picks the check handler registered under "activeOnLineCheck_" plus the activity
 * type. It writes the new status only when that check succeeds. Taking an activity offline, or an
 * activity type with no registered handler, skips the check and writes the status directly.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class ActiveCheckOnlineContext{

    /**
     * Handlers are keyed by Spring bean name; for example, activity type 22 looks up
     * "activeOnLineCheck_22", which is AllFitCheckHandle.
     */
    private final Map<String, ActiveOnLineCheckHandle> activeOnLineCheckHandle = new ConcurrentHashMap<>();
    @Autowired
    @Lazy
    private ActiveInterface activeInterface;
    @Autowired()
    public ActiveCheckOnlineContext(Map<String, ActiveOnLineCheckHandle> activeOnLineCheck) {
        activeOnLineCheckHandle.clear();
        activeOnLineCheck.forEach((k, v) -> {

            ActiveOnLineCheckHandle activeOnLineCheckHandle = this.activeOnLineCheckHandle.put(k, v);
        });
    }
    /**
     *
     * @param status 状态.0推上线，1下线
     */
    public BaseJsonVo checkOnLine(String activeNo, Integer status){
       ActiveEntity activeEntity= activeInterface.getActiveEntity(activeNo);
       if(activeEntity==null){
           return  BaseJsonVo.error("无效的活动");
       }
       ActiveOnLineCheckHandle activeOnLineCheck=null;
        // Only a null or 0 status runs a check; any other value falls through to the status write
        // at the end.
        if(status==null||status==0) {
            activeOnLineCheck = activeOnLineCheckHandle.get("activeOnLineCheck_" + activeEntity.getActiveType());
            if (activeOnLineCheck != null) {
                BaseJsonVo baseJsonVo = activeOnLineCheck.checkOnLine(activeEntity);
                if (baseJsonVo.isSuccess()) {
                    return setActiveOnline(activeNo, status);
                } else {
                    return baseJsonVo;
                }
            }
        }
        return setActiveOnline(activeNo, status);
    }
    private BaseJsonVo setActiveOnline( String activeNo, Integer status){
        ActiveEntity update = new ActiveEntity();
        update.setActiveNo(activeNo);
        // The stored value differs from the requested one: a request of 0 or null stores 1, and a
        // request of 1 (or any other value) stores 0.
        update.setStatus(status==null||status==0?1:0);
        return  activeInterface.setOnline(update);
    }
}
