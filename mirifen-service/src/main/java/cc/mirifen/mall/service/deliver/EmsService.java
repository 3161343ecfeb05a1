/*
 * Adapts EMS waybill tracking to the delivery-provider contract by turning EMS route events into a
 * MallOrderExpressEntity whose data is a JSON list of time/ftime/context maps. getRouteInfo pulls
 * events through emsUtils.trace, while expressCallBack parses a pushed JSON array; both build the
 * same list shape and share getStatus to turn one event's opCode into a numeric status. Either
 * path returns null when there are no events or when an exception is thrown.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.mall.iservice.trade.MallOrderExpressInterface;
import cc.mirifen.utils.ems.EmsUtils;
import cc.mirifen.utils.ems.entity.CallBackRout;
import cc.mirifen.utils.ems.entity.WaybillRoute;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ems物流公司
 */
@Service
public class EmsService implements DeliverKuaidiInterface {
    @Autowired
    private EmsUtils emsUtils;
    @Autowired
    private MallOrderExpressInterface expressInterface;
    @Override
    public DeliverCode getCode() {
        return DeliverCode.ems;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String deliverCode, String wayBillNo, String phone) {
        try {
            List<WaybillRoute> routes = emsUtils.trace(wayBillNo);
            // i marks the first route so lastTime is seeded from it, then any later opTime
            // replaces it; for events at 09:00, 11:00, 10:00 lastTime ends at 11:00 whatever the
            // order.
            int i=0;
            List<Map<String,String>> lst = new ArrayList<>();
            Date lastTime = null;
            for(WaybillRoute r : routes) {
                Map<String,String> map = new HashMap<>();
                map.put("time", DateUtils.formatDate(r.getOpTime(),""));
                map.put("ftime",DateUtils.formatDate(r.getOpTime(),""));
                map.put("context",r.getOpDesc());
                lst.add(map);
                //取最新的时间
                if(i==0) {
                    lastTime = r.getOpTime();
                }
                if(lastTime == null || r.getOpTime().after(lastTime)) {
                    lastTime = r.getOpTime();
                }
                i++;
            }

            // An empty trace yields null instead of an entity with an empty data list.
            if(lst.size()<=0) {
                return null;
            }
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
            expressEntity.setDeliverNo(deliverCode);
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst,false));
            expressEntity.setExpressNo(wayBillNo);
            expressEntity.setLastTime(lastTime);
            // Completion time is set to the same latest event time as lastTime.
            expressEntity.setComplateTime(lastTime);
            expressEntity.setIsSubscribe(1);
            // Status comes from the first route in the order trace returned, which this method
            // does not re-sort, so it may differ from the event that set lastTime.
            expressEntity.setStatus(getStatus(routes.get(0).getOpCode()));
            return expressEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据状态码获取状态
     */
    private Integer getStatus(String opCode){
        // Comparing against the literal keeps a null opCode from throwing; "10" gives 1, "70"
        // gives 5, "80" gives 3, while "20", null and every other code give 0.
        if("10".equals(opCode)) {
            return 1;
        }else if("20".equals(opCode)) {
            return 0;
        }else if("70".equals(opCode)) {
            return 5;
        }else if("80".equals(opCode)){
            return 3;
        }
        return 0;
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String deliverCode, String wayBillNo, String phone) {
        // Pulling is not done for EMS; this always returns null.
        return null;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String deliverNo , String param) {

        try {
            String expressNo = "";
            List<CallBackRout> routes = JsonUtils.getListByArray(CallBackRout.class,param);

            // Sorting newest first makes index 0 the latest event, so both lastTime (taken at
            // i==0) and the status below come from that event; a null opTime makes the comparator
            // throw and the method return null.
            routes = routes.stream().sorted(
                    Comparator.comparing(CallBackRout::getOpTime).reversed()
            ).collect(Collectors.toList());
            int i=0;
            List<Map<String,String>> lst = new ArrayList<>();
            // This default is replaced by the first route's time whenever the list is non-empty.
            Date lastTime = new Date();
            for(CallBackRout r : routes) {
                // The express number is the traceNo of the newest route that has one; it stays
                // empty if none do.
                if(StringUtils.isEmpty(expressNo) && StringUtils.isNotEmpty(r.getTraceNo()) ) {
                    expressNo = r.getTraceNo();
                }
                Map<String,String> map = new HashMap<>();
                map.put("time",DateUtils.formatDate(r.getOpTime(),""));
                map.put("ftime",DateUtils.formatDate(r.getOpTime(),""));
                map.put("context",r.getOpDesc());
                lst.add(map);
                //取最新的时间
                if(i==0) {
                    lastTime = r.getOpTime();
                }

                i++;
            }
            if(lst.size()<=0) {
                return null;
            }
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
            // The deliver number comes from the EMS enum name rather than from the deliverNo
            // argument.
            expressEntity.setDeliverNo(DeliverCode.ems.getName());
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst,false));
            expressEntity.setExpressNo(expressNo);
            expressEntity.setLastTime(lastTime);
            expressEntity.setIsSubscribe(1);
            expressEntity.setStatus(getStatus(routes.get(0).getOpCode()));
            return expressEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
