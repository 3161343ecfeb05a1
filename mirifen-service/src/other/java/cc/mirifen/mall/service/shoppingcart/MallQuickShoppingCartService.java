/*
 * Starts assembling a quick-checkout cart value object for a customer on a platform. It tags the
 * cart with the cart order source and with the platform's group id, which it looks up through the
 * platform service.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallQuickShoppingCartInterface;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallQuickShoppingCartService extends BaseService implements MallQuickShoppingCartInterface {

    @Autowired
    PlatFormInterface platFormService;

    public BaseJsonVo buildQuickShoppingCartFromShoppingcart(Integer platformId, String customerId, Boolean checked){
        BaseJsonVo temp=new BaseJsonVo();

        // The getPlatForm result is dereferenced directly, so platformId must name an existing
        // platform.
        Integer platFormGroupId = platFormService.getPlatForm(platformId).getPlatformGroupId();
        MallShoppingcartVO quickShoppingCart = new MallShoppingcartVO();
        quickShoppingCart.setCustomerId(customerId);
        quickShoppingCart.setOrderSource(OrderSourceEnum.CART.getValue());
        quickShoppingCart.setPlatFormId(platformId);
        quickShoppingCart.setPlatFormGroupId(platFormGroupId);
        // The product, group and promotion lists all start empty.
        quickShoppingCart.setProducts(new ArrayList<>());
        quickShoppingCart.setGroups(new ArrayList<>());
        quickShoppingCart.setPromotions(new ArrayList<>());
        quickShoppingCart.setSelfMadeType(1);
        return null;
    }
}
