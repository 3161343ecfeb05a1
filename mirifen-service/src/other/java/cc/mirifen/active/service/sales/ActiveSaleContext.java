/*
 * Maps activity-type keys to handler beans and returns the one for a given key. Each field is
 * injected by its name from among several ActiveSaleHandle beans, so for example key "22" yields
 * the bean registered as activeType_22.
 */
package cc.mirifen.active.service.sales;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ActiveSaleContext {

    @Autowired
    private ActiveSaleHandle activeType_21;

    @Autowired
    private ActiveSaleHandle activeType_19;

    @Autowired
    private ActiveSaleHandle activeType_18;

    @Autowired
    private ActiveSaleHandle activeType_20;

    @Autowired
    private ActiveSaleHandle activeType_23;

    @Autowired
    private ActiveSaleHandle activeType_22;

    @Autowired
    private ActiveSaleHandle activeType_1;

    @Autowired
    private ActiveSaleHandle activeType_4;

    @Autowired
    private ActiveSaleHandle activeType_6;

    private Map<String, ActiveSaleHandle> messageHandle = new ConcurrentHashMap<>();

    public ActiveSaleHandle getActiveHanle(String key) {
        // The map is refilled on every call, so lookups see the injected beans; a key with no
        // entry returns null, and a null key throws when it is lower-cased.
        messageHandle.put("1", activeType_1);
        messageHandle.put("4", activeType_4);
        messageHandle.put("6", activeType_6);
        messageHandle.put("20", activeType_20);
        messageHandle.put("21",activeType_21);
        messageHandle.put("22",activeType_22);
        messageHandle.put("19",activeType_19);
        messageHandle.put("18",activeType_18);
        messageHandle.put("23", activeType_23);
        return messageHandle.get(key.toLowerCase());
    }
}
