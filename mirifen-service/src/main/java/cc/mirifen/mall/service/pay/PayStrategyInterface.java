package cc.mirifen.mall.service.pay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;

import java.util.Map;

/**
 * 支付策略接口，所有支付类型需要继承这个方法
 */
public interface PayStrategyInterface {

    //支付
    public BaseJsonVo pay(PayInputEntity inputEntity);

    //支付回调
    public <T> BaseJsonVo payNotify(T notifyEntity);

    //支付回调
    public <T> BaseJsonVo payNotify(Map<String, Object> map);

    //支付查询
    public BaseJsonVo paySearch(PayInputEntity inputEntity);
    //支付关闭
    public BaseJsonVo payClose(PayInputEntity inputEntity);
    //退款
    public BaseJsonVo payRefund(PayInputEntity inputEntity);
    //退款回调
    public <T> BaseJsonVo refundNotify(T notifyEntity);
}
