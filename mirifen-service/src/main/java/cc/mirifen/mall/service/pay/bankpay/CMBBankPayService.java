/*
 * Runs one bank payment channel. For each call it builds the request parameters with
 * CMBBankPayComon, posts them over HTTPS with HttpRequest, URL-decodes the reply and splits it on
 * '&' and the first '=' into a key map, then turns response codes into a BaseJsonVo. pay returns a
 * PayOutputEntity holding prepay fields; payNotify checks an MD5 form signature; paySearch maps
 * the order's trade status to error messages, and payClose relies on it. payRefund, refundOrder
 * and refundQuery handle refunds, with refundOrder falling back to refundQuery for two trade
 * statuses. No state is kept between calls; results travel back in BaseJsonVo and in fields set on
 * the passed PayInputEntity.
 */
package cc.mirifen.mall.service.pay.bankpay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Spring bean registered under the name "bankPay.bankSubCMBPay" and implementing
 * PayStrategyInterface, so it can be looked up by that name among the payment strategies.
 */
@Component("bankPay.bankSubCMBPay")
public class CMBBankPayService extends BaseService implements PayStrategyInterface {

    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        // Starts as success; only the failure branch below sets an error, so a reply with code
        // A001 leaves it successful.
        BaseJsonVo result = BaseJsonVo.success("");

        //组装参数
        Map<String, Object> resultMap = CMBBankPayComon.createBankPayInfo(inputEntity);
        String bankPayInfoString = CMBBankPayComon.getNamValStr(resultMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.pay-------bankPayInfoString={}", bankPayInfoString);

        try {
            PayOutputEntity payOutputEntity = null;
            // Unlike the other calls, the target URL comes from the input entity rather than a
            // fixed address.
            String cmbResult = HttpRequest.httpsPost(inputEntity.getRequestDomain(), bankPayInfoString);
            // The whole body is decoded once before splitting, so keys and values in the map are
            // already plain text.
            cmbResult = URLDecoder.decode(cmbResult, "UTF-8");
            String[] cmbResultList = cmbResult.split("&");

            Map<String, Object> map = new HashMap<>();
            // Each segment is cut at its first '=', so "tn=a=b" gives key "tn" and value "a=b"; a
            // repeated key keeps its last value, and a segment with no '=' makes substring throw
            // with index -1.
            for (String s : cmbResultList) {
                int index = s.indexOf("=");
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                map.put(key, value);
            }

            if (map != null) {
                payOutputEntity = new PayOutputEntity();

                //请求成功
                if ("A001".equals(map.get("responseCode").toString())) {
                    logger.info("------------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.pay 进入到请求成功---------map={}", JSON.toJSONString(map));
                    String tn = map.get("tn").toString();

                    // Every key read with toString in this branch must be present in the reply,
                    // otherwise a NullPointerException ends the call.
                    payOutputEntity.setAppId(map.get("wxAppId").toString());
                    payOutputEntity.setSign(map.get("paySign").toString());
                    payOutputEntity.setNonceStr(map.get("nonceStr").toString());
                    // packages carries the prepay id in "prepay_id=<id>" form, while prepayId
                    // below holds the bare id.
                    payOutputEntity.setPackages("prepay_id=" + map.get("prepay_id").toString());
                    payOutputEntity.setPrepayId(map.get("prepay_id").toString());
                    payOutputEntity.setSignType(map.get("signType").toString());
                    payOutputEntity.setPartnerId(map.get("mhtSubMchId").toString());
                    // Takes the part after the first '=' inside the tn value; for tn "x=123" the
                    // timestamp becomes "123", and a tn with no '=' throws
                    // ArrayIndexOutOfBoundsException.
                    payOutputEntity.setTimeStamp(tn.split("=")[1]);
                    payOutputEntity.setOrderMainNo(map.get("mhtOrderNo").toString());
                    payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());

                    // The stored status ends as 5, because this assignment replaces the enum value
                    // set on the line above.
                    payOutputEntity.setStatus(5);
                }
                //请求失败
                else {
                    logger.error("============request cmb bank  error" + map.get("responseMsg").toString());
                    result.setError("request cmb bank  error" + map.get("responseMsg").toString());
                    // Casts instead of toString, so absent keys become null here rather than
                    // throwing; responseMsg above must still be present.
                    payOutputEntity.setOrderMainNo((String) map.get("mhtOrderNo"));
                    payOutputEntity.setAppId((String) map.get("wxAppId"));
                    payOutputEntity.setSign((String) map.get("paySign"));
                    payOutputEntity.setPrepayId((String) map.get("prepay_id"));
                    payOutputEntity.setSignType((String) map.get("signType"));
                    // Status 4 marks the failed request; the entity is still returned alongside
                    // the error.
                    payOutputEntity.setStatus(4);
                }

                // Filled for both branches so the caller can record what was sent, where to, and
                // what came back.
                payOutputEntity.setPayId(inputEntity.getPayId());
                payOutputEntity.setPayTypeId(inputEntity.getPayType());
                payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
                payOutputEntity.setMessage(map.get("responseMsg").toString());
                // The request string is decoded again so sendContent stores readable parameters.
                payOutputEntity.setSendContent(URLDecoder.decode(bankPayInfoString, "UTF-8"));
                payOutputEntity.setSendUrl(inputEntity.getRequestDomain());
                payOutputEntity.setReturnContent(cmbResult);
            }
            // The entity is attached even when an error was set, so callers see both the message
            // and the raw exchange.
            result.setValue(payOutputEntity);
            logger.info("=========cc.lechun.mall.service.pay.bankpay.CMBBankPayService.pay=======cmbResult={}", URLDecoder.decode(cmbResult, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        // This generic overload returns null; notifications are handled by the Map overload below.
        return null;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        BaseJsonVo result = BaseJsonVo.success("");

        //获取请求内签名字符串
        String cmbSign = map.get("signature").toString();
        //获取商户公钥字符串
        String publicKey = map.get("publicKey").toString();

        //移除请求内签名字符串和商户公钥字符串
        map.remove("signature");
        // Both entries must be gone before signing, since the MD5 is computed over every remaining
        // key; leaving them in would change the digest and fail every check.
        map.remove("publicKey");

        //验签
        logger.info("======cmbPayNotify=======map={}", JSON.toJSONString(map));
        // A missing signature or publicKey key throws NullPointerException at toString above,
        // before any check runs.
        String mhtSignature = CMBBankPayComon.getFormDataParamMD5(map, publicKey, "UTF-8");
        if (cmbSign.equals(mhtSignature)) {
            return result;
        } else {
            result.setError("签名错误");
            return result;
        }

    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        // Queries always go to this fixed address, whatever request domain the input carries.
        String paySearchUrl = "https://ipaynow.acquire.cmbchina.com/";

        //组装参数
        Map<String, Object> resultMap = CMBBankPayComon.bankPaySearch(inputEntity);
        String bankPaySearchParam = CMBBankPayComon.getNamValStr(resultMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch-------bankPaySearchParam={}", bankPaySearchParam);

        try {
            String bankPaySearchResult = HttpRequest.httpsPost(paySearchUrl, bankPaySearchParam);
            bankPaySearchResult = URLDecoder.decode(bankPaySearchResult, "UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch=======bankPaySearchResult={}", bankPaySearchResult);
            String[] bankPaySearchList = bankPaySearchResult.split("&");

            Map<String, Object> map = new HashMap<>();
            for (String s : bankPaySearchList) {
                int index = s.indexOf("=");
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                map.put(key, value);
            }

            logger.info("-=-=-=-=-=-=-=-cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch.map-=-=-=-=-=-=-=map={}", JSON.toJSONString(map));

            // transStatus decides the outcome only when responseCode is A001; for example A001
            // with transStatus A002 returns the "订单支付失败" error.
            if (map == null) {
                return result;
            }

            if ("A001".equals(map.get("responseCode").toString())) { //请求成功
                if ("A001".equals(map.get("transStatus").toString())) {
                    return result;
                } else if ("A00I".equals(map.get("transStatus").toString())) {
                    result.setError("订单未处理");
                    return result;
                } else if ("A002".equals(map.get("transStatus").toString())) {
                    result.setError("订单支付失败");
                    return result;
                } else {
                    result.setError("交易关闭");
                    return result;
                }
            } else { //请求失败
                logger.info("-=-=-=-=-=-=-=-cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.paySearch.responseMsg-=-=-=-=-=-=-=responseMsg={}", map.get("responseMsg").toString());
                // A failed request passes the gateway's own responseMsg back as the error.
                result.setError(map.get("responseMsg").toString());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setError("支付查询异常");
            return result;
        }
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        //已成功，直接返回暂时无法取消
        if (inputEntity.isSuccess()) {
            result.setError("暂时无法取消");
        } else {
            // The order is queried first; if the gateway reports it paid, closing is refused with
            // the same message.
            result = paySearch(inputEntity);
            if (result.isSuccess()) {
                result.setError("暂时无法取消");
            }
            //不成功则生成新的退款单号
            else {
                if (!result.isSuccess()) {
                    // Sets a fresh unique refund bill number on the caller's entity whenever the
                    // query did not succeed, whatever the reason.
                    inputEntity.setRefundBillNo(IDGenerate.getUniqueIdStr());
                }
                // Only the three trade-status messages from paySearch count as closable and turn
                // into success; a request failure or "支付查询异常" keeps its error.
                if ("订单未处理".equals(result.getError_msg()) || "订单支付失败".equals(result.getError_msg()) || "交易关闭".equals(result.getError_msg())) {
                    result = BaseJsonVo.success("");
                }
            }
        }
        return result;
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        String payRefundUrl = "https://ipaynow.acquire.cmbchina.com/refund/refundOrder";
        //组装请求参数
        Map<String, Object> resultMap = CMBBankPayComon.createBankRefundInfo(inputEntity);
        String refundParam = CMBBankPayComon.getNamValStr(resultMap);
        // The encoded refund request is stored on the input entity before sending, so the caller
        // keeps it even if the post fails.
        inputEntity.setEntity(refundParam);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.payRefund-------refundParam={}", refundParam);

        try {
            //发送到招商退款服务器
            String cmbRefundResult = HttpRequest.httpsPost(payRefundUrl, refundParam);
            cmbRefundResult = URLDecoder.decode(cmbRefundResult, "UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.payRefund=======cmbRefundResult={}", cmbRefundResult);


            //查询单笔退单交易状态
            String bankRefundQueryUrl = "https://ipaynow.acquire.cmbchina.com/refund/refundQuery";
            //组装参数
            Map<String, Object> bankRefundQueryMap = CMBBankPayComon.bankRefundQuery(inputEntity);
            String bankRefundQueryParam = CMBBankPayComon.getNamValStr(bankRefundQueryMap);
            logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.bankRefundQuery-------bankRefundQueryParam={}", bankRefundQueryParam);
            //发送到招商退款查询服务器
            String bankRefundQueryResult = HttpRequest.httpsPost(bankRefundQueryUrl, bankRefundQueryParam);
            bankRefundQueryResult = URLDecoder.decode(bankRefundQueryResult, "UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.bankRefundQuery=======bankRefundQueryResult={}", bankRefundQueryResult);

            //对退款交易返回请求数据进行封装
            String[] cmbResultList = cmbRefundResult.split("&");
            Map<String, Object> map = new HashMap<>();
            for (String s : cmbResultList) {
                int index = s.indexOf("=");
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                map.put(key, value);
            }

            if(map==null){
                return result;
            }
            // R000 is the only success code here; any other code returns responseMsg as the error
            // and the whole parsed map as the value.
            if ("R000".equals(map.get("responseCode").toString())) {

                WechatRefundReturnEntity refundReturnEntity = new WechatRefundReturnEntity();
                refundReturnEntity.setRefunBillNo(map.get("mhtRefundNo").toString());
                refundReturnEntity.setThirdRefundId(map.get("nowPayOrderNo").toString());
                refundReturnEntity.setRefundFee(map.get("amount").toString());
                // No coupon breakdown is read from the reply, so both coupon fields are fixed at
                // "0".
                refundReturnEntity.setCouuponRefundFee("0");
                refundReturnEntity.setCouponRefundCount("0");
                result.setValue(refundReturnEntity);
                return result;
            } else {
                logger.info("-=-=-=-=-=-=-=-cmbBankPay.payRefund.responseMsg-=-=-=-=-=-=-=responseMsg={}", map.get("responseMsg").toString());
                result.setError(map.get("responseMsg").toString());
                result.setValue(map);
                return result;
            }
        } catch (Exception e) {
            // Any exception, including a missing key during parsing, becomes "退款请求异常" with no
            // value.
            e.printStackTrace();
            result.setError("退款请求异常");
            return result;
        }
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        // Always returns null.
        return null;
    }

    //退款
    public BaseJsonVo refundOrder(PayInputEntity inputEntity) {

        BaseJsonVo result = BaseJsonVo.success("");
        String refundOrderUrl = "https://ipaynow.acquire.cmbchina.com/refund/refundOrder";
        //组装参数
        Map<String, Object> resultOrderMap = CMBBankPayComon.createBankRefundOrder(inputEntity);
        String resultOrderParam = CMBBankPayComon.getNamValStr(resultOrderMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundOrder-------resultOrderParam={}", resultOrderParam);

        try {
            //发送到招行退款服务器
            String refundOrderResult = HttpRequest.httpsPost(refundOrderUrl, resultOrderParam);
            refundOrderResult = URLDecoder.decode(refundOrderResult, "UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundOrder=======refundOrderResult={}", refundOrderResult);

            String[] refundOrderList = refundOrderResult.split("&");
            Map<String, Object> map = new HashMap<>();
            for (String s : refundOrderList) {
                int index = s.indexOf("=");
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                map.put(key, value);
            }

            if (map == null) {
                return result;
            }
            // Success needs both responseCode R000 and tradeStatus A001; a reply with tradeStatus
            // A001 but another response code falls to the final else and returns "退款失败".
            if ("R000".equals(map.get("responseCode").toString()) && "A001".equals(map.get("tradeStatus").toString())) {
                return result;
            } else if ("A002".equals(map.get("tradeStatus").toString())) {
                result.setError("暂时无法取消");
                return result;
            } else if ("A003".equals(map.get("tradeStatus").toString()) || "A004".equals(map.get("tradeStatus").toString())) {
                result = refundQuery(inputEntity);//查询退款交易接口
                logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundOrder=======refundQueryResult={}", result);
                return result;
            }else{
                result.setError("退款失败");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Execution continues to the return below, so the result carries this error.
            result.setError("退款请求异常");
        }
        return result;
    }

    //查询退款结果
    public BaseJsonVo refundQuery(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        String refundQueryUrl = "https://ipaynow.acquire.cmbchina.com/refund/refundQuery";

        //组装参数
        Map<String, Object> refundQueryMap = CMBBankPayComon.refundQuery(inputEntity);
        String refundQueryParam = CMBBankPayComon.getNamValStr(refundQueryMap);
        logger.info("------cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundQuery-------refundQueryParam={}", refundQueryParam);

        try {
            //发送到招行退款查询服务器
            String refundQueryResult = HttpRequest.httpsPost(refundQueryUrl, refundQueryParam);
            refundQueryResult = URLDecoder.decode(refundQueryResult, "UTF-8");
            logger.info("=========cc.mirifen.mall.service.pay.bankpay.CMBBankPayService.refundQuery=======refundQueryResult={}", refundQueryResult);

            String[] refundQueryList = refundQueryResult.split("&");
            Map<String, Object> map = new HashMap<>();
            for (String s : refundQueryList) {
                int index = s.indexOf("=");
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                map.put(key, value);
            }

            if (map == null) {
                return result;
            }

            // Anything other than R000 with tradeStatus A001 is reported as "暂时无法取消".
            if ("R000".equals(map.get("responseCode").toString()) && "A001".equals(map.get("tradeStatus").toString())) {
                return result;
            } else {
                result.setError("暂时无法取消");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setError("退款查询异常");
        }
        return result;
    }



    //创建退款签名字符串
    private String createRefundSign(PayInputEntity inputEntity) {
        Map<String, Object> signMap = new HashMap<>();
        // The refund amount is scaled by 100 and cut to an int, so 12.34 becomes 1234.
        signMap.put("amount", PriceUtils.multiply(inputEntity.getRefundAmount(), 100).intValue());
        signMap.put("appId", inputEntity.getPayKey());
        signMap.put("funcode", "R001");
        signMap.put("mhtCharset", inputEntity.getCharset());
        signMap.put("mhtOrderNo", inputEntity.getTradeNo());
        signMap.put("mhtRefundNo", inputEntity.getRefundBillNo());

        // The digest is built by the shared helper from these six fields, the input's public key
        // and its charset.
        String signStr = CMBBankPayComon.getFormDataParamMD5(signMap, inputEntity.getPublicKey(), inputEntity.getCharset());

        return signStr;
    }
}
