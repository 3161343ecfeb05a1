/*
 * Routes payment operations to pluggable strategies held in a map keyed by strategy name. Spring
 * passes the constructor every PayStrategyInterface bean, keyed by bean name, and those names are
 * the keys looked up later. Checkout, search, close and refund build the key from an entry's pay
 * type and sub-type, while the gateway notify callbacks use fixed "type.subtype" keys. Each call
 * returns the chosen strategy's BaseJsonVo unchanged, except pay, which gathers the outputs of
 * several entries into one result.
 */
package cc.mirifen.mall.service.pay;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.pay.WechatNotifyEntity;
import cc.mirifen.mall.entity.pay.WechatRefundNotifyEntity;
import cc.mirifen.mall.iservice.pay.PayInterface;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;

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
    private final static Logger log = LoggerFactory.getLogger(PayService.class);

    /**
     * Filled once in the constructor and afterwards only read by the methods below.
     */
    private final Map<String, PayStrategyInterface> payStrategyInterfaceMap = new ConcurrentHashMap<>();

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Autowired
    public PayService(Map<String, PayStrategyInterface> payStrategyInterfaceMap) {
        this.payStrategyInterfaceMap.clear();
        payStrategyInterfaceMap.forEach((k,v)-> {
            PayStrategyInterface  psi =  this.payStrategyInterfaceMap.put(k, v);
        });
    }

    /**
     * 结算处支付
     */
    @Override
    public BaseJsonVo pay(List<PayInputEntity> inputEntitis) {
        // Starts as a success with an empty value, so if every entry is skipped as already paid,
        // this success comes back with an empty output list.
        BaseJsonVo result = BaseJsonVo.success("");
        if (inputEntitis == null || inputEntitis.size() == 0) {
            result.setError("输入参数为空");
            return result;
        }
        List<PayOutputEntity> payOutputEntities = new ArrayList<>();
        // Entries are paid in list order and the loop stops at the first failure, so later entries
        // are not attempted, while outputs of entries paid before it stay in the returned list.
        for (PayInputEntity inputEntity : inputEntitis) {
            // Entries already marked successful are neither charged again nor added to the output
            // list.
            if (inputEntity.isSuccess()) {
                continue;
            }
            String payKey = strategyName(inputEntity);
            PayStrategyInterface payStrategyInterface = payStrategyInterfaceMap.get(payKey);
            if (payStrategyInterface != null) {
                // Each strategy result replaces the previous one, so the returned message is the
                // one for the last entry handled.
                result = payStrategyInterface.pay(inputEntity);
                if (result.isSuccess()) {
                    // A successful strategy result must carry a PayOutputEntity as its value; any
                    // other type fails this cast with ClassCastException.
                    PayOutputEntity p = (PayOutputEntity)result.getValue();
                    if(p==null){
                        result.setError("支付方式"+payKey+"支付异常");
                        log.error("支付方式"+payKey+"支付异常[对象PayOutputEntity->NULL]", inputEntitis);
                    }
                    payOutputEntities.add(p);
                } else {
                    log.error("支付方式" + payKey + "支付异常，{},{}", result.getError_msg(), JsonUtils.toJson(inputEntitis, false));
                    result.setError("支付方式" + payKey + "支付异常");
                }
            } else {
                result.setError("支付方式" + payKey + "没有实现");
            }
            if (!result.isSuccess()) {
                break;
            }
        }
        // The output list replaces the last strategy's value even on failure, so callers get a
        // List here, never a single PayOutputEntity.
        result.setValue(payOutputEntities);
        return result;
    }

    /**
     * 支付宝手机版异步通知
     */
    @Override
    public BaseJsonVo aliPayWapNotify(PayInputEntity notifyEntity) {
        String payName = PayTypeEnum.ALIPAY_PAY.getName() + "." + PaySubTypeEnum.ALIPAYSUB_WAP_PAY.getName();
        // A strategy must be registered under this fixed key, here and in the other notify
        // methods; if none is, get returns null and the call throws NullPointerException.
        return payStrategyInterfaceMap.get(payName).payNotify(notifyEntity);
    }

    /**
     * 微信支付异步通知
     */
    @Override
    public BaseJsonVo wechatPayNotify(WechatNotifyEntity notifyEntity) {
        String payName = PayTypeEnum.WECHAT_PAY.getName() + "." + PaySubTypeEnum.WECHAT_SUB_PAY.getName();
        return payStrategyInterfaceMap.get(payName).payNotify(notifyEntity);
    }

    /**
     * 招行支付异步通知
     */
    @Override
    public BaseJsonVo cmbPayNotify(Map<String, Object> map) {
        String payName = PayTypeEnum.BANK_PAY.getName() + "." + PaySubTypeEnum.BANK_SUB_CMB_PAY.getName();
        return payStrategyInterfaceMap.get(payName).payNotify(map);
    }

    /**
     * 查询支付状态
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity payInputEntity) {
        return payStrategyInterfaceMap.get(strategyName(payInputEntity)).paySearch(payInputEntity);
    }

    /**
     * 关闭支付
     */
    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        return payStrategyInterfaceMap.get(strategyName(inputEntity)).payClose(inputEntity);
    }

    /**
     * 提交退款申请
     */
    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        // Same key as pay, so a refund reaches the strategy that took the payment.
        return payStrategyInterfaceMap.get(strategyName(inputEntity)).payRefund(inputEntity);
    }

    /**
     * The strategy key of an entry: balance pay, and any entry with sub-type 0, is looked up by the
     * type name alone; other entries use "type.subtype".
     */
    private String strategyName(PayInputEntity inputEntity) {
        String payName = PayTypeEnum.getName(inputEntity.getPayType());
        // Example: a balance entry with sub-type 2 still maps to the bare balance type name;
        // BalancePayService then receives the sub-type itself and passes it on to useGiftBalance.
        if (inputEntity.getPaySubType() != 0 && inputEntity.getPayType() != PayTypeEnum.BALANCE_PAY.getValue()) {
            payName = payName + "." + PaySubTypeEnum.getName(inputEntity.getPaySubType());
        }
        return payName;
    }

    /**
     * 微信退款异步通知
     */
    @Override
    public BaseJsonVo wechatRefundNotify(WechatRefundNotifyEntity notifyEntity) {
        String payName = PayTypeEnum.WECHAT_PAY.getName() + "." + PaySubTypeEnum.WECHAT_SUB_PAY.getName();
        return payStrategyInterfaceMap.get(payName).refundNotify(notifyEntity);
    }
}
