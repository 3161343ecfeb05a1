/*
 * Settles an order payment by spending the customer's cash ticket, and reverses it by returning
 * the ticket. pay loads the payment record by trade number, rejects missing or already-paid
 * records, and asks the cash-ticket service to use the ticket for the stored amount. On success it
 * returns a PayOutputEntity describing the settled payment. payClose and payRefund require a paid
 * record, return the ticket, then write the record back as unpaid; the notify and search calls do
 * no work.
 */
package cc.mirifen.mall.service.pay.couponpay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 优惠券支付
 */
@Component("couponPay.couponSubPay")
public class CouponPayService extends BaseService implements PayStrategyInterface {
    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;
    @Autowired
    private MallOrderPayInterface orderPayInterface;

    /**
     * Runs in one SERIALIZABLE transaction with a 10-second timeout that rolls back on any
     * Exception, so the paid check and the ticket use are isolated from concurrent transactions.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class,timeout=10,isolation = Isolation.SERIALIZABLE)
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        // Starts as a success with an empty message; each guard below sets an error and returns
        // early with no value.
        BaseJsonVo result=BaseJsonVo.success("");
        MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        if (orderPayEntity==null) {
            result.setError("支付信息不存在");
            return result;
        }
        // A record already at PAY_SUCCESS is rejected so the same trade cannot spend the ticket
        // twice.
        if (orderPayEntity.getIssuccess().intValue() == PayStatusEnum.PAY_SUCCESS.getValue()) {
            result.setError("已经支付成功，不能重复支付");
            return result;
        }
        // The ticket id and amount come from the stored record, not from the caller; only the
        // customer id and main order number come from the input.
        BaseJsonVo jsonVo=cashticketCustomerInterface.useCashTicketCustomer(inputEntity.getCustomerId(),
                orderPayEntity.getCashticketId(),inputEntity.getOrderMainNo(),orderPayEntity.getPayamount());
        PayOutputEntity payOutputEntity=new PayOutputEntity();
        payOutputEntity.setSendUrl("service调用");//访问的url
        payOutputEntity.setReturnContent(JsonUtils.toJson(jsonVo,true));//返回内容
        // Records the request as customer id, ticket id, main order number and pay amount joined
        // with '|'.
        payOutputEntity.setSendContent(inputEntity.getCustomerId()+"|"+orderPayEntity.getCashticketId()+"|"+inputEntity.getOrderMainNo()+"|"+orderPayEntity.getPayamount());//请求内容

        // A failed ticket use passes the cash-ticket service's message through as this call's
        // error.
        if(!jsonVo.isSuccess()){
            result.setError(jsonVo.getMessage());
            return result;
        }
        // Marks the output PAY_SUCCESS with the record's order number and pay id and the caller's
        // pay type and subtype; pay itself does not update the stored record.
        payOutputEntity.setOrderMainNo(orderPayEntity.getOrderMainNo());
        payOutputEntity.setStatus(PayStatusEnum.PAY_SUCCESS.getValue());
        payOutputEntity.setPayTypeId(inputEntity.getPayType());
        payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
        payOutputEntity.setPayId(orderPayEntity.getPayId());
        result.setValue(payOutputEntity);
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return null;
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result=BaseJsonVo.success("");
        return result;
    }

    /**
     * A null input fails; an input whose isSuccess is false gets success with no action; otherwise
     * the ticket is returned and the record reset.
     */
    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result=BaseJsonVo.success("");
        if (inputEntity==null) {
            result.setError("支付信息不存在");
            return result;
        }
        if(inputEntity.isSuccess()){
            MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
            if (orderPayEntity==null) {
                result.setError("支付信息不存在");
                return result;
            }
            // Only a record whose issuccess is 1 can have its ticket returned.
            if (orderPayEntity.getIssuccess().intValue() != 1) {
                result.setError("没有支付成功，不能退还");
                return result;
            }
            BaseJsonVo baseJsonVo = cashticketCustomerInterface.returnCashTicketCustomer(orderPayEntity.getCashticketId(),
                    orderPayEntity.getOrderMainNo());
            if(!baseJsonVo.isSuccess()){
                result.setError(baseJsonVo.getMessage());
                return result;
            }
            // result is still a success here, because every failure above returns early. The
            // record for the input's pay id gets issuccess 0 and successTime set to now, and the
            // update's boolean outcome leaves the result unchanged.
            if (result.isSuccess()) {
                MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
                mallOrderPayEntity.setSuccessTime(DateUtils.now());
                mallOrderPayEntity.setIssuccess(0);
                mallOrderPayEntity.setPayId(inputEntity.getPayId());
                if (orderPayInterface.updateByPrimaryKey(mallOrderPayEntity)) {
                }
            }
        }
        return result;
    }

    /**
     * Runs the same checks and steps as payClose.
     */
    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result=BaseJsonVo.success("");
        if (inputEntity==null) {
            result.setError("支付信息不存在");
            return result;
        }
        if(inputEntity.isSuccess()){
            MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
            if (orderPayEntity==null) {
                result.setError("支付信息不存在");
                return result;
            }
            if (orderPayEntity.getIssuccess().intValue() != 1) {
                result.setError("没有支付成功，不能退还");
                return result;
            }
            BaseJsonVo baseJsonVo = cashticketCustomerInterface.returnCashTicketCustomer(orderPayEntity.getCashticketId(),
                    orderPayEntity.getOrderMainNo());
            if(!baseJsonVo.isSuccess()){
                result.setError(baseJsonVo.getMessage());
                return result;
            }
            if (result.isSuccess()) {
                MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
                mallOrderPayEntity.setSuccessTime(DateUtils.now());
                mallOrderPayEntity.setIssuccess(0);
                mallOrderPayEntity.setPayId(inputEntity.getPayId());
                if (orderPayInterface.updateByPrimaryKey(mallOrderPayEntity)) {
                }
            }
        }
        return result;
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }
}
