/*
 * Picks the handler for a temporary QR code scan by activity type: 4 maps to the sale handler and
 * 16 to the subscription handler. Any other type, or an activity that can't be found, gives null,
 * which callers must handle.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.active.ActiveBaseService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TempQrcodeContext extends ActiveBaseService {
    /**
     * Both fields share the TempQrcodeHandle type, so Spring matches them by field name to the
     * beans named "saleQrcode" and "subcriptQrcode".
     */
    @Autowired
    private TempQrcodeHandle saleQrcode;
    @Autowired
    private TempQrcodeHandle subcriptQrcode;

    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;

    private Map<Integer, TempQrcodeHandle> messageHandle = new ConcurrentHashMap<>();

    public TempQrcodeHandle getTempQrcodeHanle(String ticket,String openId, String scence, int platformId) {
        // The type comes from the stored code matched by ticket, scence and platform, and the map
        // is refilled on each call before the lookup.
        Integer activeType = customerQrcodeInterface.getActiveType(ticket,scence,platformId);
        if (activeType != null) {
            messageHandle.put(4,saleQrcode);
            messageHandle.put(16,subcriptQrcode);
            return messageHandle.get(activeType);
        }
        return null;
    }

    public TempQrcodeHandle getTempQrcodeHanle(String openId, String scence, int platformId) {

        // This overload finds the activity from scence alone, without a ticket.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(scence);
        if (activeEntity != null) {
            messageHandle.put(4,saleQrcode);
            messageHandle.put(16,subcriptQrcode);
            return messageHandle.get(activeEntity.getActiveType());
        }
        return null;
    }
}
