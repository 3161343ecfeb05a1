/*
 * Join and order checks for the sale activity registered as the Spring bean activeType_45. A
 * customer passes only if the inherited canJoin succeeds and activeCommonService reports them
 * eligible; otherwise the reply says the offer is for new users only. Order checks then allow one
 * item line of quantity one, and the after-order and after-pay steps go to the base class.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("activeType_45")
public class NewUserCutHandle extends ActiveSaleBase implements ActiveSaleHandle{
    @Autowired
    private ActiveCommonInterface activeCommonService;

    @Autowired
    protected ActiveCustomerInterface activeCustomerService;

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // The inherited check runs first, and its failure is returned unchanged before the
        // eligibility service is asked.
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }

        boolean canJoin = activeCommonService.checkCanJoin(bindCode, customerId);
        if (!canJoin) {
            return BaseJsonVo.error("仅限新用户专享噢~~");
        }

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        BaseJsonVo baseJsonVo = checkCanJoin(customerId, mallOrderCacheInVo.getBindCode());
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }

        // Two item lines of quantity 1 each are rejected here. One line of quantity 2 passes this
        // rule and is rejected by the next one. An empty list passes both rules.
        if (mallOrderCacheInVo.getMallOrderCacheInItemVoList().size() > 1) return BaseJsonVo.error("仅限购买一个品类噢~~");

        if (mallOrderCacheInVo.getMallOrderCacheInItemVoList().stream().anyMatch(d -> d.getQuantity() > 1)) return BaseJsonVo.error("购买数量限一套噢~~");

        return baseJsonVo;
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // The two-argument checkCanJoin called at the end repeats this eligibility query, so a
        // passing call queries the service twice.
        boolean canJoin = activeCommonService.checkCanJoin(bindCode, customerId);
        if (!canJoin) {
            return BaseJsonVo.error("仅限新用户专享噢~~");
        }
        if (mainOrderVo.getQuantity() > 1) return BaseJsonVo.error("仅限买1套噢~~");
        return checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrderBase(mainOrderVo);
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity mallOrderEntity) {
        return super.afterPayBase(mallOrderEntity);
    }
}
