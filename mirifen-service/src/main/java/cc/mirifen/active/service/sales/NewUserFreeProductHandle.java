/*
 * Runs a new-user offer limited to one unit of one product. Before an order is cached,
 * beforeSetCacheCheck checks eligibility, allows only one item line with quantity 1, and rejects
 * customers who already have a cart entry for the bind code. It then adds the item to the cart
 * under the activity number found for that bind code. The three-argument checkCanJoin checks order
 * quantity and then falls back to the two-argument check. Order creation and payment hooks hand
 * off to the base class.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("activeType_46") //新用户赠送一件
public class NewUserFreeProductHandle extends ActiveSaleBase implements ActiveSaleHandle{

    @Autowired
    private ActiveCommonInterface activeCommonService;

    @Autowired
    protected ActiveCustomerInterface activeCustomerService;

    @Lazy
    @Autowired
    MallShoppingcartInterface cartService;

    @Override
    public BaseJsonVo checkCanJoin(String customerId ,String bindCode) {
        // The base canJoin check runs first, so its error is returned before the new-user check is
        // tried.
        BaseJsonVo baseJsonVo = canJoin(customerId ,bindCode);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        boolean canJoin = activeCommonService.checkCanJoin(bindCode, customerId);
        if (!canJoin){
            return BaseJsonVo.error("仅限新用户专享噢~~");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId ,String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        BaseJsonVo baseJsonVo = checkCanJoin(customerId ,mallOrderCacheInVo.getBindCode());
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        if (mallOrderCacheInVo.getMallOrderCacheInItemVoList().size() > 1){
            return BaseJsonVo.error("仅限购买一个品类噢~~");
        }
        // For example, one line with quantity 2 is rejected here, while an empty item list passes
        // both limits.
        if (mallOrderCacheInVo.getMallOrderCacheInItemVoList().stream().anyMatch(d -> d.getQuantity() > 1)){
            return BaseJsonVo.error("购买数量限一套噢~~");
        }
        // 查询购物车中是否已添加过
        List<MallShoppingcartEntity> list = cartService.getShoppingCart(customerId ,mallOrderCacheInVo.getBindCode());
        // Any existing cart row for this customer and bind code means the offer was already taken,
        // so a second attempt is refused.
        if (CollectionUtils.isNotEmpty(list)){
            logger.error("用户:{}已添加了商品:{}",customerId ,list.toString());
            return BaseJsonVo.error("购买数量限一套噢~~");
        }
        // By now there is at most one item, so this loop runs at most once. The method returns
        // that addCart result, or the success from checkCanJoin when the list is empty.
        for (MallOrderCacheInItemVo itemVo:mallOrderCacheInVo.getMallOrderCacheInItemVoList()) {
            // The activity is looked up from the bind code so its activity number can tag the cart
            // entry.
            ActiveEntity activeEntity = this.activeService.getActiveEntityByQrcode(mallOrderCacheInVo.getBindCode());
            baseJsonVo = cartService.addCart(platFormId ,customerId , itemVo.getItemType(), itemVo.getItemId(),
                    activeEntity.getActiveNo(), itemVo.getQuantity(), false, mallOrderCacheInVo.getBindCode());
        }
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId ,String bindCode, MallMainOrderVo mainOrderVo) {

        // Because the call at the end runs the base check and then this new-user check again, the
        // new-user rule is checked twice on this path.
        boolean canJoin = activeCommonService.checkCanJoin(bindCode, customerId);
        if (!canJoin){
            return BaseJsonVo.error("仅限新用户专享噢~~");
        }

        if (mainOrderVo.getQuantity() > 1){
            return BaseJsonVo.error("仅限买1套噢~~");        // 买一套
        }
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
