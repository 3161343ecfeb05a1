/*
 * Builds signed parameter maps for a bank aggregated-payment gateway: order creation, order query,
 * refund, refund queries, order-cancel refund, and the reconciliation token, bill summary and bill
 * download. The order and refund builders put raw values into a HashMap, sign them with
 * getFormDataParamMD5, then overwrite every key with its URL-encoded value and add mhtSignature.
 * So the signature covers unencoded text while the returned map holds encoded text. The bill
 * builders go through signBillParam, which signs and copies values as plain strings. Every method
 * is static and shares only the UTF8 constant.
 */
package cc.mirifen.mall.service.pay.bankpay;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.service.pay.bankpay.entity.BankPayInfo;
import cc.mirifen.mall.service.pay.wechatpay.WechatPayCommon;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class CMBBankPayComon {

    /**
     * Charset name used both when hashing for signatures and when URL-encoding field values, so
     * the signed and sent forms agree on encoding.
     */
    public static final String UTF8 = "UTF-8";
    /**
     * 创建订单
     * @param inputEntity
     * @return
     */
    public static Map<String, Object> createBankPayInfo(PayInputEntity inputEntity) {
        // The map is filled twice: first with raw values for signing, then each key is put again
        // with its URL-encoded form, replacing the raw value since a HashMap keeps one value per
        // key.
        Map<String, Object> bankPayMap=new HashMap<>();
        try {
            bankPayMap.put("appId", inputEntity.getPayKey());   //商户号
            bankPayMap.put("funcode","WP001");    //交易代码：聚合支付主扫交易定义为wp001。微信公众号/服务号、支付宝生活号、招行APP跳转
            bankPayMap.put("version","1.0.0");  //版本号	VersionCode
            bankPayMap.put("mhtOrderNo",inputEntity.getTradeNo());    //商户订单号
            bankPayMap.put("mhtOrderName",inputEntity.getBody());  //商户订单名称
            bankPayMap.put("mhtOrderType","05");  //商户订单类型 必须填写：固定填写05 （微信公众号/服务号）
            bankPayMap.put("mhtCurrencyType","156");   //商户订单币种类型，156 ：代表人民币
            // Yuan to fen: the amount is multiplied by 100 and intValue drops any fractional part,
            // so 25.5 becomes 2550; the raw Integer is what enters the signature.
            bankPayMap.put("mhtOrderAmt",PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue());  //商户订单总额 单位置为为分，尾部不可带小数点，1.0元应写为100 最大金额不超过100000000分（100W元）
            bankPayMap.put("mhtOrderDetail",inputEntity.getBody());    //商户订单详情
            bankPayMap.put("mhtOrderTimeOut",inputEntity.getTimeOut());    //商户订单超时时间
            bankPayMap.put("mhtOrderStartTime", DateUtils.formatDate(inputEntity.getOrderCreateTime(),"yyyyMMddHHmmss"));    //商户订单开始时间
            bankPayMap.put("notifyUrl",inputEntity.getNotifyUrl());  //服务器通知URL

            // Only JSAPI and MINI add device fields; any other trade type, including null, leaves
            // deviceType, oriMhtOrderAmt and discountAmt out of both the signed set and the
            // result. Writing the literal first keeps a null trade type from throwing.
            if("JSAPI".equals(inputEntity.getTradeType())){
                bankPayMap.put("deviceType","0600");   //设备类型   微信公众号/服务号（0600）
            }else if("MINI".equals(inputEntity.getTradeType())){
                bankPayMap.put("deviceType","14");  //小程序（14）
                // For MINI the original amount equals the order amount, and the discount is fixed
                // at zero.
                bankPayMap.put("oriMhtOrderAmt",PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue()); //原始交易金额
                bankPayMap.put("discountAmt",0);    //折扣金额
            }
            bankPayMap.put("mhtCharset",inputEntity.getCharset());  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankPayMap.put("payChannelType","13"); //支付渠道类型

            bankPayMap.put("outputType","1");   //输出类型 - 输出类型 0-商户自填 1-商户上送公众号或支付宝生活号appid 2-商户上送微信appid
            bankPayMap.put("mhtSubAppId",inputEntity.getAppId());    //商户子Appid 0-商户自填（无需上送）,1-商户上送公众号或支付宝生活号appid ,2-商户上送微信appid,outputType为1 时此项为必输项 如果outputType =1并且mhtSubAppId 没有上送，则认为是外部api接口调用模式，将会由收单行开通支付宝或者微信发起交易
            bankPayMap.put("consumerId",inputEntity.getOpenId());  //用户标识  微信公众号/服务号/小程序 时必须上送用户的openid
            bankPayMap.put("mhtLimitPay","0"); //是否允许用户使用信用卡：0 支持 1 不支持。默认为支持。

            bankPayMap.put("mhtSignType",inputEntity.getSignType());  //商户交易签名方式 MD5
            // Signed now, before any encoding: the string covers every non-null raw field above,
            // mhtSignType included, and cannot include mhtSignature because that key is added only
            // at the end.
            String mhtSignature = getFormDataParamMD5(bankPayMap, inputEntity.getPublicKey(), UTF8);
            // From here each field is replaced by its URL-encoded form. URLEncoder.encode throws
            // NullPointerException on a null argument, so a missing pay key, trade number, body,
            // notify URL, charset, app id, open id or sign type fails in this block.
            bankPayMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));   //商户号
            bankPayMap.put("funcode",URLEncoder.encode("WP001",UTF8));    //交易代码：聚合支付主扫交易定义为wp001。微信公众号/服务号、支付宝生活号、招行APP跳转
            bankPayMap.put("version", URLEncoder.encode("1.0.0",UTF8));  //版本号	VersionCode
            bankPayMap.put("mhtOrderNo",URLEncoder.encode(inputEntity.getTradeNo(),UTF8));    //商户订单号
            bankPayMap.put("mhtOrderName",URLEncoder.encode(inputEntity.getBody(),UTF8));  //商户订单名称
            bankPayMap.put("mhtOrderType",URLEncoder.encode("05",UTF8));  //商户订单类型 必须填写：固定填写05 （微信公众号/服务号）
            bankPayMap.put("mhtCurrencyType",URLEncoder.encode("156",UTF8));   //商户订单币种类型，156 ：代表人民币
            // Recomputed from the same input, so the encoded amount is the text form of the
            // Integer that was signed.
            bankPayMap.put("mhtOrderAmt",URLEncoder.encode(String.valueOf(PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue()),UTF8));  //商户订单总额 单位置为为分，尾部不可带小数点，1.0元应写为100 最大金额不超过100000000分（100W元）
            bankPayMap.put("mhtOrderDetail",URLEncoder.encode(inputEntity.getBody(),UTF8));    //商户订单详情
            bankPayMap.put("mhtOrderTimeOut",URLEncoder.encode(String.valueOf(inputEntity.getTimeOut()),UTF8));    //商户订单超时时间
            bankPayMap.put("mhtOrderStartTime", URLEncoder.encode(DateUtils.formatDate(inputEntity.getOrderCreateTime(),"yyyyMMddHHmmss"),UTF8));    //商户订单开始时间
            bankPayMap.put("notifyUrl",URLEncoder.encode(inputEntity.getNotifyUrl(),UTF8));  //服务器通知URL

            if("JSAPI".equals(inputEntity.getTradeType())){
                bankPayMap.put("deviceType",URLEncoder.encode("0600",UTF8));   //设备类型   微信公众号/服务号（0600）
            }else if("MINI".equals(inputEntity.getTradeType())){
                bankPayMap.put("deviceType",URLEncoder.encode("14",UTF8));  //小程序（14）
                bankPayMap.put("oriMhtOrderAmt",URLEncoder.encode(String.valueOf(PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue()),UTF8)); //原始交易金额
                bankPayMap.put("discountAmt",URLEncoder.encode("0",UTF8));    //折扣金额
            }
            bankPayMap.put("mhtCharset",URLEncoder.encode(inputEntity.getCharset(),UTF8));  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankPayMap.put("payChannelType",URLEncoder.encode("13",UTF8)); //支付渠道类型

            bankPayMap.put("outputType",URLEncoder.encode("1",UTF8));   //输出类型 - 输出类型 0-商户自填 1-商户上送公众号或支付宝生活号appid 2-商户上送微信appid
            bankPayMap.put("mhtSubAppId",URLEncoder.encode(inputEntity.getAppId(),UTF8));    //商户子Appid 0-商户自填（无需上送）,1-商户上送公众号或支付宝生活号appid ,2-商户上送微信appid,outputType为1 时此项为必输项 如果outputType =1并且mhtSubAppId 没有上送，则认为是外部api接口调用模式，将会由收单行开通支付宝或者微信发起交易
            bankPayMap.put("consumerId",URLEncoder.encode(inputEntity.getOpenId(),UTF8));  //用户标识  微信公众号/服务号/小程序 时必须上送用户的openid
            bankPayMap.put("mhtLimitPay",URLEncoder.encode("0",UTF8)); //是否允许用户使用信用卡：0 支持 1 不支持。默认为支持。

            bankPayMap.put("mhtSignType",URLEncoder.encode(inputEntity.getSignType(),UTF8));  //商户交易签名方式 MD5
            // The signature goes in last, URL-encoded like the other fields.
            bankPayMap.put("mhtSignature",URLEncoder.encode(mhtSignature,UTF8));  //商户签名
        } catch (Exception e) {
            // Any failure, including a null field during encoding, is rethrown unchecked, so this
            // builder either returns the fully built map or throws.
            throw new RuntimeException(e);
        }
        return bankPayMap;
    }

    /**
     * 订单查询 包括刷卡支付和扫码支付
     * @param inputEntity
     * @return
     */
    public static Map<String, Object> bankPaySearch(PayInputEntity inputEntity) {
        // Order query (funcode MQ002): the same sign-then-encode sequence as order creation, over
        // funcode, version, deviceType, appId, mhtOrderNo, mhtCharset and mhtSignType.
        Map<String, Object> bankPaySearchMap=new HashMap<>();
        try {
            bankPaySearchMap.put("funcode","MQ002");    //交易代码
            bankPaySearchMap.put("version","1.0.0");  //版本号	VersionCode

            if("JSAPI".equals(inputEntity.getTradeType())){
                bankPaySearchMap.put("deviceType","0600");   //设备类型   微信公众号/服务号（0600）
            }else if("MINI".equals(inputEntity.getTradeType())){
                bankPaySearchMap.put("deviceType","14");  //小程序（14）
            }
            bankPaySearchMap.put("appId", inputEntity.getPayKey());   //商户号
            bankPaySearchMap.put("mhtOrderNo",inputEntity.getTradeNo());    //商户订单号
            bankPaySearchMap.put("mhtCharset",inputEntity.getCharset());  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankPaySearchMap.put("mhtSignType",inputEntity.getSignType());  //商户交易签名方式 MD5

            String mhtSignature = getFormDataParamMD5(bankPaySearchMap, inputEntity.getPublicKey(), UTF8);
            bankPaySearchMap.put("funcode",URLEncoder.encode("MQ002",UTF8));    //交易代码
            bankPaySearchMap.put("version",URLEncoder.encode("1.0.0",UTF8));  //版本号	VersionCode
            if("JSAPI".equals(inputEntity.getTradeType())){
                bankPaySearchMap.put("deviceType",URLEncoder.encode("0600",UTF8));   //设备类型   微信公众号/服务号（0600）
            }else if("MINI".equals(inputEntity.getTradeType())){
                bankPaySearchMap.put("deviceType",URLEncoder.encode("14",UTF8));  //小程序（14）
            }
            bankPaySearchMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));   //商户号
            bankPaySearchMap.put("mhtOrderNo",URLEncoder.encode(inputEntity.getTradeNo(),UTF8));    //商户订单号
            bankPaySearchMap.put("mhtCharset",URLEncoder.encode(inputEntity.getCharset(),UTF8));  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankPaySearchMap.put("mhtSignType",URLEncoder.encode(inputEntity.getSignType(),UTF8));  //商户交易签名方式 MD5
            bankPaySearchMap.put("mhtSignature",URLEncoder.encode(mhtSignature,UTF8));  //商户签名
        } catch (Exception e) {
            // Failures are printed and swallowed. The returned map may then hold only the keys put
            // before the exception, some raw and some encoded, and no mhtSignature.
            e.printStackTrace();
        }
        return bankPaySearchMap;
    }
    /**
     * 创建退款 包括刷卡和扫码支付
     * @param inputEntity
     * @return
     */
    public static Map<String, Object> createBankRefundInfo(PayInputEntity inputEntity) {
        // Refund request (funcode R001). The signed set is amount, appId, funcode, mhtCharset,
        // mhtOrderNo and mhtRefundNo. The sign type is added afterwards under the key signType, so
        // unlike order creation and query it is not covered by the signature.
        Map<String, Object> bankRefundMap=new HashMap<>();
        try {
            // Refund amount in fen: 25.5 gives the Integer 2550, which is signed as amount=2550
            // and then sent as the encoded text 2550.
            bankRefundMap.put("amount",PriceUtils.multiply(inputEntity.getRefundAmount(),100).intValue());    //退款金额
            bankRefundMap.put("appId", inputEntity.getPayKey());   //商户号
            bankRefundMap.put("funcode","R001");    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            bankRefundMap.put("mhtCharset",inputEntity.getCharset());  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankRefundMap.put("mhtOrderNo",inputEntity.getTradeNo());    //商户订单号
            bankRefundMap.put("mhtRefundNo",inputEntity.getRefundBillNo());  //商户退款订单号

            String mhtSignature = getFormDataParamMD5(bankRefundMap, inputEntity.getPublicKey(), UTF8);
            bankRefundMap.put("amount",URLEncoder.encode(String.valueOf(PriceUtils.multiply(inputEntity.getRefundAmount(),100).intValue()),UTF8));    //退款金额
            bankRefundMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));   //商户号
            bankRefundMap.put("funcode",URLEncoder.encode("R001",UTF8));    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            bankRefundMap.put("mhtCharset",URLEncoder.encode(inputEntity.getCharset(),UTF8));  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankRefundMap.put("mhtOrderNo",URLEncoder.encode(inputEntity.getTradeNo(),UTF8));    //商户订单号
            bankRefundMap.put("mhtRefundNo",URLEncoder.encode(inputEntity.getRefundBillNo(),UTF8));  //商户退款订单号
            bankRefundMap.put("signType",URLEncoder.encode(inputEntity.getSignType(),UTF8));  //商户交易签名方式 MD5
            bankRefundMap.put("mhtSignature",URLEncoder.encode(mhtSignature,UTF8));  //商户签名
        } catch (Exception e) {
            // As in the other builders below, an exception is printed and the partly built map is
            // returned.
            e.printStackTrace();
        }

        return bankRefundMap;
    }
    /**
     * 退款查询 包括刷卡和扫码支付
     * @param inputEntity
     * @return
     */
    public static Map<String, Object> bankRefundQuery(PayInputEntity inputEntity) {
        // Refund query (funcode Q001) identified by refund number alone. The signed set is
        // funcode, appId, mhtRefundNo and mhtCharset, with signType added after signing.
        Map<String, Object> bankRefundQueryMap=new HashMap<>();
        try {
            bankRefundQueryMap.put("funcode","Q001");    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            bankRefundQueryMap.put("appId", inputEntity.getPayKey());   //商户号
            bankRefundQueryMap.put("mhtRefundNo",inputEntity.getRefundBillNo());  //商户退款订单号
            bankRefundQueryMap.put("mhtCharset",inputEntity.getCharset());  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式

            String mhtSignature = getFormDataParamMD5(bankRefundQueryMap, inputEntity.getPublicKey(), UTF8);
            bankRefundQueryMap.put("funcode",URLEncoder.encode("Q001",UTF8));    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            bankRefundQueryMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));   //商户号
            bankRefundQueryMap.put("mhtRefundNo",URLEncoder.encode(inputEntity.getRefundBillNo(),UTF8));  //商户退款订单号
            bankRefundQueryMap.put("mhtCharset",URLEncoder.encode(inputEntity.getCharset(),UTF8));  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankRefundQueryMap.put("signType",URLEncoder.encode(inputEntity.getSignType(),UTF8));  //商户交易签名方式 MD5
            bankRefundQueryMap.put("mhtSignature",URLEncoder.encode(mhtSignature,UTF8));  //商户签名
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bankRefundQueryMap;
    }
    /**
     * 取消退款 包括刷卡和扫码支付
     * @param inputEntity
     * @return
     */
    public static Map<String, Object> createBankRefundOrder(PayInputEntity inputEntity) {
        // Order-cancel refund (funcode R002) carrying a fixed reason text; the reason is signed as
        // raw text and only afterwards URL-encoded in UTF-8.
        Map<String, Object> bankRefundOrderMap=new HashMap<>();
        try {
            bankRefundOrderMap.put("funcode","R002");    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            bankRefundOrderMap.put("appId", inputEntity.getPayKey());   //商户号
            bankRefundOrderMap.put("reason","订单取消");  //退款原因
            bankRefundOrderMap.put("mhtCharset",inputEntity.getCharset());  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankRefundOrderMap.put("mhtOrderNo",inputEntity.getTradeNo());    //商户订单号
            bankRefundOrderMap.put("mhtRefundNo",inputEntity.getRefundBillNo());  //商户退款订单号

            String mhtSignature = getFormDataParamMD5(bankRefundOrderMap, inputEntity.getPublicKey(), UTF8);
            bankRefundOrderMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));   //商户号
            bankRefundOrderMap.put("funcode",URLEncoder.encode("R002",UTF8));    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            bankRefundOrderMap.put("mhtCharset",URLEncoder.encode(inputEntity.getCharset(),UTF8));  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            bankRefundOrderMap.put("reason",URLEncoder.encode("订单取消",UTF8));  //退款原因
            bankRefundOrderMap.put("mhtOrderNo",URLEncoder.encode(inputEntity.getTradeNo(),UTF8));    //商户订单号
            bankRefundOrderMap.put("mhtRefundNo",URLEncoder.encode(inputEntity.getRefundBillNo(),UTF8));  //商户退款订单号
            bankRefundOrderMap.put("signType",URLEncoder.encode(inputEntity.getSignType(),UTF8));  //商户交易签名方式 MD5
            bankRefundOrderMap.put("mhtSignature",URLEncoder.encode(mhtSignature,UTF8));  //商户签名
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bankRefundOrderMap;
    }

    /**
     * 退款查询 包括刷卡和扫码支付
     * @param inputEntity
     * @return
     */
    public static Map<String, Object> refundQuery(PayInputEntity inputEntity) {
        // Same fields and signing as bankRefundQuery; only funcode differs, Q002 instead of Q001.
        Map<String, Object> refundQueryMap=new HashMap<>();
        try {
            refundQueryMap.put("funcode","Q002");    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            refundQueryMap.put("appId", inputEntity.getPayKey());   //商户号
            refundQueryMap.put("mhtRefundNo",inputEntity.getRefundBillNo());  //商户退款订单号
            refundQueryMap.put("mhtCharset",inputEntity.getCharset());  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            String mhtSignature = getFormDataParamMD5(refundQueryMap, inputEntity.getPublicKey(), UTF8);
            refundQueryMap.put("funcode",URLEncoder.encode("Q002",UTF8));    //交易代码：微信公众号/服务号、支付宝生活号、招行APP跳转
            refundQueryMap.put("appId", URLEncoder.encode(inputEntity.getPayKey(), UTF8));   //商户号
            refundQueryMap.put("mhtRefundNo",URLEncoder.encode(inputEntity.getRefundBillNo(),UTF8));  //商户退款订单号
            refundQueryMap.put("mhtCharset",URLEncoder.encode(inputEntity.getCharset(),UTF8));  //字符集#直连商户必填#参与签名：间连商户不参与签名 请求类报文请求端编码格式
            refundQueryMap.put("signType",URLEncoder.encode(inputEntity.getSignType(),UTF8));  //商户交易签名方式 MD5
            refundQueryMap.put("mhtSignature",URLEncoder.encode(mhtSignature,UTF8));  //商户签名
        } catch (Exception e) {
            e.printStackTrace();
        }

        return refundQueryMap;
    }

    /**
     * map参数MD5签名
     * @param dataMap
     * @param securityKey
     * @param charset
     * @return
     */
    public static String getFormDataParamMD5(Map<String, Object> dataMap, String securityKey, String charset) {
        // Returns null for a null map. Otherwise keys are sorted in String natural order and
        // joined as key=value&, skipping null values, while an empty string still adds key=&. The
        // MD5 of securityKey is then appended and the whole string hashed. E.g. {funcode=Q001,
        // appId=A} gives appId=A&funcode=Q001& followed by the key digest.
        if (dataMap == null) {
            return null;
        }
        Set<String> keySet = dataMap.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        // Sorting makes the signature independent of HashMap iteration order; natural order
        // compares character codes, so uppercase letters sort before lowercase.
        Collections.sort(keyList);
        StringBuilder sbByMD5 = new StringBuilder();
        for (String key : keyList) {
            Object value = dataMap.get(key);
            if (value != null) {
                // Concatenation calls toString on each value, so an Integer 2550 contributes the
                // text 2550.
                sbByMD5.append(key + "=" + value + "&");
            }
        }

        try {
            // The key is hashed on its own first, and its digest, not the key itself, is appended
            // directly after the trailing ampersand.
            String securityKeyMD5 = MD5.md5(securityKey, charset);
            // 日志只输出参数部分，不含密钥摘要
            String paramStr = sbByMD5.toString();
            sbByMD5.append(securityKeyMD5);
            String sbByMD5Str = sbByMD5.toString();
            System.out.println("待MD5签名字符串：" + paramStr);
            String lastMD5Result = MD5.md5(sbByMD5Str, charset);
          System.out.println("MD5签名后字符串:"+lastMD5Result);
            return lastMD5Result;
        } catch (Exception ex) {
            // Any exception while hashing yields an empty signature instead of propagating.
            return "";
        }
    }
    /**
     * 将Map拼接成字符串
     *
     * @return
     */
    public static String getNamValStr(Map<String, Object> map) {
        // Joins entries as key=value pairs separated by & in the map's own iteration order, with
        // no sorting or encoding; {a=1} gives a=1. A null value throws NullPointerException, and
        // an empty map throws at the substring because lastIndexOf returns -1.
        StringBuilder str = new StringBuilder();
        Set<String> set = map.keySet();
        for (String key : set) {
            str.append(key).append("=").append(map.get(key).toString()).append("&");
        }
        // Cuts the final ampersand, e.g. a=1&b=2& becomes a=1&b=2.
        return str.toString().substring(0, str.lastIndexOf("&"));
    }

    public static String getCreateSign(BankPayInfo bankPayInfo) {
        // Converts the bean into a sorted map and delegates signing to the WeChat helper, using
        // the bean's pay key.
        SortedMap<String, String> map = ObjectConvert.objectConvertToSortedMap(bankPayInfo);
        return WechatPayCommon.createSign(map,bankPayInfo.getPayKey());
    }

    /**
     * 退款查询（招商聚合支付 refund/refundQuery）
     */
    public static Map<String, Object> refundQueryByCMB(PayInputEntity inputEntity) {
        // Delegates to refundQuery, so the request uses funcode Q002.
        return refundQuery(inputEntity);
    }

    /**
     * 对账动态令牌申请参数
     */
    public static Map<String, String> getBillToken(PayInputEntity inputEntity) {
        // The token request signs only appId and mhtCharset; signType and mhtSignature are added
        // by signBillParam.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", inputEntity.getPayKey());   //商户号
        map.put("mhtCharset", inputEntity.getCharset());
        return signBillParam(map, inputEntity);
    }

    /**
     * 账单摘要查询参数
     */
    public static Map<String, String> getBillInfo(PayInputEntity inputEntity, String accessToken, String billType) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", inputEntity.getPayKey());
        map.put("accessToken", accessToken);
        map.put("billType", billType);
        // billType and accessToken are signed along with the date. A null accessToken or billType
        // is left out of both the signature and the result by signBillParam.
        map.put("billDate", getBillDate(inputEntity));
        map.put("mhtCharset", inputEntity.getCharset());
        return signBillParam(map, inputEntity);
    }

    /**
     * 对账文件下载参数：账单摘要查询返回的字段加商户号
     */
    public static Map<String, String> downloadBill(PayInputEntity inputEntity, BaseJsonVo billInfo) {
        // The summary result's value must be a Map: the unchecked cast fails with
        // ClassCastException otherwise, and a null value makes the HashMap copy throw
        // NullPointerException. The copy leaves the summary result untouched.
        Map<String, Object> map = new HashMap<>((Map<String, Object>) billInfo.getValue());
        // The response status fields and the old signature are dropped, so they neither enter the
        // new signature nor get sent back; all other summary fields are carried over.
        map.remove("responseCode");
        map.remove("responseMsg");
        map.remove("mhtSignature");
        // These puts overwrite any same-named summary fields, so appId, billDate and mhtCharset
        // always come from the input.
        map.put("appId", inputEntity.getPayKey());
        map.put("billDate", getBillDate(inputEntity));
        map.put("mhtCharset", inputEntity.getCharset());
        return signBillParam(map, inputEntity);
    }

    // 账单日：订单创建时间所在日，未给时为昨天
    private static String getBillDate(PayInputEntity inputEntity) {
        // Formatted as eight digits, yyyyMMdd. Without an order creation time the current clock
        // minus one day is used, so the result depends on when this runs.
        Date date = inputEntity.getOrderCreateTime() != null ? inputEntity.getOrderCreateTime() : DateUtils.getAddDateByDay(new Date(), -1);
        return DateUtils.formatDate(date, "yyyyMMdd");
    }

    // 签名后加 signType、mhtSignature；表单提交时再编码
    private static Map<String, String> signBillParam(Map<String, Object> map, PayInputEntity inputEntity) {
        // The signature is computed from the Object map first, so values are signed with the same
        // toString text that the copy below stores.
        String mhtSignature = getFormDataParamMD5(map, inputEntity.getPublicKey(), UTF8);
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // Null values are dropped, matching the signature, which also skips them; other values
            // become their toString text.
            if (e.getValue() != null) {
                result.put(e.getKey(), e.getValue().toString());
            }
        }
        result.put("signType", inputEntity.getSignType());
        result.put("mhtSignature", mhtSignature);
        return result;
    }
}
