/*
 * Supplies JD logistics tracking for the DeliverCode.jd carrier. Only getRouteInfo does any work;
 * pullRouteInfo and expressCallBack return null. getRouteInfo first bumps a per-waybill call
 * counter in Redis. It then returns a cached result if one exists. Otherwise it fetches traces
 * through JdUtils, turns them into a reversed JSON list of time and context entries, and derives
 * the latest event time and a status code. It caches that entity for an hour. Every failure in the
 * fetch stage ends in null, while failures in counting or caching are only logged.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;
import cc.mirifen.utils.jd.JdUtils;

import com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JDService  implements DeliverKuaidiInterface{
    
    private Logger logger = LoggerFactory.getLogger(JDService.class);
    
    @Autowired
    private JdUtils jdUtils;
    @Autowired
    private RedisService redisService;
    
    @Override
    public DeliverCode getCode() {
        return DeliverCode.jd;
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String deliverCode, String wayBillNo, String phone) {
        // Returns null for every input.
        return null;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String deliverCode, String wayBillNo, String phone) {

        try {
            // The counter key differs from the cache key used below, so counting happens on every
            // call, including cache hits.
            String key = "GET_ROUTE_INFO:" + wayBillNo + "：京东物流调用次数";
            Integer o = (Integer) redisService.get(key);
            if(o==null) {
                // The first call stores 1 and gives the key an expiry of the seconds between
                // DateUtils.now() and one day after DateUtils.currentDate(); later calls only
                // increment.
                redisService.getAndSet(key, 1);
                long dateDiffSecond = DateUtils.getDateDiffSecond(DateUtils.now(),
                    DateUtils.getAddDateByDay(DateUtils.currentDate(),1));
                redisService.setExpire(key,dateDiffSecond, TimeUnit.SECONDS);
                logger.info("{}:京东物流调用次数:{}",wayBillNo,1);
            }else{
                redisService.increment(key,1L);
                // The logged count is the value read earlier plus one, not the value the increment
                // returned.
                logger.info("{}:京东物流调用次数:{}",wayBillNo,o+1);
            }
        } catch (Exception e) {
            // Counting errors are swallowed, so a Redis problem here never blocks the route
            // lookup.
            logger.error("{}计算京东物流调用次数异常",wayBillNo,e);
        }
        try {
            String key = "GET_ROUTE_INFO_REAL:" + wayBillNo;
            String info = (String) redisService.get(key);
            // A cache hit returns the stored entity directly, with no call to JD.
            if(info!=null) {
                MallOrderExpressEntity entity = JsonUtils.fromJson(info,MallOrderExpressEntity.class);
                return entity;
            }
        } catch (Exception e) {
            logger.error("{}获取京东物流缓存异常",wayBillNo,e);
        }
        try {
            BaseJsonVo<List<TraceDTO>> routesRst = jdUtils.trace(wayBillNo);
            // An unsuccessful trace result ends the lookup with null, and nothing is cached.
            if(!routesRst.isSuccess()) {
                logger.error("[{}]获取不到京东物流信息",wayBillNo);
                return null;
            }
            List<Map<String, String>> lst = new ArrayList<>();
            int i = 0;
            Date lastTime = null;
            for(TraceDTO traceDetail : routesRst.getValue()) {
                Map<String, String> map = new HashMap<String, String>();
                // The slashes in "yyyy/MM/dd HH:mm:ss" become dashes for both time and ftime; the
                // original text is still parsed below with the slash pattern.
                map.put("time", traceDetail.getOpeTime().replaceAll("/","-"));
                map.put("ftime", traceDetail.getOpeTime().replaceAll("/","-"));
                map.put("context", traceDetail.getOpeRemark());
                lst.add(map);
                //记录最新的最后物流更新时间
                if (lastTime == null || DateUtils.StrToDate(traceDetail.getOpeTime(),"yyyy/MM/dd HH:mm:ss").after(lastTime)) {
                    // Keeps the greatest parsed time seen, so lastTime does not depend on the
                    // order of the traces.
                    lastTime = DateUtils.StrToDate(traceDetail.getOpeTime(),"yyyy/MM/dd HH:mm:ss");
                }
                i ++;
            }
            // An empty trace list yields null and skips caching.
            if (lst.size() <= 0) {
                return null;
            }

            MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
            expressEntity.setDeliverNo(deliverCode);
            expressEntity.setCreateTime(new Date());
            // Reverses only the output list; lastTime was already taken as a maximum and is
            // unaffected.
            Collections.reverse(lst);   // 倒序排列物流信息
            expressEntity.setData(JsonUtils.toJson(lst,false));
            expressEntity.setExpressNo(wayBillNo);
            expressEntity.setLastTime(lastTime);
            expressEntity.setComplateTime(lastTime);
            expressEntity.setIsSubscribe(1);

            // Uses the last trace in JD's original order, not the reversed list. Indexing is safe
            // because lst has one entry per trace and is known to be non-empty.
            expressEntity.setStatus(getStatus(routesRst.getValue().get(routesRst.getValue().size()-1).getOpeTitle()));

            //缓存结果，减少调用次数
            try {
                String key = "GET_ROUTE_INFO_REAL:" + wayBillNo;
                // setnx leaves an existing value in place; setExpire then runs either way, so the
                // key lives 3600 seconds and calls within that hour return from the cache check
                // above.
                redisService.setnx(key,JsonUtils.toJson(expressEntity,false));
                redisService.setExpire(key,3600L, TimeUnit.SECONDS);
            } catch (Exception e) {
                // A caching failure is logged and the freshly built entity is still returned.
                logger.error("{}保存京东物流缓存异常",wayBillNo,e);
            }

            return expressEntity;
        } catch (Exception e) {
            // Any exception during fetching, parsing or building, such as a null trace list,
            // returns null.
            logger.error("[{}]获取京东物流信息异常",wayBillNo,e);
            return null;
        }

    }

    /**
     * Maps the trace title to a status code: "妥投" gives 3, "快递签收" gives 1, and any other title,
     * including null, gives 0.
     */
    private Integer getStatus(String opeTitle) {
        if("妥投".equals(opeTitle)){
            return 3;
        }else if("快递签收".equals(opeTitle)){
            return 1;
        }
        return 0;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String thirdExpressNo, String param) {
        // Returns null for every callback.
        return null;
    }
}
