/*
 * Carries out payments, closes and refunds against a customer's account balance, as the strategy
 * PayService reaches under the bean name balancePay. Payment loads the customer and the order pay
 * record by trade number and refuses a record already marked paid. It then deducts through the
 * account balance service and accepts only when the returned store, present and card parts, in
 * cents, add up to the requested yuan amount. Close gives the balance back and resets the pay
 * record, and refund delegates to the balance service's order refund. Notify and search keep no
 * state and return empty or null results.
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
public class BalancePayService extends BaseService implements PayStrategyInterface {

    /**
     * Performs the actual balance deduction, return and refund; this class only checks inputs and
     * shapes the results.
     */
    @Autowired
    private AccountBalanceInterface accountBalanceInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        CustomerEntity customerEntity = customerInterface.getCustomer(inputEntity.getCustomerId());
        if(customerEntity == null){
            result.setError("用户不存在");
            return result;
        }

        // The record is looked up by trade number; on success its order number and pay id are
        // copied into the output.
        MallOrderPayEntity mallOrderPayEntity = this.orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        if(mallOrderPayEntity == null){
            result.setError("支付信息不存在");
            return result;
        }

        // 已经支付成功
        if(mallOrderPayEntity.getIssuccess() == PayStatusEnum.PAY_SUCCESS.getValue()){
            result.setError("已经支付成功，不能重复支付");
            return result;
        }

        // On failure this result is returned as it is; on success its value is read as a map of
        // the three balance parts, and its message is reused below.
        result = accountBalanceInterface.useGiftBalance(customerEntity.getCustomerId(),inputEntity.getOrderMainNo(),inputEntity.getPayAmount());

        if(result.isSuccess()){
            // The three keys store, present and card must all be present; each is parsed from its
            // text form.
            Map<String, Object> wealth = (Map<String, Object>) result.getValue();
            BigDecimal store = new BigDecimal(wealth.get("store").toString()); //商城用户余额
            BigDecimal present = new BigDecimal(wealth.get("present").toString());//老板娘提成
            BigDecimal card = new BigDecimal(wealth.get("card").toString());//压货礼金

            /*
             如果store、present和card都为0的话,表示余额暂时不可用,
             置present = inputEntity.getPayAmount() * 100（分）;
            */
            if(PriceUtils.add(store,present).add(card).compareTo(new BigDecimal(0))==0){
                // When all three parts are zero, present is set to the amount in cents so the sum
                // check below passes; for 12.50, present becomes 1250 and the sum equals 1250.
                present = PriceUtils.multiply(inputEntity.getPayAmount(),100);
                // The map then holds a BigDecimal for present in place of the value it had, and
                // this same map is attached to the output.
                wealth.put("present", present);
            }

            PayOutputEntity payOutputEntity = new PayOutputEntity();
            // The balance call's message is copied into all three fields.
            payOutputEntity.setSendContent(result.getMessage()); //当前余额
            payOutputEntity.setSendUrl(result.getMessage());
            payOutputEntity.setReturnContent(result.getMessage()); //金额

            // The three parts are in cents while the input amount is in yuan. For example, a
            // payment of 12.50 succeeds only if store + present + card = 1250.
            if(PriceUtils.add(store,present).add(card).compareTo(
                    PriceUtils.multiply(inputEntity.getPayAmount(),100)) == 0 //输入金额只能是元为单位
                ){
                payOutputEntity.setOrderMainNo(mallOrderPayEntity.getOrderMainNo());
                // The status is set to PAY_SUCCESS only on this branch; pay does not update the
                // pay record itself.
                payOutputEntity.setStatus(PayStatusEnum.PAY_SUCCESS.getValue());
                payOutputEntity.setPayTypeId(inputEntity.getPayType());
                payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
                payOutputEntity.setPayId(mallOrderPayEntity.getPayId());
                payOutputEntity.setWealth(wealth);
            }else {
                // On a mismatch the error replaces the balance call's outcome, and no
                // PayOutputEntity is attached.
                result.setError("余额暂时不可用,金额不一致");
                return result;
            }
            result.setValue(payOutputEntity);
        }
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        // Returns a new empty result; no notify handling is done for balance payment.
        BaseJsonVo result = new BaseJsonVo();
        return result;
    }

    /**
     * This overload returns null, not an empty result.
     */
    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return null;
    }



    /**
     * No remote state to query, so this returns an empty result.
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        // A null request is checked here, unlike pay and payRefund, which read the request without
        // a check.
        if(inputEntity == null){
            result.setError("支付信息不存在");
            return result;
        }

        CustomerEntity customerEntity = customerInterface.getCustomer(inputEntity.getCustomerId());
        if(customerEntity == null){
            result.setError("用户不存在");
            return result;
        }

        // Balance is returned only for a payment marked successful. After a successful return, the
        // pay record is reset to not paid and stamped with the current time; the update's outcome
        // does not change the result.
        if(inputEntity.isSuccess()) {
            // For a request not marked successful, nothing here runs and the new empty result is
            // returned.
            result = accountBalanceInterface.cancelGiftBalance(customerEntity.getCustomerId(),inputEntity.getOrderMainNo(),inputEntity.getPayAmount());
            if(result.isSuccess()) {
                // Only the success time, the not-paid flag and the pay id are set; the pay id from
                // the request selects the record to update.
                MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
                mallOrderPayEntity.setSuccessTime(DateUtils.now());
                mallOrderPayEntity.setIssuccess(0);
                mallOrderPayEntity.setPayId(inputEntity.getPayId());
                if (this.orderPayInterface.updateByPrimaryKey(mallOrderPayEntity)) {
                }
            }
        }
        return result;
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        // Logs the whole request as indented JSON before any check.
        logger.info(">>>>>>>>" + JsonUtils.toJson(inputEntity,true));
        CustomerEntity customerEntity = customerInterface.getCustomer(inputEntity.getCustomerId());
        if(customerEntity == null){
            result.setError("用户不存在");
            return result;
        }
        // The record must exist, but the refund itself is driven by the request and not by this
        // record.
        MallOrderPayEntity mallOrderPayEntity = this.orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        if(mallOrderPayEntity == null){
            result.setError("支付信息不存在");
            return result;
        }

        // 进入退款逻辑
        result = accountBalanceInterface.refundOrder(inputEntity,"edb");

        // On success the balance service's value is replaced by a WechatRefundReturnEntity.
        if(result.isSuccess()) {
            WechatRefundReturnEntity wechatRefundReturnEntity = new WechatRefundReturnEntity();
            // The refund fee is the requested refund amount as text, and the third-party refund id
            // is left empty.
            wechatRefundReturnEntity.setRefundFee(inputEntity.getRefundAmount().toString());
            wechatRefundReturnEntity.setThirdRefundId("");
            result.setValue(wechatRefundReturnEntity);
        }

        return result;
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        // Returns a new empty result; no refund notify handling is done here.
        BaseJsonVo result = new BaseJsonVo();
        return result;
    }
}
