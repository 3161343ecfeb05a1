/*
 * Builds MallOrderExpressEntity records for DeliverCode.zto from a single scan record.
 * getRouteInfo gets that record by querying ZtoUtils, and expressCallBack gets it from a callback
 * JSON body. Each path makes a one-entry list of time/ftime/context maps, so the stored data holds
 * just that scan. Each also sets last time and completion time to the scan's time. Status comes
 * from the scan's scanType text through getStatus, and main only parses and prints a sample
 * callback body.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.utils.zto.ZtoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
//中通快递实现
public class ZtoService implements DeliverKuaidiInterface {
    /**
     * Used by getRouteInfo to log the raw query result and its failures.
     */
    private Logger logger = LoggerFactory.getLogger(ZtoService.class);

    @Autowired
    ZtoUtils ztoUtils;

    @Override
    public DeliverCode getCode() {
        return DeliverCode.zto;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String deliverCode, String wayBillNo, String phone) {
        //注意，中通只返回最新的一条记录
        BaseJsonVo trace = null;
        try {
            // An IOException from the query is logged at info level and ends in null.
            trace = ztoUtils.trace(wayBillNo);
        } catch (IOException e) {
            logger.info("中通获取物流报错", e);
            return null;
        }
        logger.info("中通获取物流结果:{}", JsonUtils.toJson(trace, false));
        // A result that is not successful is logged and returns null before its value is read.
        if(!trace.isSuccess()){
            logger.info("中通获取物流失败:{}", JsonUtils.toJson(trace, false));
            return null;
        }
        // The value must be a map holding scanDate as a string of epoch milliseconds, together
        // with desc and scanType.
        Map<String, Object> lastTrace = (Map<String, Object>) trace.getValue();

        List<Map<String, String>> lst = new ArrayList<>();
        // Long.valueOf followed by new Date treats scanDate as milliseconds since the epoch; a
        // NumberFormatException from a non-numeric string is not caught in this method.
        Date lastTime = new Date(Long.valueOf((String) lastTrace.get("scanDate")));
        Map<String, String> map = new HashMap<>();
        map.put("time", DateUtils.formatDate(new Date(Long.valueOf((String) lastTrace.get("scanDate"))),""));
        // ftime is copied from time so that the two always match.
        map.put("ftime",map.get("time"));
        map.put("context", (String) lastTrace.get("desc"));
        lst.add(map);

        if (lst.size() > 0) {
            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
            // Here the deliver number is the deliverCode argument, whereas the callback uses
            // DeliverCode.zto.getValue().
            expressEntity.setDeliverNo(deliverCode);
            expressEntity.setCreateTime(new Date());
            expressEntity.setData(JsonUtils.toJson(lst, false));
            expressEntity.setExpressNo(wayBillNo);
            expressEntity.setLastTime(lastTime);
            expressEntity.setComplateTime(lastTime);
            expressEntity.setIsSubscribe(1);
            expressEntity.setStatus(getStatus((String) lastTrace.get("scanType")));
            return expressEntity;
        }
        return null;
    }




    //订单状态
    //1收件，3签收
    private Integer getStatus(String opeTitle) {
        // scanType is matched as exact text, and anything else, null included, gives 0.
        if ("签收".equals(opeTitle)) return 3;
        else if ("收件".equals(opeTitle)) return 1;
        else return 0;
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String deliverCode, String wayBillNo, String phone) {
        // Pulling is not implemented for this carrier and always returns null.
        return null;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String thirdExpressNo, String param) {
        Map<String, Object> lastTrace = null;
        try {
            // The callback body is one flat scan map; scanDate (or, as in the sample below,
            // actionTime), desc and billCode are read from it.
            lastTrace = JsonUtils.fromJson(param,Map.class);
            List<Map<String, String>> lst = new ArrayList<>();
            // When scanDate is absent, actionTime is parsed by DateUtils.getDateFromString
            // instead; the sample body in main has no scanDate, so its actionTime is used.
            Date lastTime = lastTrace.get("scanDate") != null ? new Date(Long.valueOf((String) lastTrace.get("scanDate"))) : DateUtils.getDateFromString((String) lastTrace.get("actionTime"));
            Map<String, String> map = new HashMap<>();
            map.put("time", DateUtils.formatDate(lastTime,""));
            map.put("ftime",map.get("time"));
            map.put("context", (String) lastTrace.get("desc"));
            lst.add(map);

            if (lst.size() > 0) {
                MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
                // The deliver number is fixed to DeliverCode.zto's value, and thirdExpressNo is
                // not read.
                expressEntity.setDeliverNo(DeliverCode.zto.getValue());
                expressEntity.setCreateTime(new Date());
                expressEntity.setData(JsonUtils.toJson(lst, false));
                // The body's billCode becomes the express number that identifies the shipment.
                expressEntity.setExpressNo((String) lastTrace.get("billCode"));
                expressEntity.setLastTime(lastTime);
                expressEntity.setComplateTime(lastTime);
                expressEntity.setIsSubscribe(1);
                // The sample body in main has no scanType, so getStatus receives null and returns
                // 0 for it.
                expressEntity.setStatus(getStatus((String) lastTrace.get("scanType")));
                return expressEntity;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Parses the sample callback body in the same way as expressCallBack and prints the resulting
     * map.
     */
    public static void main(String[] args) {
        //中通回调示例
        String a = "{\"facilityCode\":\"02299\",\"nextNodeCode\":\"82622\",\"nextCity\":\"黔南布依族苗族自治州\",\"actionTime\":\"2022-09-30 15:44:51\",\"city\":\"天津市\",\"nextNodeName\":\"龙里谷脚镇\",\"action\":\"DEPARTURE\",\"billCode\":\"73100052531313\",\"facilityName\":\"天津中转部\",\"desc\":\"【天津市】快件离开【天津中转部】发往龙里谷脚镇\"}";
        try {
            Map<String, Object> map = JsonUtils.fromJson(a,Map.class);
            System.out.println(map);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
