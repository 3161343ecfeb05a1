/*
 * Fetches a waybill's route list through YtoUtils and turns it into a MallOrderExpressEntity for
 * DeliverCode.yuantong. Each route becomes a time/ftime/context map built from its upload time and
 * process info, and the list is stored as JSON. The latest upload time becomes both last time and
 * completion time. getStatus maps the first route's info content to a status number. pullRouteInfo
 * and expressCallBack return null.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.mall.iservice.trade.MallOrderExpressInterface;
import cc.mirifen.utils.yto.YtoUtils;
import cc.mirifen.utils.yto.entity.WaybillRoute;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YtoService implements DeliverKuaidiInterface {

    @Autowired private YtoUtils ytoUtils;
    @Autowired private MallOrderExpressInterface expressInterface;

    @Override
    public DeliverCode getCode() {
        return DeliverCode.yuantong;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String deliverCode, String wayBillNo, String phone) {
        try {
            // Only the waybill number is sent; the phone argument is not used.
            List<WaybillRoute> routes =ytoUtils.trace(wayBillNo);

            List<Map<String,String>> lst = new ArrayList<>();
            int i=0;
            Date lastTime = null;
            for (WaybillRoute r:routes){
                Map<String,String> map = new HashMap<>();
                map.put("time",r.getUpload_Time());
                map.put("ftime",r.getUpload_Time());
                map.put("context",r.getProcessInfo());
                lst.add(map);
                // Upload times are parsed with the dash pattern yyyy-MM-dd HH:mm:ss, and the
                // latest one is kept; for example, upload times of 09:30 then 08:00 leave lastTime
                // at 09:30.
                if(lastTime==null ||DateUtils.StrToDate(r.getUpload_Time(),"yyyy-MM-dd HH:mm:ss").after(lastTime)) lastTime= DateUtils.StrToDate(r.getUpload_Time(),"yyyy-MM-dd HH:mm:ss");
                i++;
            }

            // No routes means no entity, so the caller gets null.
            if(lst.size()<=0)return null;
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();

            expressEntity.setDeliverNo(deliverCode);
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst,false));
            expressEntity.setExpressNo(wayBillNo);
            expressEntity.setLastTime(lastTime);
            expressEntity.setComplateTime(lastTime);
            expressEntity.setIsSubscribe(1);
            // Status is taken from the first route's info content in the order YtoUtils returns.
            expressEntity.setStatus(getStatus(routes.get(0).getInfoContent()));

            return expressEntity;
        } catch (Exception e) {
            // Any exception from the trace or from date parsing is printed and the method returns
            // null.
            e.printStackTrace();
        }

        return null;
    }

    private Integer getStatus(String InfoContent) {
        // SENT_SCAN and INBOUND share status 5, and any unlisted value, null included, gives 0.
        if("SIGNED".equals(InfoContent))return 3;
        else if("FORWARDING".equals(InfoContent))return 7;
        else if("TMS_RETURN".equals(InfoContent))return 6;
        else if("SENT_SCAN".equals(InfoContent))return 5;
        else if("INBOUND".equals(InfoContent))return 5;
        return 0;
    }
    @Override
    public MallOrderExpressEntity pullRouteInfo(String deliverCode, String wayBillNo, String phone) {
        // Pulling is not implemented for this carrier and always returns null.
        return null;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String deliverNo, String param) {
        // Callbacks are not handled by this class; every call returns null.
        return null;
    }
}
