/*
 * Pays, cancels and refunds checkout entries out of a customer's account balances, as the strategy
 * registered under the bean name "balancePay". Pay, close and refund first check that the customer
 * exists, and pay and refund also require a pay record for the trade number, before handing the
 * balance movement to AccountBalanceInterface. pay checks the split of deducted amounts it gets
 * back and turns it into a PayOutputEntity; payClose reverses a deduction and rewrites the pay
 * record; payRefund wraps the refunded amount in a WechatRefundReturnEntity. The generic
 * payNotify, paySearch and refundNotify return success with an empty value.
 */
package cc.mirifen.mall.service.pay.balancepay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("balancePay")
public class BalancePayService  extends BaseService implements PayStrategyInterface {

    @Autowired
    private AccountBalanceInterface accountBalanceInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;


    /**
     * 余额支付
     */
    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        CustomerEntity customerEntity =  customerInterface.getCustomer(inputEntity.getCustomerId());
        if(customerEntity==null){
            result.setError("用户不存在");
            return result;
        }
        MallOrderPayEntity mallOrderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        if(mallOrderPayEntity==null){
            result.setError("支付信息不存在");
            return result;
        }
        // A record already marked PAY_SUCCESS is rejected before any balance is touched, so a
        // repeated call cannot deduct twice.
        if(mallOrderPayEntity.getIssuccess() == PayStatusEnum.PAY_SUCCESS.getValue()){
            result.setError("已经支付成功，不能重复支付");
            return result;
        }
        // The sub-type goes to the balance service as an argument instead of choosing a strategy,
        // because PayService keys balance entries by type alone.
        result = accountBalanceInterface.useGiftBalance(inputEntity.getCustomerId(),inputEntity.getOrderMainNo(),inputEntity.getPayAmount(),inputEntity.getPaySubType());
        if(result.isSuccess()){

            // On success the value must be a map holding "store", "present", "card" and
            // "cardPlan"; a missing key makes toString throw NullPointerException. The map is the
            // same object as the result value, so the put below changes what is serialized into
            // the output.
            Map<String, Object> wealth = ( Map<String, Object>)result.getValue();
            BigDecimal store = new BigDecimal(wealth.get("store").toString());
            BigDecimal present = new BigDecimal(wealth.get("present").toString());
            BigDecimal card = new BigDecimal(wealth.get("card").toString());
            BigDecimal cardPlan = new BigDecimal(wealth.get("cardPlan").toString());
            // With all four parts 0 the whole amount counts as present, in fen like the parts.
            if(PriceUtils.add(store,present).add(card).add(cardPlan).compareTo(new BigDecimal(0)) == 0 ){
                present =  PriceUtils.multiply(inputEntity.getPayAmount(),100);
                wealth.put("present", present);
            }
            PayOutputEntity payOutputEntity = new PayOutputEntity();
            // Serialized after the possible "present" fix-up, so the same JSON, with the patched
            // map, is stored as send content, send URL and return content.
            payOutputEntity.setSendContent(JsonUtils.toJson(result.getValue(),false));
            payOutputEntity.setSendUrl(JsonUtils.toJson(result.getValue(),false));
            payOutputEntity.setReturnContent(JsonUtils.toJson(result.getValue(),false));
            // The four parts must add up to the pay amount in fen. Example: payAmount 12.34 gives
            // 1234; store 1000 plus present 234 passes, while parts totalling 1200 fail with the
            // "amounts differ" error.
            if(PriceUtils.add(store,present).add(card).add(cardPlan).compareTo(PriceUtils.multiply(inputEntity.getPayAmount(),100)) == 0 ){
                payOutputEntity.setOrderMainNo(mallOrderPayEntity.getOrderMainNo());
                payOutputEntity.setStatus(PayStatusEnum.PAY_SUCCESS.getValue());
                payOutputEntity.setPayTypeId(inputEntity.getPayType());
                payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
                payOutputEntity.setPayId(mallOrderPayEntity.getPayId());
                payOutputEntity.setWealth(wealth);
                result.setValue(payOutputEntity);

            }else{
                // The result keeps the map as its value but is marked failed, so PayService.pay
                // takes its failure branch and never casts the map.
                result.setError("余额暂时不可用,金额不一致");
            }
        }

        return result;
    }

    /**
     * 异步通知
     */
    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return null;
    }

    /**
     * 支付查询
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }

    /**
     * 取消支付
     */
    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        // A null entity is reported as missing pay information instead of throwing on the lookups
        // below.
        if(inputEntity==null){
            result.setError("支付信息不存在");
            return result;
        }
        CustomerEntity customerEntity =  customerInterface.getCustomer(inputEntity.getCustomerId());
        if(customerEntity==null){
            result.setError("用户不存在");
            return result;
        }
        // Only an entry marked successful is reversed; for any other entry nothing changes and a
        // success result is returned.
        if(inputEntity.isSuccess()){
            // The gift balance is returned first, and the pay record is rewritten only when that
            // succeeds, so a failed cancel leaves the record as paid.
            result = accountBalanceInterface.cancelGiftBalance(inputEntity.getCustomerId(),inputEntity.getOrderMainNo(),inputEntity.getPayAmount());
            if(result.isSuccess()){
                // A fresh entity carrying just payId, successTime set to now and issuccess 0 is
                // written by primary key; the returned result reflects only the balance cancel,
                // whatever the update returns.
                MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
                mallOrderPayEntity.setSuccessTime(DateUtils.now());
                mallOrderPayEntity.setIssuccess(0);
                mallOrderPayEntity.setPayId(inputEntity.getPayId());
                if( orderPayInterface.updateByPrimaryKey(mallOrderPayEntity)){
                }
            }
        }

        return result;
    }

    /**
     * 提交退款申请
     */
    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        CustomerEntity customerEntity =  customerInterface.getCustomer(inputEntity.getCustomerId());
        if(customerEntity==null){
            result.setError("用户不存在");
            return result;
        }
        // The pay record is only checked for existence; the refund itself is driven by the fields
        // of inputEntity.
        MallOrderPayEntity mallOrderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        if(mallOrderPayEntity==null){
            result.setError("支付信息不存在");
            return result;
        }

       // The whole input entity goes to cancleOrderRefundGift, and a failed result from it is
       // returned unchanged.
       result = accountBalanceInterface.cancleOrderRefundGift(inputEntity,"edb");
        if(result.isSuccess()){
            WechatRefundReturnEntity  wechatRefundReturnEntity = new WechatRefundReturnEntity();
            // Success is returned in the WeChat refund shape, with refundFee as the text of
            // refundAmount and thirdRefundId empty; refundAmount must not be null here, or
            // toString throws NullPointerException.
            wechatRefundReturnEntity.setRefundFee(inputEntity.getRefundAmount().toString());
            wechatRefundReturnEntity.setThirdRefundId("");
            result.setValue(wechatRefundReturnEntity);
        }

        return result;
    }

    /**
     * 退款异步通知
     */
    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }
}
