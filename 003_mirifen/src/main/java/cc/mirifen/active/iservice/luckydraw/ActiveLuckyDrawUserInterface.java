package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import javax.servlet.http.HttpServletRequest;

/**
 * Per-user draw records, keyed by Integer rather than by String like the draw entities.
 */
public interface ActiveLuckyDrawUserInterface extends BaseInterface<ActiveLuckyDrawUserEntity, Integer> {

    BaseJsonVo getCurrentLucky(String bindcode, String openId);

    BaseJsonVo reserveLucky(String bindcode, String openId, Integer num);

    BaseJsonVo getLuckyPrize(String cinemaCode, String openId);

    /**
     * Takes a prize against an order for the given customer.
     */
    BaseJsonVo takeLuckyPrize(HttpServletRequest hsr, String orderId, CustomerDetailVo user);

}
