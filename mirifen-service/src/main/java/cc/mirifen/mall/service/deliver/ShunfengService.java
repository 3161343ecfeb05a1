/*
 * Turns route data from ShunFenUtils into MallOrderExpressEntity records for DeliverCode.shunfeng.
 * getRouteInfo does this through an active trace, and expressCallBack does it by decoding a pushed
 * callback. Both paths turn each route into a map with time, ftime and context keys. They store
 * that list as JSON in the entity's data, keep the latest accept time and map an opcode to a
 * status number through getStatus. The callback path also stores a route id per entry and merges
 * in entries already saved through MallOrderExpressInterface, so history builds up across
 * callbacks. pullRouteInfo returns null.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.mall.iservice.trade.MallOrderExpressInterface;
import cc.mirifen.utils.shunfeng.ShunFenUtils;
import cc.mirifen.utils.shunfeng.entity.Route;
import cc.mirifen.utils.shunfeng.entity.SfCallbackRequest;
import cc.mirifen.utils.shunfeng.entity.WaybillRoute;

import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShunfengService implements DeliverKuaidiInterface {

    /**
     * Performs the remote trace by waybill number and phone, and turns a decoded callback request
     * into a flat list of waybill routes.
     */
    @Autowired private ShunFenUtils shunFenUtils;
    /**
     * Only expressCallBack uses this, to load the record already saved for the same deliver number
     * and waybill number.
     */
    @Autowired private MallOrderExpressInterface expressInterface;

    @Override
    public DeliverCode getCode() {
        return DeliverCode.shunfeng;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String deliverCode, String wayBillNo, String phone) {
        try {
            // An IOException from the trace is printed by the catch below and the method returns
            // null.
            List<Route> routes =shunFenUtils.trace(wayBillNo,phone);

            List<Map<String,String>> lst = new ArrayList<>();
            int i=0;
            Date lastTime = null;
            for (Route r:routes){
                Map<String,String> map = new HashMap<>();
                map.put("time",r.getAcceptTime());
                map.put("ftime",r.getAcceptTime());
                map.put("context",r.getRemark());
                lst.add(map);
                // Keeps the latest accept time, not the last one in list order; for example,
                // routes at 10:00, 12:00 and 11:00 leave lastTime at 12:00. Accept times are
                // parsed with the slash pattern yyyy/MM/dd HH:mm:ss.
                if(lastTime==null ||DateUtils.StrToDate(r.getAcceptTime(),"yyyy/MM/dd HH:mm:ss").after(lastTime)) lastTime= DateUtils.StrToDate(r.getAcceptTime(),"yyyy/MM/dd HH:mm:ss");
                i++;
            }

            // An empty route list gives null rather than an entity with empty data.
            if(lst.size()<=0)return null;
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();

            expressEntity.setDeliverNo(deliverCode);
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst,false));
            expressEntity.setExpressNo(wayBillNo);
            expressEntity.setLastTime(lastTime);
            expressEntity.setIsSubscribe(1);
            // Status follows the first route's opcode, whereas the callback path uses the last
            // route.
            expressEntity.setStatus(getStatus(routes.get(0).getOpcode()));

            return expressEntity;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opcodes 80 and 8000 share one status, and any other opcode, null included, gives 0.
     */
    private Integer getStatus(String opCode) {
        if("80".equals(opCode) || "8000".equals(opCode))return 3;
        else if("99".equals(opCode))return 7;
        else if("648".equals(opCode))return 6;
        return 0;
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String deliverCode, String wayBillNo, String phone) {
        return null;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String deliverNo, String param) {
        try {
            // Set to the mailno of the last route. From a callback covering several waybills,
            // only the routes of that one waybill are stored.
            String expressNo = "";
            // param is the raw callback JSON; it is bound to SfCallbackRequest, and ShunFenUtils
            // flattens it into routes that may belong to several waybills.
            SfCallbackRequest callbackRequest = JsonUtils.fromJson(param, SfCallbackRequest.class);
            List<WaybillRoute> waybillRoutes =shunFenUtils.shunFengCallback(callbackRequest);

            Date lastTime = null;

            // A null or empty route list returns null before anything is fetched from storage.
            if(waybillRoutes==null || waybillRoutes.isEmpty()) return null;
            expressNo = waybillRoutes.get(waybillRoutes.size()-1).getMailno();
            List<Map<String,String>> lst = new ArrayList<>();


            for (WaybillRoute waybillRoute : waybillRoutes) {
                // Keeps only routes whose mailno matches the last route's; for routes with mailnos
                // X, Y, X, only the two X routes are kept.
                if(!Objects.equals(expressNo, waybillRoute.getMailno())) continue;

                Map<String,String> map = new HashMap<>();
                // The id lets later callbacks tell which stored entries they already contain.
                map.put("id", waybillRoute.getId());
                map.put("time", waybillRoute.getAcceptTime());
                map.put("ftime", waybillRoute.getAcceptTime());
                map.put("context", waybillRoute.getRemark());
                expressNo = waybillRoute.getMailno();
                lst.add(map);
                if(lastTime==null ||DateUtils.StrToDate(waybillRoute.getAcceptTime(),"yyyy/MM/dd HH:mm:ss").after(lastTime)) lastTime= DateUtils.StrToDate(waybillRoute.getAcceptTime(),"yyyy/MM/dd HH:mm:ss");
            }

            if(lst.size()<=0)return null;
            // Loads the saved record for this deliver number and waybill so that its earlier
            // entries can be merged in.
            MallOrderExpressEntity search = expressInterface.getExpressEntity(deliverNo, expressNo);

            // 合并已保存但本次回调中没有的路由记录
            if(search!=null&&StringUtils.isNotEmpty(search.getData())) {
                JSONArray array = JSONArray.parseArray(search.getData());
                for (int i = 0; i < array.size(); i++) {
                    Object a = array.getJSONObject(i).get("id");
                    // A stored entry is added only when its id is absent from this callback's
                    // entries, and stored entries without an id are dropped. For example, callback
                    // ids A, B and stored ids B, C give A, B, C, with C appended after the new
                    // entries.
                    if(a!=null && lst.stream().filter(c -> c.get("id").equals(a.toString())).count() <= 0){
                        Map<String, String> map = new HashMap<>();
                        map.put("id",array.getJSONObject(i).get("id").toString());
                        map.put("time",array.getJSONObject(i).get("time").toString());
                        map.put("ftime",array.getJSONObject(i).get("ftime").toString());
                        map.put("context",array.getJSONObject(i).get("context").toString());
                        lst.add(map);
                    }
                }
            }
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
            expressEntity.setCreateTime(new Date());
            expressEntity.setOrderNo("");
            expressEntity.setExpressNo(expressNo);
            expressEntity.setDeliverNo(deliverNo);
            // Status follows the opcode of the last route in the callback.
            expressEntity.setStatus(getStatus(waybillRoutes.get(waybillRoutes.size()-1).getOpCode()));
            expressEntity.setIsSubscribe(1);
            expressEntity.setSubscribeCode("200");
            expressEntity.setLastTime(lastTime);
            // Both last time and completion time come from this callback's routes alone; merged
            // stored entries do not move them.
            expressEntity.setComplateTime(lastTime);
            expressEntity.setData(JsonUtils.toJson(lst,false));
            return expressEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
