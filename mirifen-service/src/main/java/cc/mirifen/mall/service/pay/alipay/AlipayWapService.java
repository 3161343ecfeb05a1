/*
 * Runs Alipay mobile-website payments as a payment strategy: it builds pay, query, close and
 * refund requests and checks asynchronous payment notifications. Each of these calls gets its
 * AlipayClient from AlipayWapConfig, passing the current input entity. Most methods start from a
 * success BaseJsonVo and turn it into a failure through setError, putting a result entity in its
 * value on success. Paying returns the form body from pageExecute for the caller to render.
 * Notification handling and querying accept only TRADE_SUCCESS or TRADE_FINISHED as paid.
 */
package cc.mirifen.mall.service.pay.alipay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.AliPayInputEntity;
import cc.mirifen.mall.entity.pay.AliPayNotifyEntity;
import cc.mirifen.mall.entity.pay.AliPayRefundEntity;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.AlipayResponse;
import com.alipay.api.request.AlipayTradeCloseRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 支付宝手机网站支付策略
 *
 */
@Component("alipay.alipaySubWapPay")
public class AlipayWapService extends BaseService implements PayStrategyInterface {

    /**
     * Source of the AlipayClient; every Alipay call here passes its own input entity to
     * getAlipayClient.
     */
    @Autowired
    private AlipayWapConfig alipayWapConfig;

    /**
     * 支付接口
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {

        // The result stays a success unless some step calls setError, so a path that never reaches
        // setError reports success.
        BaseJsonVo result = BaseJsonVo.success("");

        AliPayInputEntity aliPayInputEntity = new AliPayInputEntity();
        aliPayInputEntity.setOut_trade_no(inputEntity.getTradeNo());
        // Passback params carry the order main number so the order can be found again from the
        // notification; the query method fills the same field from the same value.
        aliPayInputEntity.setPassback_params(inputEntity.getOrderMainNo());
        aliPayInputEntity.setSubject("乐纯newwepApp商城订单");
        aliPayInputEntity.setTotal_amount(inputEntity.getPayAmount().floatValue());

        AlipayClient alipayClient = this.alipayWapConfig.getAlipayClient(inputEntity);

        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();//创建API对应的request类
        alipayRequest.setReturnUrl(inputEntity.getReturnUrl());
        alipayRequest.setNotifyUrl(inputEntity.getNotifyUrl());//在公共参数中设置回跳和通知地址

        //调用sdk
        alipayRequest.setBizContent(JsonUtils.toJson(aliPayInputEntity,false));
        AlipayResponse alipayResponse;
        // Starts empty so that the output entity can still be built when the SDK call throws.
        String form = "";
        try {
            // pageExecute returns a response whose body is the form to submit to Alipay; that body
            // becomes both the form and the recorded return content.
            alipayResponse = alipayClient.pageExecute(alipayRequest);
            form = alipayResponse.getBody();
        } catch (Exception e) {
            // Only the error is set here; execution goes on, and the output entity with an empty
            // form is still attached as the value.
            result.setError("调用支付宝失败");
            e.printStackTrace();
        }

        PayOutputEntity aliPayOutputEntity = new PayOutputEntity();

        aliPayOutputEntity.setOrderMainNo(inputEntity.getOrderMainNo());
        aliPayOutputEntity.setCharSet(inputEntity.getCharset());
        aliPayOutputEntity.setForm(form);
        aliPayOutputEntity.setPayJsUrl(inputEntity.getRequestDomain());
        // Marked as awaiting payment even when the SDK call failed, so callers must check the
        // result's error state before using this entity.
        aliPayOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());  //待支付中
        aliPayOutputEntity.setPayTypeId(inputEntity.getPayType()); 				//主支付渠道
        aliPayOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());        //从支付渠道

        //记录调用接口请求信息
        aliPayOutputEntity.setSendContent(JsonUtils.toJson(alipayRequest, true));        
        aliPayOutputEntity.setSendUrl(inputEntity.getRequestDomain());
        aliPayOutputEntity.setReturnContent(form);

        result.setValue(aliPayOutputEntity);
        return result;
    }

    /**
     * 接收支付宝过来的参数
     * @param t 支付回调的参数实体
     * @return
     */
    @Override
    public <T> BaseJsonVo payNotify(T t) {
        logger.info("开始接收回调参数");

        Boolean isSuccess = false;
        BaseJsonVo result = BaseJsonVo.success("");

        // The generic argument must be a PayInputEntity whose entity is an AliPayNotifyEntity; any
        // other type makes these casts throw ClassCastException.
        PayInputEntity inputEntity = (PayInputEntity) t;
        AliPayNotifyEntity aliPayNotifyEntity =  (AliPayNotifyEntity)inputEntity.getEntity();//获取需要的参数

        //验证签名
        boolean signVerified = AlipaySign.sign(aliPayNotifyEntity.getRequestMap(), inputEntity.getPublicKey(), inputEntity.getCharset(), inputEntity.getSignType());
        // The signature was checked over the raw notification map, using the public key, charset
        // and sign type carried by the input entity. The log line records the outcome together
        // with those inputs.
        logger.info("Alipay支付回调，验证签名:" + signVerified
                +"aliPayNotifyEntity"+JsonUtils.toJson(aliPayNotifyEntity.getRequestMap(), false)+","
                + inputEntity.getPublicKey()+","
                + inputEntity.getCharset()+","
                + inputEntity.getSignType());

        if (signVerified) {
            // App id and seller email must match the input entity, and the status must be a paid
            // one. Any other status goes to the else branch, leaving isSuccess false, so the
            // generic error below is set.
            if (inputEntity.getAppId().equals(aliPayNotifyEntity.getAppId()) && inputEntity.getSellerEmail().equals(aliPayNotifyEntity.getSellerEmail())
                    && (aliPayNotifyEntity.getTradeStatus().equals("TRADE_SUCCESS") || aliPayNotifyEntity.getTradeStatus().equals("TRADE_FINISHED"))) {
                        // compareTo ignores scale, so 10.0 and 10.00 count as equal, where
                        // BigDecimal.equals would report a mismatch.
                        if(inputEntity.getPayAmount().compareTo( aliPayNotifyEntity.getTotalAmount() )!= 0){
                            logger.error("Alipay支付回调完成，支付支付金额不一致"+inputEntity.getPayAmount().doubleValue()+"--"+aliPayNotifyEntity.getTotalAmount().doubleValue());
                            result.setError("Alipay支付回调完成，支付金额不一致");
                            // The early returns keep the specific message instead of the generic
                            // failure text set at the end.
                            return result;
                        }
                        if(!inputEntity.getTradeNo().equals(aliPayNotifyEntity.getOutTradeNo())){
                            logger.error("Alipay支付回调完成，交易单号不一致"+inputEntity.getTradeNo()+"--"+ aliPayNotifyEntity.getOutTradeNo());
                            result.setError("Alipay支付回调完成，交易单号不一致");
                            return result;
                        }
                        if(!inputEntity.getAppId().equals(aliPayNotifyEntity.getAppId())){
                            logger.error("Alipay支付回调完成，交易单号不一致"+inputEntity.getAppId()+"--"+ aliPayNotifyEntity.getAppId());
                            result.setError("Alipay支付回调完成，AppId不一致");
                            return result;
                        }
                    // Reached only after signature, app id, seller email, status, amount and trade
                    // number all pass; the notification entity becomes the value.
                    isSuccess = true;
                    result.setValue(aliPayNotifyEntity);
                    logger.info("Alipay支付回调完成，签名成功");
            } else {
                logger.error("Alipay支付回调完成，支付状态错误");
            }
        } else {
            logger.error("Alipay支付回调完成，签名失败:");
            isSuccess = false;
        }
          // Covers both a failed signature and a non-paid status or mismatched seller, which only
          // log their reason above.
          if (!isSuccess) {
                  result.setError("AlipayWap支付失败");
           }
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String,Object> map) {
        return null;		
	}
    /**
     * 查询是否已经支付
     * 根据OrderMainNo、TradeNo
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {

        AlipayClient alipayClient = this.alipayWapConfig.getAlipayClient(inputEntity);
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        // Looks up the trade by the merchant trade number alone; the Alipay trade number is sent
        // empty.
        request.setBizContent("{" +
                "\"out_trade_no\":\"" + inputEntity.getTradeNo() + "\"," +
                "\"trade_no\":\"\" " +
                " }"); //设置业务参数
        AlipayTradeQueryResponse response;
        BaseJsonVo result = BaseJsonVo.success("");

        try {
            response = alipayClient.execute(request);
            AliPayNotifyEntity aliPayNotifyEntity = new AliPayNotifyEntity();

            // A null or unsuccessful response is reported as the order not existing at Alipay.
            if(response == null || !response.isSuccess()){
                result.setError("Alipay不存在支付订单");
                return result;
            }
            aliPayNotifyEntity.setAppId(inputEntity.getAppId());
            aliPayNotifyEntity.setAliPayTradeNo(response.getTradeNo());
            aliPayNotifyEntity.setBuyerId(response.getBuyerUserId());
            aliPayNotifyEntity.setBuyerLogonId(response.getBuyerLogonId());
            // Payment time is the current server time when the query runs; no time is read from
            // the response.
            aliPayNotifyEntity.setGmtPayment(DateUtils.now("yyyy-MM-dd HH:mm:ss"));
            aliPayNotifyEntity.setOutTradeNo(response.getOutTradeNo());
            aliPayNotifyEntity.setPassbackParams(inputEntity.getOrderMainNo());
            // Amount strings go through double, then BigDecimal.valueOf; for example "12.50"
            // becomes 12.5. A null string makes parseDouble throw NullPointerException, which the
            // AlipayApiException catch below does not handle.
            aliPayNotifyEntity.setReceiptAmount(BigDecimal.valueOf(Double.parseDouble(response.getReceiptAmount())));
            aliPayNotifyEntity.setSellerEmail(inputEntity.getSellerEmail());
            aliPayNotifyEntity.setSellerId("");
            aliPayNotifyEntity.setTotalAmount(BigDecimal.valueOf(Double.parseDouble(response.getTotalAmount())));
            aliPayNotifyEntity.setTradeStatus(response.getTradeStatus());

            if (inputEntity.getAppId().equals(aliPayNotifyEntity.getAppId()) && inputEntity.getSellerEmail().equals(aliPayNotifyEntity.getSellerEmail())) {
                // Statuses other than TRADE_SUCCESS and TRADE_FINISHED, such as an unpaid trade,
                // skip the return and fall through to the error below.
                if (aliPayNotifyEntity.getTradeStatus().equals("TRADE_SUCCESS") || aliPayNotifyEntity.getTradeStatus().equals("TRADE_FINISHED")) {
                    result.setValue(aliPayNotifyEntity);
                    logger.info("Alipay支付查询完成，签名成功");
                    return result;
                }
            }
            result.setError("Alipay支付信息错误或不存在支付订单");
        } catch (AlipayApiException e) {
            logger.error("查询支付宝订单,异常:"+e.toString());
            result.setError("查询支付宝订单异常");
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 关闭订单
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        // Set only when Alipay reports success; an exception or a non-success response leaves it
        // false and yields the error below.
        boolean btn = false;

        logger.info("开始关闭支付宝订单，交易单号:"+inputEntity.getTradeNo() +"_"+inputEntity.getCustomerId());

        AlipayClient alipayClient = this.alipayWapConfig.getAlipayClient(inputEntity);
        AlipayTradeCloseRequest request = new AlipayTradeCloseRequest();
        // The JSON is built by concatenation without escaping; a null getter value is written as
        // the text null inside the quotes.
        request.setBizContent("{" +
                "\"trade_no\":\"" + inputEntity.getThirdTradeNo() + "\"," +
                "\"out_trade_no\":\"" + inputEntity.getTradeNo() + "\"," +
                "\"operator_id\":\"" + inputEntity.getCustomerId() + "\"" +
                "  }");

        AlipayTradeCloseResponse response = null;
		logger.info("关闭支付宝订单:"+request.getBizContent());
        try {
            response = alipayClient.execute(request);
            logger.info("关闭支付宝订单,返回值:"+response.getCode()+"_"+response.getMsg());
            if (response.isSuccess()) {
                btn = true;
            }
            logger.info("关闭支付宝订单,返回值:"+btn);
        } catch (AlipayApiException e) {
            logger.error("关闭支付宝订单,异常:"+e.toString());
            e.printStackTrace();
        }
        if(!btn){
            result.setError("关闭支付宝订单失败");
        }
        return result;
    }

    /**
     * 退款
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        // A refund equal to the paid amount passes, since compareTo returns 0; for example, paid
        // 100.00 and refund 100.00 is allowed. Only a single refund larger than the payment is
        // rejected here.
        if(inputEntity.getPayAmount().compareTo(inputEntity.getRefundAmount()) < 0) {
            result.setError("退款金额大于支付金额");
            return result;
        }

        AlipayClient alipayClient = this.alipayWapConfig.getAlipayClient(inputEntity);
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        // The refund amount goes in unquoted, as the BigDecimal's string form. The refund bill
        // number is the out_request_no, which tells apart several refunds against one trade.
        request.setBizContent("{" +
                "\"out_trade_no\":\"" + inputEntity.getTradeNo() + "\"," +
                "\"trade_no\":\"\"," +
                "\"refund_amount\":" + inputEntity.getRefundAmount() + "," +
                "\"refund_reason\":\"正常退款\"," +
                "\"out_request_no\":\"" + inputEntity.getRefundBillNo() + "\"," +// 退款单号 一个  订单号 对应多个 退款单号
                "\"operator_id\":\"" + inputEntity.getCustomerId() + "\"" +
                "  }");
        AlipayTradeRefundResponse response = null;
        try {
            response = alipayClient.execute(request);

            if (response == null) {
                result.setError("退款失败，返回空对象");
                return result;
            }
            if (response.isSuccess()) {
                AliPayRefundEntity aliPayRefundEntity = new AliPayRefundEntity();
                aliPayRefundEntity.setBuyerLogonId(response.getBuyerLogonId());
                aliPayRefundEntity.setBuyerUserId(response.getBuyerUserId());
                aliPayRefundEntity.setFundChange(response.getFundChange());
                aliPayRefundEntity.setGmtRefundPay(response.getGmtRefundPay());
                aliPayRefundEntity.setOpenId(response.getOpenId());
                aliPayRefundEntity.setOutTradeNo(response.getOutTradeNo());
                aliPayRefundEntity.setRefundFee(response.getRefundFee());
                aliPayRefundEntity.setSendBackFee(response.getSendBackFee());
                aliPayRefundEntity.setStoreName(response.getStoreName());
                aliPayRefundEntity.setTradeNo(response.getTradeNo());
                result.setValue(aliPayRefundEntity);
            } else {
                // The error text joins Alipay's message and sub-message with no separator.
                result.setError(response.getMsg() + response.getSubMsg());
            }

        } catch (AlipayApiException e) {
            // Only AlipayApiException is caught here; other runtime exceptions propagate to the
            // caller.
            result.setError("退款失败，调用支付宝异常");
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 退款回调
     * @param notifyInputEntity
     * @return
     */
    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        // Refund notifications are acknowledged as success without reading or checking the
        // argument.
        return BaseJsonVo.success("");
    }
}
