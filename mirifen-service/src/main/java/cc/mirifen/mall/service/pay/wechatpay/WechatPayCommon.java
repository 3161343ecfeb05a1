/*
 * Builds and signs the unified-order request for WeChat Pay. createPayInfo copies a PayInputEntity
 * into a PayInfo, getCreateOrderSign signs it through a sorted map with createSign, and
 * getCreateOrderRequestBody wraps the same fields and the signature into XML. The sub-pay-type on
 * the PayInfo decides whether openid and scene_info take part; signing and body test the same
 * conditions so signed and sent fields match. WechatPayImpl also reuses createSign for client
 * packages and for checking reply signatures.
 */
package cc.mirifen.mall.service.pay.wechatpay;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.service.pay.wechatpay.entity.H5Info;
import cc.mirifen.mall.service.pay.wechatpay.entity.PayInfo;
import cc.mirifen.mall.service.pay.wechatpay.entity.SceneInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.UUID;

public class WechatPayCommon {

    /**
     * Each call draws a fresh nonce, so two PayInfo objects built from the same input sign
     * differently.
     */
    public static PayInfo createPayInfo(PayInputEntity inputEntity) {
        PayInfo payInfo = new PayInfo();
        payInfo.setPay_type_sub_id(inputEntity.getPaySubType());
        payInfo.setPayKey(inputEntity.getPayKey());
        payInfo.setAppid(inputEntity.getAppId());
        payInfo.setMch_id(inputEntity.getMchId());
        payInfo.setDevice_info("WEB");
        payInfo.setNonce_str(WechatPayCommon.createNonceStr());
        payInfo.setBody(inputEntity.getBody());
        payInfo.setTrade_type(inputEntity.getTradeType());

        SceneInfo sceneInfo = new SceneInfo();
        H5Info h5_info =new H5Info();
        h5_info.setType("");
        sceneInfo.setH5_info(h5_info);
        h5_info.setWap_name(inputEntity.getAppName());
        h5_info.setWap_url(inputEntity.getDomain());
        payInfo.setScene_info(sceneInfo);
        payInfo.setAttach(inputEntity.getOrderMainNo());
        payInfo.setOut_trade_no(inputEntity.getTradeNo());
        // The amount is turned into the smallest unit by multiplying by 100, e.g. 12.34 becomes
        // 1234; intValue drops anything left after the point.
        payInfo.setTotal_fee(PriceUtils.multiply(inputEntity.getPayAmount(),100).intValue());
        payInfo.setSpbill_create_ip(inputEntity.getIp());
        payInfo.setNotify_url(inputEntity.getNotifyUrl());
        payInfo.setOpenid(inputEntity.getOpenId());
        payInfo.setTime_start(DateUtils.formatDate(inputEntity.getOrderCreateTime(), "yyyyMMddHHmmss"));
        payInfo.setTime_expire(DateUtils.formatDate(inputEntity.getOrderCancelTime(), "yyyyMMddHHmmss"));

        return payInfo;
    }
    /**
     * 产生随机串
     *
     * @return
     */
    public static String createNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }


    /**
     * 获取下单接口加密后的签名
     *
     * @param payInfo
     * @return 字符串
     */
    public static String getCreateOrderSign(PayInfo payInfo) {
        // The map is sorted by key, which is the order createSign relies on when it builds the
        // string to sign.
        SortedMap<String, String> map = ObjectConvert.objectConvertToSortedMap(payInfo);
        // openid is signed only for the two sub-types whose request body carries an openid
        // element; the body builder checks the same two values.
        if (payInfo.getPay_type_sub_id() != PaySubTypeEnum.WECHAT_SUB_PAY.getValue() && payInfo.getPay_type_sub_id() != PaySubTypeEnum.WECHAT_SUB_MINI_PAY.getValue()) {
            map.remove("openid");
        }
        // scene_info is signed only for the WAP sub-type, matching the one case in which the body
        // adds a scene_info element.
        if (payInfo.getPay_type_sub_id() != PaySubTypeEnum.WECHAT_SUB_WAP_PAY.getValue()) {
            map.remove("scene_info");
        }
        return createSign(map,payInfo.getPayKey());
    }

    /**
     * 生成签名
     *
     * @param packageParams
     * @return
     */
    public static String createSign(SortedMap<String, String> packageParams,String payKey) {
        // Walks the sorted entries in key order, appending k=v& for each non-empty value while
        // skipping sign, key, pay_type_sub_id and payKey, then appends key=payKey and takes an
        // uppercase MD5. For example {appid=a, body=, mch_id=m} with key K signs the string
        // appid=a&mch_id=m&key=K.
        StringBuffer sb = new StringBuffer();
        Set es = packageParams.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            // A null value is treated like an empty one and so left out of the string.
            if (v == null) {
                v = "";
            }
            if (null != v && !"sign".equals(k)
                    && !"".equals(v) && !"key".equals(k) && !"pay_type_sub_id".equals(k) && !"payKey".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + payKey);
      String  sign = MD5.sign(sb.toString()).toUpperCase();
        return sign;
    }


    /**
     * 获取下单接口请求的body内容
     *
     * @param payInfo
     * @return 字符串
     */
    public static String getCreateOrderRequestBody(PayInfo payInfo) {
        String sign = getCreateOrderSign(payInfo);
        // The openid and scene_info fragments are empty strings for other sub-types, so their
        // elements drop out of the XML entirely.
        String openId = ((payInfo.getPay_type_sub_id() == PaySubTypeEnum.WECHAT_SUB_PAY.getValue() || payInfo.getPay_type_sub_id() == PaySubTypeEnum.WECHAT_SUB_MINI_PAY.getValue())) ?
                "<openid>" + payInfo.getOpenid() + "</openid>" : "";
        String sceneInfo = (payInfo.getPay_type_sub_id() == PaySubTypeEnum.WECHAT_SUB_WAP_PAY.getValue()) ? "<scene_info>" + JsonUtils.toJson(payInfo.getScene_info(), false) + "</scene_info>" : "";

                // Only body is wrapped in CDATA, so it may hold characters such as < or & that
                // would otherwise break the XML.
                String xml = "<xml>" +
                "<appid>" + payInfo.getAppid() + "</appid>" +
                "<mch_id>" + payInfo.getMch_id() + "</mch_id>" +
                "<nonce_str>" + payInfo.getNonce_str() + "</nonce_str>" +
                "<sign>" + sign + "</sign>" +
                "<body><![CDATA[" + payInfo.getBody() + "]]></body>" +
                "<attach>" + payInfo.getAttach() + "</attach>" +
                "<out_trade_no>" + payInfo.getOut_trade_no() + "</out_trade_no>" +
                "<total_fee>" + payInfo.getTotal_fee() + "</total_fee>" +
                "<spbill_create_ip>" + payInfo.getSpbill_create_ip() + "</spbill_create_ip>" +
                "<notify_url>" + payInfo.getNotify_url() + "</notify_url>" +
                "<trade_type>" + payInfo.getTrade_type() + "</trade_type>" +
                openId +
                "<device_info>" + payInfo.getDevice_info() + "</device_info>" +
                "<time_expire>" + payInfo.getTime_expire() + "</time_expire>" +
                "<time_start>" + payInfo.getTime_start() + "</time_start>" +
                sceneInfo +
                "</xml>";
        return xml;
    }
}
