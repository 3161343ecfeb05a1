/*
 * Dispatches temporary QR code scans to the handler registered for the activity's type. Spring
 * injects every TempQrcodeHandle bean keyed by bean name, and the constructor copies them into a
 * map, so beans named "qrcode_" plus an activity type, such as "qrcode_4" and "qrcode_16", become
 * reachable. Both dispatch methods find the activity, build the key from its type and forward the
 * call; with no activity or no matching handler they return success with an empty message.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 临时二维码处理
 */
@Component
public class TempQrcodeContext extends ActiveBaseService{

    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;
    /**
     * 处理器集合
     * qrcode_活动类型 ---> 处理器
     */
    private Map<String, TempQrcodeHandle> messageHandle = new ConcurrentHashMap<>();

    /**
     * Constructor injection fills the map before the component is used, copying each bean-name
     * entry into the ConcurrentHashMap.
     */
    @Autowired
    public TempQrcodeContext(Map<String, TempQrcodeHandle> messageHandle) {
        this.messageHandle.clear();

        messageHandle.forEach((k,v)->{
            TempQrcodeHandle handle = this.messageHandle.put(k, v);
        });
    }
    /**
     * 通过上下文把本次要处理的用户事件分发给对应的处理器
     */
    public BaseJsonVo scanTempQrcode(String ticket, String openId, String scence,int platformId,Integer type){

        // The activity is reached through the stored code record for this ticket and scene, so
        // that record must exist before getActiveNo is read.
        CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeInterface.getCustomerQrcode(ticket, scence);
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(customerQrcodeEntity.getActiveNo());

        if (activeEntity != null ){
            // For example, an activity of type 16 is routed to the bean named qrcode_16.
            TempQrcodeHandle tempQrcodeHandle = messageHandle.get("qrcode_" + activeEntity.getActiveType());
            if (tempQrcodeHandle != null){
                return tempQrcodeHandle.scanTempQrcode(ticket, openId, scence,platformId,type);
            }
        }
        return BaseJsonVo.success("");
    }

    public BaseJsonVo scanTempQrcode(String openId, String scence,int platformId){

        // This path has no ticket, so the activity is found from the scene string alone.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(scence);
        if (activeEntity != null ){

            TempQrcodeHandle tempQrcodeHandle = messageHandle.get("qrcode_" + activeEntity.getActiveType());
            if (tempQrcodeHandle != null){
                return tempQrcodeHandle.scanTempQrcode(openId, scence,platformId);
            }
        }
        return BaseJsonVo.success("");

    }
}
