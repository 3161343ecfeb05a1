/*
 * Declares a service over customer love records, keyed by String rather than Integer, that covers
 * a customer's amount, share data and increases made through shares.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;

import java.math.BigDecimal;

public interface ReunionCustomerLoveInterface extends BaseInterface<ReunionCustomerLoveEntity, java.lang.String>{

    BaseJsonVo customerLove(String customerId);

    BigDecimal getCustomerLoveAmount(String customerId);

    BaseJsonVo shareData(String shareId, String orderId);

    /**
     * increaseByShare and tempIncreaseByShare take the same four arguments, and both return a
     * BaseJsonVo result.
     */
    BaseJsonVo increaseByShare(String shareId, String customerId, Integer type, String recordWx);

    BaseJsonVo tempIncreaseByShare(String shareId, String customerId, Integer type, String recordWx);

    BaseJsonVo progressBarInfo(String customerId);
}
