package cc.mirifen.mall.iservice.pay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;

import java.util.List;

/**
 * pay takes a list of inputs, while query, close and refund each take a single PayInputEntity.
 */
public interface PayInterface {
    /**
     * 支付
     *
     * @param list
     * @return
     */
    BaseJsonVo pay(List<PayInputEntity> list);
    /**
     * 支付查询
     *
     * @param payInput
     * @return
     */
    BaseJsonVo paySearch(PayInputEntity payInput);

    /**
     * 支付关闭
     *
     * @param payInput
     * @return
     */
    BaseJsonVo payClose(PayInputEntity payInput);
    /**
     * 支付下单退款
     *
     * @param payInput
     * @return
     */
    BaseJsonVo payRefund(PayInputEntity payInput);

}
