/*
 * Turns TrackingUtils checkpoint lists (TrackingInfo) into MallOrderExpressEntity records for
 * DeliverCode.tracking. getRouteInfo queries by waybill number, and expressCallBack reads a pushed
 * JSON body whose data object carries trackinfo and tracking_number. Both build the same list of
 * time/ftime/context maps and take the latest checkpoint date as last time. Both also resolve the
 * deliver number through trackingUtils.getName and derive status from the first checkpoint's
 * delivery status. importOrder hands a waybill number to TrackingUtils.importTrackingNumber and
 * returns its result unchanged, and pullRouteInfo returns null.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.mall.iservice.trade.MallOrderExpressInterface;
import cc.mirifen.utils.tracking.TrackingUtils;
import cc.mirifen.utils.tracking.entity.TrackingInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TrackingService implements DeliverKuaidiInterface {

    @Autowired
    private TrackingUtils trackingUtils;
    @Autowired
    private MallOrderExpressInterface expressInterface;

    @Override
    public DeliverCode getCode() {
        return DeliverCode.tracking;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String deliverCode, String wayBillNo, String phone) {
        try {
            // Only the waybill number is sent; the phone argument is not used here.
            List<TrackingInfo> routes = trackingUtils.trace(wayBillNo);
            List<Map<String, String>> lst = new ArrayList<>();
            int i = 0;
            Date lastTime = null;

            for (TrackingInfo r : routes) {
                Map<String, String> map = new HashMap<>();
                // The checkpoint Date is formatted by DateUtils.formatDate with an empty pattern
                // argument, and time and ftime receive the same string.
                map.put("time", DateUtils.formatDate(r.getCheckpoint_date(),""));
                map.put("ftime", DateUtils.formatDate(r.getCheckpoint_date(),""));
                map.put("context", r.getTracking_detail());
                lst.add(map);
                // Compares Date objects directly, so the latest checkpoint wins whatever the list
                // order.
                if (lastTime == null || r.getCheckpoint_date().after(lastTime))
                    lastTime = r.getCheckpoint_date();
                i++;
            }

            if (lst.size() <= 0) return null;
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();

            // The deliver number comes from trackingUtils.getName for the waybill, not from the
            // deliverCode argument.
            expressEntity.setDeliverNo(trackingUtils.getName(wayBillNo));
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst, false));
            expressEntity.setExpressNo(wayBillNo);
            expressEntity.setLastTime(lastTime);
            expressEntity.setIsSubscribe(1);
            // Status comes from the first checkpoint in the returned order.
            expressEntity.setStatus(getStatus(routes.get(0).getCheckpoint_delivery_status()));

            return expressEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public BaseJsonVo importOrder(String wayBillNo){
        return trackingUtils.importTrackingNumber(wayBillNo);
    }

    //订单状态
    //pending: 待处理
    //notfound: 查询不到
    //transit: 运输中
    //delivered: 已投递
    //exception: 可能异常
    private Integer getStatus(String opCode) {
        // pending, notfound and exception all map to 2; any value not listed, null included, gives
        // 0.
        if ("pending".equals(opCode)) return 2;
        else if ("notfound".equals(opCode)) return 2;
        else if ("transit".equals(opCode)) return 1;
        else if ("delivered".equals(opCode)) return 3;
        else if ("exception".equals(opCode)) return 2;

        return 0;
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String deliverCode, String wayBillNo, String phone) {
        // Pulling is not implemented by this class; callers always get null.
        return null;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String thirdExpressNo, String param) {
        try {
            //解析回调的数据
            JSONObject jsonObject = JSON.parseObject(param);
            // A body that parses to null, or whose code is not 200, returns null; fastjson's
            // getIntValue gives 0 for a missing code, so that case returns null as well.
            if (jsonObject==null || jsonObject.getIntValue("code")!=200) return null;

            JSONObject data = jsonObject.getJSONObject("data");
            // trackinfo is read back as JSON text and mapped to TrackingInfo; a missing data or
            // trackinfo throws and ends in the catch, which returns null.
            List<TrackingInfo> routes = JsonUtils.getListByArray(TrackingInfo.class,data.get("trackinfo").toString());
            List<Map<String, String>> lst = new ArrayList<>();
            int i = 0;
            Date lastTime = null;

            for (TrackingInfo r : routes) {
                Map<String, String> map = new HashMap<>();
                map.put("time", DateUtils.formatDate(r.getCheckpoint_date(),""));
                map.put("ftime", DateUtils.formatDate(r.getCheckpoint_date(),""));
                map.put("context", r.getTracking_detail());
                lst.add(map);
                if (lastTime == null || r.getCheckpoint_date().after(lastTime))
                    lastTime = r.getCheckpoint_date();
                i++;
            }

            if (lst.size() <= 0) return null;
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();

            // The body's tracking_number, not thirdExpressNo, decides both the deliver number
            // lookup and the express number.
            expressEntity.setDeliverNo(trackingUtils.getName(data.getString("tracking_number")));
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst, false));
            expressEntity.setExpressNo(data.getString("tracking_number"));
            expressEntity.setLastTime(lastTime);
            // Unlike getRouteInfo, the callback also sets completion time to the latest checkpoint
            // date.
            expressEntity.setComplateTime(lastTime);
            expressEntity.setIsSubscribe(1);
            expressEntity.setStatus(getStatus(routes.get(0).getCheckpoint_delivery_status()));

            return expressEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
