/*
 * Gift-balance operations that read and change no state: the lookup returns zero, and each use,
 * cancel or refund call returns a BaseJsonVo created as success, then given an error text.
 */
package cc.mirifen.mall.service.accountBalance;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class AccountBalanceNewService extends BaseService {
    /**
     * Ignores sign and returns zero for every caller.
     */
    public BigDecimal getGiftBalance(String sign) {
        return new BigDecimal(0);

    }

    public BaseJsonVo useGiftBalance(String userId,String orderMainNo,BigDecimal useGiftBalance){
        // All three balance-changing methods build this same result, whatever arguments they
        // receive.
        BaseJsonVo result = BaseJsonVo.success("");
        result.setError("暂时无法返回余额");
        return result;
    }

    public BaseJsonVo cancelGiftBalance(String sign,String orderMainNo,BigDecimal useGiftBalance){
        BaseJsonVo result = BaseJsonVo.success("");
        result.setError("暂时无法返回余额");
        return result;
    }

    public BaseJsonVo cancleOrderRefundGift(String customerId ,String orderMainNo,String orderNo,String opName,BigDecimal cash){
        BaseJsonVo result = BaseJsonVo.success("");
        result.setError("暂时无法返回余额");
        return result;
    }

}
