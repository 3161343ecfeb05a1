/*
 * Carries out WeChat Pay operations for the strategy beans that extend it: placing an order,
 * checking payment and refund notifications, querying, closing and refunding. pay builds a PayInfo
 * through WechatPayCommon and hands it to createOrder, which posts the signed XML and parses the
 * reply; pay then signs a second package the client uses to start payment. The query, close and
 * refund calls build their own signing strings with keys in alphabetical order, post XML and parse
 * the reply into a sorted map; query and refund verify its signature with
 * WechatPayCommon.createSign. Every public method reports through a BaseJsonVo that starts as
 * success and may be switched to an error with a message.
 */
package cc.mirifen.mall.service.pay.wechatpay;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.XmlUtils;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sign.AES;
import cc.mirifen.framework.common.utils.sign.EncodeUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.WechatNotifyEntity;
import cc.mirifen.mall.entity.pay.WechatRefundNotifyEntity;
import cc.mirifen.mall.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.mall.service.pay.wechatpay.entity.CreateOrderReturnEntity;
import cc.mirifen.mall.service.pay.wechatpay.entity.PayInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 微信支付
 *
 */

public class WechatPayImpl extends BaseService  {

    /**
     * Returns the client payment parameters on success; on failure the value still carries the
     * send URL, request body and raw reply, so callers can record what was exchanged.
     */
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        PayOutputEntity payOutputEntity = new PayOutputEntity();

        PayInfo payInfo = WechatPayCommon.createPayInfo(inputEntity);
        CreateOrderReturnEntity createOrderReturnEntity = createOrder(payInfo,inputEntity);
        payOutputEntity.setSendUrl(createOrderReturnEntity.getSendUrl());
        payOutputEntity.setSendContent(createOrderReturnEntity.getSendContent());
        payOutputEntity.setReturnContent(createOrderReturnEntity.getReturnContent());
        // Status 1 is the only success value createOrder sets.
        if (createOrderReturnEntity.getStatus() == 1) {
            SortedMap<String, String> finalpackage = new TreeMap<>();
            String appid2 = payInfo.getAppid();
            String timestamp = String.valueOf(DateUtils.nowMillis());
            // The nonce from the order request is reused for the client package rather than
            // drawing a new one.
            String nonceStr2 = payInfo.getNonce_str();
            // The web and mini-program forms pass the prepay id inside package as prepay_id=<id>.
            String prepay_id2 = "prepay_id=" + createOrderReturnEntity.getPrepayId();
            String packages = prepay_id2;
            // App payments (Android and iOS) use lowercase keys including partnerid and prepayid,
            // with the fixed package Sign=WXPay. All other sub-types use the camel-case appId,
            // timeStamp, nonceStr, package and signType set. The TreeMap keeps the keys sorted for
            // createSign.
            if (payInfo.getPay_type_sub_id() == PaySubTypeEnum.WECHAT_SUB_ANDROID_PAY.getValue() ||
                    payInfo.getPay_type_sub_id() == PaySubTypeEnum.WECHAT_SUB_IOS_PAY.getValue()) {
                packages = "Sign=WXPay";
                finalpackage.put("appid", appid2);
                finalpackage.put("noncestr", nonceStr2);
                finalpackage.put("package", packages);
                finalpackage.put("partnerid", payInfo.getMch_id());
                finalpackage.put("prepayid", createOrderReturnEntity.getPrepayId());
                finalpackage.put("timestamp", timestamp);
            } else {
                finalpackage.put("appId", appid2);
                finalpackage.put("timeStamp", timestamp);
                finalpackage.put("nonceStr", nonceStr2);
                finalpackage.put("package", packages);
                finalpackage.put("signType", inputEntity.getSignType());
            }
            //再次签名，这个用于前段去调取微信支付用
            String finalsign = WechatPayCommon.createSign(finalpackage, payInfo.getPayKey());
            payOutputEntity.setAppId(appid2);
            payOutputEntity.setPartnerId(payInfo.getMch_id());
            payOutputEntity.setPrepayId(createOrderReturnEntity.getPrepayId());
            payOutputEntity.setPackages(packages);
            payOutputEntity.setNonceStr(nonceStr2);
            payOutputEntity.setTimeStamp(timestamp);
            payOutputEntity.setSign(finalsign);
            payOutputEntity.setOrderMainNo(inputEntity.getOrderMainNo());
            payOutputEntity.setSignType(inputEntity.getSignType());
            payOutputEntity.setPayJsUrl(createOrderReturnEntity.getMwebUrl());
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());
            payOutputEntity.setPayTypeId(inputEntity.getPayType());
            payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
            payOutputEntity.setPayId(inputEntity.getPayId());
            result.setValue(payOutputEntity);
            logger.info("支付：" + JsonUtils.toJson(payOutputEntity,false));
            return result;
        }else{
            result.setError(createOrderReturnEntity.getMessage());
            result.setValue(payOutputEntity);
            logger.info("支付："+createOrderReturnEntity.getMessage());
            return result;
        }
    }


    /**
     * Posts the signed XML to the request domain and turns the reply into a
     * CreateOrderReturnEntity: status 0 with a message at the first failed check, or status 1 with
     * the prepay id and mweb_url. The checks run in order: empty reply, unparseable or empty map,
     * return_code, result_code, then prepay_id.
     */
    private CreateOrderReturnEntity createOrder(PayInfo payInfo,PayInputEntity payInputEntity) {
        CreateOrderReturnEntity result = new CreateOrderReturnEntity();
        String requestBody = WechatPayCommon.getCreateOrderRequestBody(payInfo);

    // Logs the input without payKey; see toLogJson.
    logger.info(toLogJson(payInputEntity));

        String json =  HttpRequest.httpsPost(payInputEntity.getRequestDomain(),requestBody);
        // Exchange details are stored before any check, so they reach the caller on every failure
        // path too.
        result.setSendUrl(payInputEntity.getRequestDomain());
        result.setSendContent(requestBody);
        result.setReturnContent(json);
        if (json.isEmpty()) {
            result.setStatus(0);
            result.setMessage("调用支付错误：返回值为空");
            return result;
        }
        Map map = XmlUtils.doXMLParse(json);
        if (map==null || map.size()<=0) {
            result.setStatus(0);
            result.setMessage("调用支付错误:返回值空");
            return result;
        }
        String return_code = (String) map.get("return_code");
        String result_code = (String) map.get("result_code");
        String prepay_id = (String) map.get("prepay_id");
        String mwebUrl = (String) map.get("mweb_url");

        // When return_code fails the reason is in return_msg; when result_code fails it is in
        // err_code_des.
        if (!return_code.toUpperCase().equals("SUCCESS")) {
            result.setStatus(0);
            result.setMessage(map.get("return_msg").toString());
            return result;
        }

        if (!result_code.toUpperCase().equals("SUCCESS")) {
            result.setStatus(0);
            result.setMessage(map.get("err_code_des").toString());
            return result;
        }
        if (prepay_id.isEmpty()) {
            result.setStatus(0);
            result.setMessage("调用支付错误:预支付Id为空");
            return result;
        }

        result.setStatus(1);
        result.setReturnCode(return_code);
        result.setMwebUrl(mwebUrl);
        result.setPrepayId(prepay_id);
        return result;
    }

    // 支付参数转为日志用的JSON，不含支付密钥
    private static String toLogJson(PayInputEntity inputEntity) {
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
        filter.getExcludes().add("payKey");
        return JSON.toJSONString(inputEntity, filter);
    }


    /**
     * Succeeds only when return and result codes are both SUCCESS (in any case) and createSign
     * over the notification's map, keyed with its pay key, equals the sign it carried. createSign
     * ignores a sign entry in the map. Anything else ends with the error 支付失败.
     */
    public <T> BaseJsonVo payNotify(T notifyEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        WechatNotifyEntity notifyEntity1 = (WechatNotifyEntity) notifyEntity;
        if (notifyEntity1.getReturnCode().equalsIgnoreCase("SUCCESS") && notifyEntity1.getResultCode().equalsIgnoreCase("SUCCESS")) {
            String   sign = WechatPayCommon.createSign(notifyEntity1.getMap(),notifyEntity1.getPayKey());
            if(sign.equals(notifyEntity1.getSign())){
                return result;
            }
        }
        result.setError("支付失败");
        return result;
    }


    /**
     * Overload for a raw map: it returns success without inspecting the map.
     */
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }


    /**
     * Queries an order's status, using the WeChat transaction id when it is non-empty and
     * otherwise the merchant trade number.
     */
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        String url = "https://api.mch.weixin.qq.com/pay/orderquery";
        String appId = inputEntity.getAppId();
        String mchId = inputEntity.getMchId();
        String nonceStr = WechatPayCommon.createNonceStr();
        String transactionId = inputEntity.getThirdTradeNo();
        String xml;
        if(!transactionId.isEmpty()){
            // The signing string lists keys in alphabetical order, which is the same string
            // createSign would build for these fields.
            String signTemp = "appid=" + appId + "&" +
                    "mch_id=" + mchId + "&" +
                    "nonce_str=" + nonceStr + "&" +
                    "transaction_id=" + transactionId + "&" +
                    "key=" + inputEntity.getPayKey();
            String sign = MD5.sign(signTemp).toUpperCase();
            xml = "<xml>" +
                    "<appid>" + appId + "</appid>" +
                    "<mch_id>" + mchId + "</mch_id>" +
                    "<nonce_str>" + nonceStr + "</nonce_str>" +
                    "<transaction_id>" + transactionId + "</transaction_id>" +
                    "<sign>" + sign + "</sign>" +
                    "</xml> ";
        } else  {
            String signTemp = "appid=" + appId + "&" +
                    "mch_id=" + mchId + "&" +
                    "nonce_str=" + nonceStr + "&" +
                    "out_trade_no=" + inputEntity.getTradeNo() + "&" +
                    "key=" + inputEntity.getPayKey();
            String sign = MD5.sign(signTemp).toUpperCase();
            xml = "<xml>" +
                    "<appid>" + appId + "</appid>" +
                    "<mch_id>" + mchId + "</mch_id>" +
                    "<nonce_str>" + nonceStr + "</nonce_str>" +
                    "<out_trade_no>" + inputEntity.getTradeNo() + "</out_trade_no>" +
                    "<sign>" + sign + "</sign>" +
                    "</xml> ";
        }
        String s = HttpRequest.httpsPost(url,xml);

        SortedMap<String ,String > resultMap = XmlUtils.doXMLParseSort(s);
        // The parsed reply is set as the value before the checks, so it is returned even with an
        // error.
        result.setValue(resultMap);
        if (resultMap.get("return_code").equalsIgnoreCase("SUCCESS")) {
            // A paid order needs return_code, result_code and trade_state all SUCCESS, and then a
            // matching signature.
            if (resultMap.get("result_code").equalsIgnoreCase("SUCCESS") && resultMap.get("trade_state").equalsIgnoreCase("SUCCESS")) {
                String sign = resultMap.get("sign");
                String sign1 = WechatPayCommon.createSign(resultMap,inputEntity.getPayKey());
                if(sign.equals(sign1)){
                    result.setValue(resultMap);
                }else {
                    result.setError("签名错误");
                }
            } else {
                result.setError("获取支付数据错误");
            }
        } else {
            result.setError("获取支付数据错误");
        }
        return result;
    }


    /**
     * Closes an order by merchant trade number. Success needs return_code SUCCESS in any case and
     * a result_code equal to SUCCESS exactly.
     */
    public BaseJsonVo payClose(PayInputEntity inputEntity)  {
        BaseJsonVo result = BaseJsonVo.success("");
        String url = "https://api.mch.weixin.qq.com/pay/closeorder";
        String appId = inputEntity.getAppId();
        String mchId = inputEntity.getMchId();
        String nonceStr = WechatPayCommon.createNonceStr();
        String tradeId = inputEntity.getTradeNo();
        String signTemp = "appid=" + appId + "&" +
                "mch_id=" + mchId + "&" +
                "nonce_str=" + nonceStr + "&" +
                "out_trade_no=" + tradeId + "&" +
                "key=" + inputEntity.getPayKey();
        String sign = MD5.sign(signTemp).toUpperCase();
        String xml = "<xml>" +
                "<appid>" + appId + "</appid>" +
                "<mch_id>" + mchId + "</mch_id>" +
                "<nonce_str>" + nonceStr + "</nonce_str>" +
                "<out_trade_no>" + tradeId + "</out_trade_no>" +
                "<sign>" + sign + "</sign>" +
                "</xml>";
        String s = HttpRequest.httpsPost(url,xml);

        SortedMap<String ,String > resultMap = XmlUtils.doXMLParseSort(s);
        if ((resultMap.get("return_code").equalsIgnoreCase("SUCCESS")) && (resultMap.containsKey("result_code")) && (resultMap.get("result_code").equals("SUCCESS"))) {
            return result;
        }
        logger.info("=========关闭微信订单失败=========");
        // Generic failure message, replaced by 订单已支付 when err_code is ORDERPAID, so callers can
        // tell an already paid order from other failures.
        result.setError("暂时无法取消");
        if(resultMap.containsKey("err_code") && resultMap.get("err_code").equalsIgnoreCase("ORDERPAID")){
            result.setError("订单已支付");
        }

        return result;
    }


    /**
     * Requests a refund of the refund amount out of the pay amount, both sent in the smallest
     * unit: 5.00 of 20.00 goes as refund_fee 500 and total_fee 2000. op_user_id is filled with the
     * merchant id.
     */
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        String url = "https://api.mch.weixin.qq.com/secapi/pay/refund";
        String appId = inputEntity.getAppId();
        String mchId = inputEntity.getMchId();
        String nonceStr = WechatPayCommon.createNonceStr();

        // Keys are in alphabetical order, so this string equals what createSign would produce for
        // these fields.
        String signTemp = "appid=" + appId + "&" +
                "mch_id=" + mchId + "&" +
                "nonce_str=" + nonceStr + "&" +
                "op_user_id=" + mchId + "&" +
                "out_refund_no=" + inputEntity.getRefundBillNo() +  "&" +
                "out_trade_no=" + inputEntity.getTradeNo() +  "&" +
                "refund_fee=" + PriceUtils.multiply(inputEntity.getRefundAmount(),100).intValue() +  "&" +
                "total_fee=" + PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue() +  "&" +
                "key=" + inputEntity.getPayKey();
        String sign = MD5.sign(signTemp).toUpperCase();
        String xml = "<xml>" +
                "<appid>" + appId + "</appid>" +
                "<mch_id>" + mchId + "</mch_id>" +
                "<nonce_str>" + nonceStr + "</nonce_str>" +
                "<op_user_id>" + mchId + "</op_user_id>" +
                "<out_refund_no>" + inputEntity.getRefundBillNo()  + "</out_refund_no>" +
                "<out_trade_no>" + inputEntity.getTradeNo()  + "</out_trade_no>" +
                "<refund_fee>" + PriceUtils.multiply(inputEntity.getRefundAmount(),100).intValue() + "</refund_fee>" +
                "<total_fee>" + PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue() + "</total_fee>" +
                "<sign>" + sign + "</sign>" +
                "</xml>";

        // The request XML is kept on the input entity before sending.
        inputEntity.setEntity(xml);

        // The refund goes through wechatRefundHttps with the refund certificate file and merchant
        // id, rather than the plain httpsPost used by the other calls.
        String s = HttpRequest.wechatRefundHttps(url,xml,inputEntity.getRefundCertFile(),inputEntity.getMchId());

        logger.info("++++++++++++++++++++wechatPayImpl.payRefund++++++++++++++++++inputEntity={},xml={},wechatResult={}",
                new Object[]{toLogJson(inputEntity), xml, s});

        // Checks run in order: no reply, any FAIL in the raw text, return_code, result_code, then
        // signature. Each failure returns at once with an error, and after the first check the
        // parsed reply is also set as value.
        if (s == null || s.isEmpty()){
            result.setError("请求失败");
            return result;
        }
        // A FAIL anywhere in the raw text ends the call, with the whole reply as the error
        // message.
        if(s.contains("FAIL")){
            result.setError(s);
            result.setValue(XmlUtils.doXMLParseSort(s));
            return result;
        }
        SortedMap<String,String> resultMap = XmlUtils.doXMLParseSort(s);
        if (!resultMap.get("return_code").equalsIgnoreCase("SUCCESS")) {
            result.setError("签名失败");
            result.setValue(resultMap);
            return result;
        }
        if (!resultMap.get("result_code").equalsIgnoreCase("SUCCESS") ) {
            result.setError("提交业务失败");
            result.setValue(resultMap);
            return result;
        }
        String  retSign = resultMap.get("sign");
        // On a matching signature the map is converted into a WechatRefundReturnEntity for the
        // caller.
        if (retSign.equals(WechatPayCommon.createSign(resultMap,inputEntity.getPayKey()))) {
            result.setValue(ObjectConvert.mapConvertToObject(resultMap,WechatRefundReturnEntity.class));
            return result;
        } else {
            result.setError("签名错误");
            result.setValue(resultMap);
            return result;
        }
    }


    /**
     * Reads a refund notification once return_code is SUCCESS. req_info is Base64-decoded,
     * decrypted with AES using the MD5 of the pay key, parsed as XML and mapped onto a new
     * WechatRefundNotifyEntity.
     */
    public  <T> BaseJsonVo refundNotify(T notifyInputEntity)   {
        BaseJsonVo result = BaseJsonVo.success("");
        WechatRefundNotifyEntity refundNotifyEntitytemp = (WechatRefundNotifyEntity) notifyInputEntity;
        if (!"SUCCESS".equalsIgnoreCase(refundNotifyEntitytemp.getReturnCode())) {
            result.setError("退款通知错误");
            return result;
        }
        String reqInfo = EncodeUtils.base64Decode1(refundNotifyEntitytemp.getReqInfo());


        String key = MD5.sign(refundNotifyEntitytemp.getPayKey()); //解密密钥为支付密钥的MD5

        reqInfo = AES.decryptor(key,reqInfo);

        Map<String, String> map = XmlUtils.doXMLParse(reqInfo);

        WechatRefundNotifyEntity refundNotifyEntity = ObjectConvert.mapConvertToObject(map, WechatRefundNotifyEntity.class);

        // The envelope fields are copied from the outer notification onto the decrypted entity, so
        // the result holds both.
        refundNotifyEntity.setReturnCode(refundNotifyEntitytemp.getReturnCode());
        refundNotifyEntity.setReturnMsg(refundNotifyEntitytemp.getReturnMsg());
        refundNotifyEntity.setAppId(refundNotifyEntitytemp.getAppId());
        refundNotifyEntity.setMchId(refundNotifyEntitytemp.getMchId());
        refundNotifyEntity.setNonceStr(refundNotifyEntitytemp.getNonceStr());
        refundNotifyEntity.setReqInfo(refundNotifyEntitytemp.getReqInfo());

        result.setValue(refundNotifyEntity);
        return result;
    }



}
