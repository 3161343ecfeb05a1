/*
 * Routes payment, query, close and refund requests to a payment strategy chosen per request.
 * Spring supplies every PayStrategyInterface bean keyed by its bean name, and the constructor
 * copies them into a concurrent map that is only read afterwards. Each method builds a key from
 * the request's pay type name. For non-balance types with a non-zero sub type it also adds the sub
 * type name, then hands the request to the strategy under that key. The batch pay method stops at
 * the first failure and returns the outputs collected up to that point.
 */
package cc.mirifen.mall.service.pay;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.iservice.pay.PayInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayService implements PayInterface {

    private static final Logger log = LoggerFactory.getLogger(PayService.class);

    /**
     * Keys are bean names, so a strategy is reachable only when its bean name equals a key built
     * from the PayTypeEnum and PaySubTypeEnum names.
     */
    private final Map<String, PayStrategyInterface> payStrategyInterfaceMap = new ConcurrentHashMap<>();

    @Autowired
    public PayService(Map<String, PayStrategyInterface> payStrategyInterfaceMap){
        this.payStrategyInterfaceMap.clear();
        // Copies each injected bean-name and strategy pair into the map that every lookup reads.
        payStrategyInterfaceMap.forEach((k,v)->{
            PayStrategyInterface psi = this.payStrategyInterfaceMap.put(k,v);
        });
    }

    @Override
    public BaseJsonVo pay(List<PayInputEntity> inputEntitis) {
        BaseJsonVo result = new BaseJsonVo();
        // A null or empty list returns an error with no value set, unlike the later exit, which
        // attaches the output list.
        if(inputEntitis == null || inputEntitis.size() == 0){
            result.setError("输入参数为空");
            return result;
        }
        List<PayOutputEntity> payOutputEntities = new ArrayList<>();
        for(PayInputEntity inputEntity:inputEntitis){
            // Entries already marked successful are skipped, so a retried batch does not charge
            // them again.
            if(inputEntity.isSuccess())continue;
            // The key is the pay type name, plus "." and the sub type name when the sub type is
            // non-zero. Balance pay always uses the bare type name.
            String payKey = PayTypeEnum.getName(inputEntity.getPayType());
            if(inputEntity.getPaySubType() != 0 && inputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()){
                payKey += "." + PaySubTypeEnum.getName(inputEntity.getPaySubType());
            }
            // A missing strategy does not throw here; it becomes an error result, and that ends
            // the loop.
            PayStrategyInterface payStrategyInterface = this.payStrategyInterfaceMap.get(payKey);
            if(payStrategyInterface != null){
                // Each strategy result replaces the running result. The returned status and
                // message belong to the last entry processed.
                result = payStrategyInterface.pay(inputEntity);
                if(result.isSuccess()){
                    PayOutputEntity p = (PayOutputEntity) result.getValue();
                    // A successful strategy call without a PayOutputEntity is turned into a
                    // failure, which then stops the loop.
                    if(p == null){
                        result.setError("支付方式"+payKey+"支付异常");
                        log.error("支付方式"+payKey+"支付异常[对象PayOutputEntity->NULL]",inputEntitis);
                    }

                    payOutputEntities.add(p);

                }else {
                    // The strategy's own message goes only to the log; the caller sees a generic
                    // message naming the key.
                    log.error("支付方式"+payKey+"支付异常，"+result.getError_msg(),inputEntitis);
                    result.setError("支付方式"+payKey+"支付异常");
                }
            }else {
                result.setError("支付方式"+payKey+"没有实现");
            }

            //如果支付不成功，则直接返回结果
            if(!result.isSuccess())break;
        }

        // Outputs of entries paid before a failure are still returned with the error.
        result.setValue(payOutputEntities);

        return result;
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity payInputEntity) {
        // These build the key the same way as pay and payRefund.
        String payName = PayTypeEnum.getName(payInputEntity.getPayType());
        if(payInputEntity.getPaySubType() != 0 && payInputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()){
            payName += "." + PaySubTypeEnum.getName(payInputEntity.getPaySubType());
        }
        // Unlike pay, this returns the strategy's result as it is, with no message rewriting.
        return this.payStrategyInterfaceMap.get(payName).paySearch(payInputEntity);
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        String payName = PayTypeEnum.getName(inputEntity.getPayType());
        if(inputEntity.getPaySubType() != 0 && inputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()){
            payName += "." + PaySubTypeEnum.getName(inputEntity.getPaySubType());
        }
        return this.payStrategyInterfaceMap.get(payName).payClose(inputEntity);
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        String payName =  PayTypeEnum.getName(inputEntity.getPayType());
        if(inputEntity.getPaySubType() != 0 && inputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()){
            payName += "." + PaySubTypeEnum.getName(inputEntity.getPaySubType());
        }
        return this.payStrategyInterfaceMap.get(payName).payRefund(inputEntity);
    }

}
