/*
 * Builds a quick shopping cart for one customer on one platform. It asks the injected platform
 * service for the platform's group id. It then fills a fresh cart object with the customer, the
 * cart order source, both platform ids and empty product, group and promotion lists.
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
    @Autowired PlatFormInterface platFormService;

    @Override
    public BaseJsonVo buildQuickShoppingCartFromShoppingcart(Integer platformId, String customerId,Boolean checked) {
        BaseJsonVo rej = BaseJsonVo.success("");

        // Looked up first because the cart records both the platform id and the group that
        // platform belongs to.
        Integer platFormGroupId = platFormService.getPlatForm(platformId).getPlatformGroupId();
        MallShoppingcartVO quickShoppingCart = new MallShoppingcartVO();
        quickShoppingCart.setCustomerId(customerId);
        quickShoppingCart.setOrderSource(OrderSourceEnum.CART.getValue());
        quickShoppingCart.setPlatFormId(platformId);
        quickShoppingCart.setPlatFormGroupId(platFormGroupId);
        // The product, group and promotion collections start empty rather than null.
        quickShoppingCart.setProducts(new ArrayList<>());
        quickShoppingCart.setGroups(new ArrayList<>());
        quickShoppingCart.setPromotions(new ArrayList<>());
        quickShoppingCart.setSelfMadeType(1);

        return null;
    }
}
