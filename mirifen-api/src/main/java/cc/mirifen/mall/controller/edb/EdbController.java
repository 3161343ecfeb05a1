/*
 * Receives callbacks about orders from an external system identified as EDB and applies them to
 * local orders. Three handlers record every call in the order-sync log from a finally block:
 * review (check), shipment (deliverGoods) and consignee change (modify). That log entry holds the
 * request parameters, the JSON result and a success flag. An exception becomes an error result
 * holding its stack trace, is logged the same way, and is then rethrown. The refund request is
 * forwarded over HTTP to the CMS service named by cms.url. The refund-status endpoint answers
 * success without reading its arguments.
 */
package cc.mirifen.mall.controller.edb;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.customer.CustomerAddressMapper;
import cc.mirifen.mall.entity.customer.AreaCityProvinceVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryEntity;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.deliver.MallProvinceInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.trade.MallMiniShopInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import weixin.popular.util.JsonUtil;

@RestController
@RequestMapping("/edb")
public class EdbController {
    private static final Logger log = LoggerFactory
            .getLogger(EdbController.class);
    /** 拼接项目路径 **/
    @Value("${cms.url}")
    private String cmsUrl;

    @Autowired private PayOrderInterface payOrderInterface;
    @Autowired private MallTradeInterface tradeInterface;
    @Autowired private MallOrderInterface mallOrderInterface;
    @Autowired
    private MallProvinceInterface provinceService;
    @Autowired
    private MallCityInterface cityService;
    @Autowired
    private CustomerAddressMapper customerAddressMapper;
    @Autowired
    private MallOrderSyncInfoInterface orderSyncInfoService;
    @Autowired private MallOrderMainInterface mallOrderMainService;
    @Autowired private RedisService redisService;
    @Autowired private MallMiniShopInterface mallMiniShopInterface;

    /**
     * 售后状态更新
     * @param orderNo
     * @param return_status
     * @param delivery_status
     * @param refund_status
     * @return
     */
    @RequestMapping("/order/refundStatusSync")
    public BaseJsonVo refundStatusSync(String orderNo, final String return_status, final String delivery_status, final String refund_status)
    {
        // Ignores all four parameters and always returns a success result with an empty message;
        // nothing is logged or updated.
        BaseJsonVo returnBaseJson = BaseJsonVo.success("");
        return returnBaseJson;
    }

    /**
     * 售后申请。
     * @param orderNo
     * @param return_amount
     * @param wechat_refund
     * @param alipay_refund
     * @param balance_refund
     * @return
     */
    @RequestMapping("/order/refundSync")
    public BaseJsonVo refundSync(String orderNo, String return_amount,String wechat_refund,String alipay_refund,String balance_refund, HttpServletResponse response)
    {
        log.info("=============api refundSync=================");
        try {
            // Calls the CMS endpoint with the same path and the five query parameters in this
            // order. Each value is concatenated as given, so a null argument appears as the text
            // null.
            String cmsRefundUrl = cmsUrl+"/edb/order/refundSync?orderNo="+orderNo
                    +"&return_amount="+return_amount
                    +"&wechat_refund="+wechat_refund
                    +"&alipay_refund="+alipay_refund
                    +"&balance_refund="+balance_refund;
            log.info("请求地址："+cmsRefundUrl);
            String result = HttpRequest.get(cmsRefundUrl, "");
            log.info("edb退款返回信息："+result);
            // Only a non-empty reply whose JSON status is "200" gives success. An empty or null
            // reply, or any other status, falls through to the 退款失败 error. A reply with no status
            // key throws a NullPointerException here, which the catch turns into the 重定向失败 error.
            if (result != null && !result.isEmpty()) {
                Map map = JsonUtil.parseObject(result, Map.class);
                if (("200").equals(map.get("status").toString())) {
                    return BaseJsonVo.success("重定向请求退款成功");
                }
            }
        }catch (Exception e){
            log.error(orderNo+"重定向失败",e);
            return BaseJsonVo.error(orderNo+"重定向失败");
        }
        return BaseJsonVo.error("退款失败");
    }
    /**
     * 订单审核。
     * @param orderNo
     * @return
     */
    @RequestMapping("/order/check")
    public BaseJsonVo orderCheck(String orderNo,String createTime)
    {
        BaseJsonVo returnBaseJson = null;
        // The double-brace map captures the request arguments so the finally block can store them
        // as JSON whether the update succeeds or throws.
        Map<String, Object> paramsMap = new HashMap<String, Object>() {
            { put("orderNo", orderNo);put("createTime", createTime); }
        };
        try{
            log.info("**********进入审核回传接口********orderNo={},createTime={}",orderNo,createTime);
            //更新订单
            returnBaseJson = mallOrderInterface.updateOrderStatusByEdb(orderNo,"7",createTime,null,null,null);
            return returnBaseJson;
        }catch(Exception e){
            // The stack trace is stored in returnBaseJson only so the finally block records it as
            // the API return. The caller receives the rethrown exception, not this result.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw,true));
            returnBaseJson=BaseJsonVo.error(sw.toString());
            throw e;
        }finally {
            // Runs on every path. On success it records the service result. On an exception it
            // records the stack-trace error with success 0. The success flag is 1 only when a
            // result exists and reports success.
            MallOrderSyncInfoEntity entity = new MallOrderSyncInfoEntity();
            entity.setApiName("check");
            entity.setApiParam(JsonUtils.toJson(paramsMap,false));
            entity.setDirection(1);
            entity.setCreateTime(DateUtils.now());
            entity.setSyncName("EDB");
            entity.setApiReturn(returnBaseJson!=null?JsonUtils.toJson(returnBaseJson,false):null);
            entity.setWarnLevel(5);
            entity.setOrderNo(orderNo);
            entity.setSuccess(
                    returnBaseJson!=null&&returnBaseJson.isSuccess()?1:0  );
            orderSyncInfoService.recordInfo(entity);
        }
    }

    /**
     * 订单发货回传。
     * @param orderNo
     * @return
     */
    @RequestMapping("/order/deliverGoods")
    public BaseJsonVo deliverGoods(String orderNo,String waybillNo,String deliverId,String deliverName,String deliverDate)
    {
        // Stays null until the service returns or the catch replaces it; the finally block uses
        // that null to log no return value and success 0.
        BaseJsonVo returnBaseJson = null;
        Map<String, Object> paramsMap = new HashMap<String, Object>() {
            { put("orderNo", orderNo); put("waybillNo",waybillNo); put("deliverId",deliverId); put("deliverName",deliverName); put("deliverDate",deliverDate);}
        };
        try{
            log.info("**********进入发货回传接口********orderNo={},waybillNo={},deliverId={},,deliverName={}" +
                    ""+ "deliverDate={}",orderNo,waybillNo,deliverId,deliverName,deliverDate);

            // Same service call as the review callback, but with status code "10". deliverDate is
            // passed as the time argument, together with the waybill number and the deliverer id
            // and name.
            returnBaseJson = mallOrderInterface.updateOrderStatusByEdb(orderNo,"10",deliverDate,waybillNo,deliverId,deliverName);
            return returnBaseJson;
        }catch(Exception e){
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw,true));
            returnBaseJson=BaseJsonVo.error(sw.toString());
            throw e;
        }finally {
            // Identical to the review logging except for the API name "deliverGoods", so both
            // callbacks are told apart in the sync log only by that name and the stored
            // parameters.
            MallOrderSyncInfoEntity entity = new MallOrderSyncInfoEntity();
            entity.setApiName("deliverGoods");
            entity.setApiParam(JsonUtils.toJson(paramsMap,false));
            entity.setDirection(1);
            entity.setCreateTime(DateUtils.now());
            entity.setSyncName("EDB");
            entity.setApiReturn(returnBaseJson!=null?JsonUtils.toJson(returnBaseJson,false):null);
            entity.setWarnLevel(5);
            entity.setOrderNo(orderNo);
            entity.setSuccess(
                    returnBaseJson!=null&&returnBaseJson.isSuccess()?1:0  );
            orderSyncInfoService.recordInfo(entity);
        }
    }

    /**
     * 订单信息修改。
     * @param orderNo
     * @return
     */
    @RequestMapping("/order/modify")
    public BaseJsonVo orderModify(String orderNo ,String consigneeName,String consigneePhone,
                                  String consigneeAddr,String consigneeProvincename,String consigneeCityname,String consigneeAreaname)
    {
        BaseJsonVo returnBaseJson = null;
        Map<String, Object> paramsMap = new HashMap<String, Object>() {
            { put("orderNo", orderNo); put("consigneeName",consigneeName); put("consigneePhone",consigneePhone);
                put("consigneeAddr",consigneeAddr); put("consigneeProvincename",consigneeProvincename);put("consigneeCityname",consigneeCityname);put("consigneeAreaname",consigneeAreaname);}
        };
        try{
            log.info("[EDBmodifyorder[{}]修改订单:{}", orderNo,JsonUtils.toJson(paramsMap,false));

            // The existing order is loaded before any change because its old consignee fields are
            // needed for the history record below. A missing order returns an error before any
            // write, and that error is still logged by the finally block.
            MallOrderEntity orderSearch = mallOrderInterface.getmallOrder(orderNo);
            if (orderSearch == null){
                returnBaseJson = BaseJsonVo.error("未获取到订单信息");
                return returnBaseJson;
            }
            // 按省、市、区名查区域（0：不限配送方式），同名的区在别的城市也有
            AreaCityProvinceVo area = customerAddressMapper.getAllAreaCityProvince(0).stream()
                    .filter(a -> Objects.equals(a.getProvinceName(), consigneeProvincename) && Objects.equals(a.getCityName(), consigneeCityname)
                            && Objects.equals(a.getAreaName(), consigneeAreaname)).findFirst().orElse(null);
            // Without a matching area no area id can be derived, so the order is left unchanged
            // and an error is returned.
            if (area == null){
                returnBaseJson = BaseJsonVo.error("未获取到地址信息");
                return returnBaseJson;
            }

            // Only the order number and the consignee fields are set on a fresh entity. The area
            // id comes from the matched area, not from the caller.
            MallOrderEntity order =new MallOrderEntity();
            order.setOrderNo(orderNo);
            order.setConsigneeName(consigneeName);
            order.setConsigneePhone(consigneePhone);
            order.setConsigneeAddr(consigneeAddr);
            order.setConsigneeProvincename(consigneeProvincename);
            order.setConsigneeCityname(consigneeCityname);
            order.setConsigneeAreaid(area.getAreaId());
            order.setConsigneeAreaname(consigneeAreaname);

            mallOrderInterface.updateOrder(order);
            //插入操作日志
            MallOrderUpdateHistoryEntity historyEntity = new MallOrderUpdateHistoryEntity();
            // The history row is written after updateOrder, so a failure here throws with the
            // order already updated. It is attributed to user "EDB" and linked to both the main
            // order and this order.
            historyEntity.setId(IDGenerate.getUniqueIdStr());
            historyEntity.setUserId("EDB");
            historyEntity.setOrderMainNo(orderSearch.getOrderMainNo());
            historyEntity.setOrderNo(orderNo);
            historyEntity.setCreateTime(DateUtils.now(""));
            // 收货地址修改
            historyEntity.setUpdateType(22);

            // Old and new values use the same comma-joined layout name,phone,areaId,address. For
            // example, the old value "N1,P1,101,A1" is stored beside a new value "N2,P2,205,A2".
            StringBuilder oldAddr = (new StringBuilder(orderSearch.getConsigneeName())).append(",")
                    .append(orderSearch.getConsigneePhone()).append(",").append(orderSearch.getConsigneeAreaid())
                    .append(",").append(orderSearch.getConsigneeAddr());

            StringBuilder newAddr = (new StringBuilder(order.getConsigneeName())).append(",")
                    .append(order.getConsigneePhone()).append(",").append(order.getConsigneeAreaid())
                    .append(",").append(order.getConsigneeAddr());
            historyEntity.setOldValue(oldAddr.toString());
            historyEntity.setNewValue(newAddr.toString());
            historyEntity.setValueStr("商城");
            mallOrderInterface.insertOrderUpdateHistory(historyEntity);
            // Success is reported only after both the order update and the history insert have
            // returned without throwing.
            returnBaseJson = BaseJsonVo.success("更新成功");
            return returnBaseJson;
        }catch(Exception e){
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw,true));
            returnBaseJson=BaseJsonVo.error(sw.toString());
            throw e;
        }finally {
            // The API name "modify" marks this endpoint's entries in the sync log. The other
            // fields are filled exactly as in the review and shipment handlers.
            MallOrderSyncInfoEntity entity = new MallOrderSyncInfoEntity();
            entity.setApiName("modify");
            entity.setApiParam(JsonUtils.toJson(paramsMap,false));
            entity.setDirection(1);
            entity.setCreateTime(DateUtils.now());
            entity.setSyncName("EDB");
            entity.setApiReturn(returnBaseJson!=null?JsonUtils.toJson(returnBaseJson,false):null);
            entity.setWarnLevel(5);
            entity.setOrderNo(orderNo);
            entity.setSuccess( returnBaseJson!=null&&returnBaseJson.isSuccess()?1:0 );
            orderSyncInfoService.recordInfo(entity);
        }
    }


}
