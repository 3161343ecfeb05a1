/*
 * Spring REST controller under /express that looks up shipment tracking by waybill number and
 * receives carrier push callbacks. The lookup endpoints pick a carrier service from the waybill
 * prefix and fall back to a placeholder record when the service returns null. The callback
 * endpoints (kuaidi100, yuantong, shunfeng, zto) pass the raw pushed payload to
 * DeliverRouteInterface and write back an acknowledgement in the shape each sender expects. The
 * endpoints whose paths end in Test call one carrier service or utility directly and wrap its
 * result in BaseJsonVo.success. The controller keeps no state apart from its injected beans.
 */
package cc.mirifen.mall.controller.deliver;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;
import cc.mirifen.mall.entity.reunion.sfExpress.Order;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverRouteInterface;
import cc.mirifen.mall.service.deliver.EmsService;
import cc.mirifen.mall.service.deliver.JDService;
import cc.mirifen.mall.service.deliver.JUMService;
import cc.mirifen.mall.service.deliver.ShunfengService;
import cc.mirifen.mall.service.deliver.TrackingService;
import cc.mirifen.mall.service.deliver.YtoService;
import cc.mirifen.mall.service.deliver.ZtoService;
import cc.mirifen.mall.service.deliver.kuaidi100Service;
import cc.mirifen.mallapi.dto.ExpressDTO;
import cc.mirifen.utils.jd.JdUtils;
import cc.mirifen.utils.shunfeng.ShunFenUtils;
import cc.mirifen.utils.shunfeng.entity.SfCallbackRequest;
import cc.mirifen.utils.yto.YtoUtils;
import cc.mirifen.utils.yto.entity.CallBackWaybillRoute;
import cc.mirifen.utils.zto.ZtoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物流 api
 *
 */
@RestController
@RequestMapping("/express")
public class ExpressController {
    private static final Logger log = LoggerFactory.getLogger(ExpressController.class);

    /**
     * Shared entry point for the WeChat route lookup and for all four push callbacks; the
     * per-carrier services below are only used by the lookup and test endpoints.
     */
    @Autowired
    private DeliverRouteInterface routeInterface;
    @Autowired
    private ShunFenUtils shunFenUtils;
    @Autowired
    private YtoUtils ytoUtils;
    @Autowired
    private YtoService ytoService;
    @Autowired
    private EmsService emsService;
    @Autowired
    private ShunfengService shunfengService;
    @Autowired
    private ZtoUtils ztoUtils;
    @Autowired
    private JdUtils jdUtils;
    @Autowired
    private JDService jdService;
    @Autowired
    private ZtoService ztoService;
    @Autowired
    private TrackingService trackingService;

    @Autowired
    private kuaidi100Service kuaidi100;
    @Autowired
    private JUMService jumService;

    //获取小程序物流轨迹和状态使用
    @RequestMapping("/getRouteInfoForWexin")
    public List<OrderDeliverRecordVo> getRouteInfoForWexin(String orderNo) {
        // Returns the service's list unchanged; the second argument is always false here.
        List<OrderDeliverRecordVo> recordVos = routeInterface.getRouteInfoForWexin(orderNo, false);
        return recordVos;
    }

    //快递100推送回调
    @RequestMapping("/kuaidi100CallBack")
    public void kuaidi100CallBack(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Failure values (false, "500", failure text) are set before the try block, so any path
        // that does not reach the success branch sends a failure answer.
        NoticeResponse resp = new NoticeResponse();
        log.info("快递100回调开始。。。。。。");
        //解析推送内容
        boolean isSuccess = false;
        resp.setResult(isSuccess);
        resp.setReturnCode("500");
        resp.setMessage("保存失败");

        try {
            // The pushed content arrives as the form parameter "param"; if it is absent, null is
            // passed on to expressCallBack unchanged.
            String param = request.getParameter("param");
            log.info(param);
            // If expressCallBack returns null, js.isSuccess() throws, and the catch block writes
            // the failure response.
            BaseJsonVo js=routeInterface.expressCallBack("kuaidi100",param);
            // Only result and returnCode change on success; the message keeps whatever text was
            // set above.
            if (js.isSuccess()) {
                resp.setResult(true);
                resp.setReturnCode("200");
            }
            log.info("快递100回调结束。。。。。。");
            // The method is void, so the acknowledgement is printed straight to the servlet writer
            // as JSON.
            response.getWriter().print(JsonUtils.toJson(resp,false));
        } catch (Exception e) {
            // The exception text is appended to the failure message, so the sender can see why the
            // save failed.
            resp.setMessage("保存失败" + e.getMessage());
            response.getWriter().print(JsonUtils.toJson(resp,false));

        }

    }

    /**
     * 快递反馈给快递100的结果对象
     */
    public class NoticeResponse {
        //响应结果 true/false
        private boolean result;
        //返回值 200:成功
        private String returnCode;
        //返回信息 默认为空
        private String message;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    //圆通
    @RequestMapping("/YtoTraceTest")
    public BaseJsonVo YtoTrace(String number) {
        // The empty third argument is the phone slot, which shunfeng fills in other calls.
        return BaseJsonVo.success(ytoService.getRouteInfo("yuantong",number,""));
    }

    //中通
    @RequestMapping("/ZtoTraceTest")
    public BaseJsonVo ZtoTrace(String number) throws IOException {
        return  BaseJsonVo.success(ztoService.getRouteInfo("zto",number,""));
    }


    //京东
    @RequestMapping("/jdTraceTest")
    public BaseJsonVo jdTraceTest(String number) throws Exception {
        // Returns the raw trace result from the utility rather than going through JDService, so
        // nothing is mapped to MallOrderExpressEntity.
        return BaseJsonVo.success(jdUtils.trace(number));
    }

    @RequestMapping("/expressTrace")
    public BaseJsonVo expressTrace(String number, String phone,String force) {
        // number must not be null, because the startsWith checks below would throw a
        // NullPointerException.
        MallOrderExpressEntity expressEntity=null;
        String deliverNo = "";
        // Prefixes are checked in the order SF, YT, JD: "SF123" goes to shunfeng together with the
        // phone, and "YT456" goes to yuantong with an empty phone. Any other number reaches jum
        // only when force equals "force"; otherwise no lookup runs and deliverNo stays "".
        if (number.startsWith("SF")) {
            deliverNo = "shunfeng";
            expressEntity = shunfengService.getRouteInfo(deliverNo, number, phone);
        } else if (number.startsWith("YT")) {
            deliverNo = "yuantong";
            expressEntity = ytoService.getRouteInfo(deliverNo, number, "");
        } else if (number.startsWith("JD")) {
            deliverNo = "jd";
            expressEntity = jdService.getRouteInfo(deliverNo, number, "");
        } else if ("force".equals(force)){
            deliverNo = "jum";
            log.info("JUM获取物流11：{}",number);
            expressEntity = jumService.getRouteInfo(deliverNo, number, phone);
        }
        // A null result or a skipped lookup produces an unsaved placeholder with status 0. For
        // example, "ABC1" with no force gives expressNo "ABC1", deliverNo "" and both timestamps
        // set to now.
        if (expressEntity == null) {
            expressEntity = new MallOrderExpressEntity();
            expressEntity.setExpressNo(number);
            expressEntity.setCreateTime(new Date());
            expressEntity.setDeliverNo(deliverNo);
            expressEntity.setLastTime(new Date());
            expressEntity.setStatus(0);
        }
        return BaseJsonVo.success(expressEntity);
    }
    //查询物流信息接口(供APP)
    @RequestMapping("/getTrace")
    public BaseJsonVo<ExpressDTO> getTrace(String wayBillNo){
        // Unlike expressTrace, this endpoint has no force flag, so every number not matched by a
        // prefix is sent to jum, with an empty phone for every carrier.
        MallOrderExpressEntity expressEntity=null;
        String deliverNo="";
        // 按单号前缀选择顺丰、圆通、京东，否则默认走jum物流
        if (wayBillNo.startsWith("SF")){
            deliverNo="shunfeng";
            expressEntity= shunfengService.getRouteInfo(deliverNo,wayBillNo,"");
        }else if (wayBillNo.startsWith("YT")){
            deliverNo="yuantong";
            expressEntity=ytoService.getRouteInfo(deliverNo,wayBillNo,"");
        }else if (wayBillNo.startsWith("JD")){
            deliverNo="jd";
            expressEntity=jdService.getRouteInfo(deliverNo,wayBillNo,"");
        }else {
            deliverNo="jum";
            expressEntity=jumService.getRouteInfo(deliverNo,wayBillNo,"");
        }
        ExpressDTO dto;
        // Status -1 marks "no data" for the app. This differs from the 0 that expressTrace uses
        // for its placeholder.
        if (expressEntity==null){
            dto=new ExpressDTO();
            dto.setExpressNo(wayBillNo);
            dto.setCreateTime(new Date());
            dto.setDeliverNo(deliverNo);
            dto.setLastTime(new Date());
            dto.setStatus(-1);  //该单号暂无物流信息
        }else {
            // Copies eleven entity fields positionally into the DTO constructor, so the argument
            // order must match the constructor if either class changes.
            dto=new ExpressDTO(expressEntity.getExpressId(),expressEntity.getDeliverNo(), expressEntity.getExpressNo(),
                    expressEntity.getOrderNo(), expressEntity.getCreateTime(), expressEntity.getLastTime(),
                    expressEntity.getStatus(), expressEntity.getData(), expressEntity.getIsSubscribe(),
                    expressEntity.getSubscribeCode(), expressEntity.getComplateTime());
        }
        return BaseJsonVo.success(dto);
     }
    /**
     * 圆通推送回调
     */
    @RequestMapping("/YtoCallBackTest")
    @ResponseBody
    public void YtoCallBackTest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        log.info("YTO回调开始。。。。。。");
        // The whole parameter map is logged as JSON before parsing, so malformed pushes can still
        // be inspected.
        log.info("YTO回调开始。。。。。。"+JsonUtils.toJson(request.getParameterMap(),false));
        Map<String, Object> resp = new HashMap<>();
        //解析推送内容
        String txLogisticID = "";
        try {
            Map<String, String[]> params = request.getParameterMap();
            // All four parameters are required. A missing one makes params.get return null,
            // indexing it throws, and the catch block answers with success false and reason "S10".
            String logistics_interface = params.get("logistics_interface")[0];
            String data_digest = params.get("data_digest")[0];
            String type = params.get("type")[0];
            String clientId = params.get("clientId")[0];
            BaseJsonVo js=routeInterface.YtoCallBack(logistics_interface,data_digest,type,clientId);
            // The cast assumes the callback result carries a CallBackWaybillRoute; any other value
            // type throws into the catch block.
            CallBackWaybillRoute route = (CallBackWaybillRoute) js.getValue();
            if (route != null){
                txLogisticID = route.getTxLogisticID();
            }
            // When the callback is not successful, nothing is added to resp, so an empty JSON
            // object is written.
            if (js.isSuccess()){
                resp.put("logisticProviderID", "YTO");
                resp.put("txLogisticID", txLogisticID);
                resp.put("success", true);
            }
            log.info("YTO回调结束。。。。。。");
            response.getWriter().print(JsonUtils.toJson(resp,false));
        } catch (Exception e) {
            log.error(e.getMessage());
            resp.put("logisticProviderID", "YTO");
            // txLogisticID keeps any value read before the exception; otherwise it stays the empty
            // string.
            resp.put("txLogisticID", txLogisticID);
            resp.put("success", false);
            resp.put("reason", "S10");
            response.getWriter().print(JsonUtils.toJson(resp,false));
        }
    }

//  顺丰
    @RequestMapping("/shunfengtraceTest")
    public BaseJsonVo shunfengtraceTest(String billNo,String phone) throws UnsupportedEncodingException {
        return BaseJsonVo.success(shunfengService.getRouteInfo("shunfeng",billNo,phone));
    }

    @RequestMapping("/51traceingTest")
    public BaseJsonVo traceingTest(String billNo,String phone) throws UnsupportedEncodingException {
        // Same lookup pattern as the other test endpoints, but against the 51tracking carrier
        // code, with the phone passed through.
        return BaseJsonVo.success(trackingService.getRouteInfo("51tracking",billNo,phone));
    }

    @RequestMapping("/51traceingCallBack")
    public BaseJsonVo traceingCallBack(String result) throws UnsupportedEncodingException {
        // The carrier code is passed as an empty string; only the result parameter carries the
        // pushed data.
        return BaseJsonVo.success(trackingService.expressCallBack("",result));
    }

    @RequestMapping("/importOrder")
    public BaseJsonVo importOrder(String billNo) throws UnsupportedEncodingException {
        // Returns the service's BaseJsonVo as is instead of wrapping it in success, so a failure
        // status reaches the caller.
        return trackingService.importOrder(billNo);
    }



    /**
     * 顺丰
     */
    @RequestMapping("/shunFengCallback")
    @ResponseBody()
    public void shunFengCallback(@RequestBody SfCallbackRequest request , HttpServletResponse response) throws IOException, UnsupportedEncodingException {
        // The JSON body is bound to SfCallbackRequest and then serialised back to JSON for
        // expressCallBack, so only fields mapped on that class are forwarded.
        log.info("顺丰路由推送响应参数 shunfeng/callback" + "  content:" + JsonUtils.toJson(request,false));
        Map<String, Object> resp=new HashMap<>();
        // Defaults to return_code "1000"; it becomes "0000" only on success. There is no try block
        // here, so an exception propagates and no acknowledgement is written.
        resp.put("return_code", "1000");
        resp.put("return_msg","系统异常");
        BaseJsonVo js=routeInterface.expressCallBack("shunfeng",JsonUtils.toJson(request,false));
        log.info("顺丰回调：" + JsonUtils.toJson(js,false));
        if (js.isSuccess()){
            resp.put("return_code", "0000");
            resp.put("return_msg","成功");
        }
        response.getWriter().print(JsonUtils.toJson(resp,false));
    }


    /**
     * 获取顺丰下发文件内容
     * @return
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    @RequestMapping("/shunFengProduce")
    public BaseJsonVo shunFengProduce() throws IOException, UnsupportedEncodingException {
        // Calls produce with a new Order whose fields this code never sets.
        return shunFenUtils.produce(new Order());
    }

    //中通
    @RequestMapping("/ztoCallback")
    public String ztoCallBack(HttpServletRequest request, HttpServletResponse httpServletResponse){
        // Returns the acknowledgement as the response body string instead of writing to the
        // HttpServletResponse.
        Map<String,String[]> parameterMap = request.getParameterMap();
        log.info("中通快递轨迹推送服务：{}", JsonUtils.toJson(parameterMap,false));

        boolean ok = false;
        // Guards against a null map, a missing "data" key and an empty value array, so a malformed
        // push gives ok false instead of an exception.
        if(parameterMap!= null && parameterMap.containsKey("data") && parameterMap.get("data").length>0){
            BaseJsonVo js = routeInterface.expressCallBack("zto",parameterMap.get("data")[0]);
            // A null callback result counts as failure, as does an unsuccessful one.
            ok = js != null && js.isSuccess();
        }
        Map<String,Object> rtn = new HashMap<>();
        rtn.put("status",ok);
        rtn.put("message",ok ? "接收成功" : "接收失败");
        rtn.put("result",ok ? "接收成功" : "接收失败");
        // statusCode is "200" in both outcomes; the status and message fields carry the real
        // result.
        rtn.put("statusCode","200");
        return JsonUtils.toJson(rtn,false);
    }


    @RequestMapping("jmExpressTest")
    public BaseJsonVo jmExpressTest(String billNo)
    {
        log.info("JUM获取物流22：{}",billNo);
        // Passes null for both the carrier code and the phone, whereas expressTrace passes "jum"
        // and the phone.
        return BaseJsonVo.success(jumService.getRouteInfo(null,billNo,null));
    }


}
