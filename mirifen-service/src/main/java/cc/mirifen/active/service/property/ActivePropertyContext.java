/*
 * Routes a property query to the handle bean whose Spring bean name equals the query's
 * propertyName. Spring passes in every ActivePropertyHandle bean keyed by bean name, and the
 * constructor copies them into a concurrent map.
 */
package cc.mirifen.active.service.property;

import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ActivePropertyContext {
    private final Map<String, ActivePropertyHandle> propertyHandle = new ConcurrentHashMap<>();

    @Autowired
    public ActivePropertyContext(Map<String, ActivePropertyHandle> activePropertyHandle) {
        propertyHandle.clear();
        activePropertyHandle.forEach((k, v) -> {
            ActivePropertyHandle handle = propertyHandle.put(k, v);
        });
    }

    public BaseJsonVo getPicPropertyList(ActivePropertyQueryVo activePropertyQueryVo) {
        // A propertyName with no registered handle yields null here and ends in a
        // NullPointerException.
        return propertyHandle.get(activePropertyQueryVo.getPropertyName()).getPicPropertyList(activePropertyQueryVo);
    }
}
