/*
 * Once Spring supplies the application context, builds a static map from each
 * DeliverKuaidiInterface bean's getCode() to that bean; when two beans share a code, the one put
 * later replaces the earlier one.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class DeliverModeFactory implements ApplicationContextAware {

    private static Map<DeliverCode, DeliverKuaidiInterface> deliverCodeMap;

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {

        Map<String, DeliverKuaidiInterface> map = applicationContext.getBeansOfType(DeliverKuaidiInterface.class);
        deliverCodeMap = new HashMap<>();

        map.forEach((key , value) -> {
            DeliverKuaidiInterface dki = deliverCodeMap.put(value.getCode(), value);
        });
    }

    /**
     * Usable only after setApplicationContext has run, since the map is null before that; an
     * unknown code returns null, and a T that does not match the bean fails with
     * ClassCastException at the caller.
     */
    public static <T extends DeliverKuaidiInterface> T getDeliverMode(DeliverCode code){
        return (T)deliverCodeMap.get(code);
    }
}
