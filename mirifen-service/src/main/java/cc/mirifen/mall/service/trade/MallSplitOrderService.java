/*
 * Splits one order into at most two sub-orders by a type flag, where type-1 products, groups and
 * promotions go to the first and type-2 items to the second. Each non-empty sub-order starts as a
 * property copy of the input order and then gets its own filtered lists. It also gets its own
 * transport type, self-mode type, product pool and quantity. Pricing then runs once over the
 * resulting list.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.trade.MallSplitOrderInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallSplitOrderService extends BaseService implements MallSplitOrderInterface{
    @Autowired private MallProductInterface productInterface;
    @Autowired private MallPriceCalcInterface priceCalcInterface;
    @Autowired private MallShoppingcartInterface shoppingcartInterface;
    @Autowired private DictionaryInterface dictionaryInterface;

    @Override
    public List<MallOrderVo> splitOrder(MallOrderVo orderVo) {
        MallOrderVo orderVo1 = new MallOrderVo();
        MallOrderVo orderVo2 = new MallOrderVo();
        // Products are split by getSelfMadeType, while groups and promotions use getSelfModeType.
        // An item whose value is neither 1 nor 2 ends up in no sub-order.
        List<MallProductVO> p1 = orderVo.getProducts().stream().filter( c -> c.getSelfMadeType() == 1).collect(Collectors.toList());
        List<MallProductVO> p2 = orderVo.getProducts().stream().filter( c -> c.getSelfMadeType() == 2).collect(Collectors.toList());
        List<MallGroupVO> g1 = orderVo.getGroups().stream().filter( c -> c.getSelfModeType() == 1).collect(Collectors.toList());
        List<MallGroupVO> g2 = orderVo.getGroups().stream().filter( c -> c.getSelfModeType() == 2).collect(Collectors.toList());
        List<MallPromotionVO> promotionVOs1 = orderVo.getPromotions().stream().filter( c -> c.getSelfModeType() == 1).collect(Collectors.toList());
        List<MallPromotionVO> promotionVOs2 = orderVo.getPromotions().stream().filter( c -> c.getSelfModeType() == 2).collect(Collectors.toList());

        List<MallOrderVo> orderVos = new ArrayList<MallOrderVo>();
        // A sub-order is built only if at least one of its three lists has an item. A cart holding
        // only type-2 items therefore returns a one-element list.
        if((p1 != null && p1.size() > 0)||(g1 != null && g1.size() > 0)||(promotionVOs1 != null && promotionVOs1.size() > 0)){
            // The copy must come before the three setters, because copying afterwards would put
            // the unfiltered lists back.
            BeanUtils.copyProperties(orderVo,orderVo1);
            orderVo1.setProducts(p1);
            orderVo1.setGroups(g1);
            orderVo1.setPromotions(promotionVOs1);
            // Transport type and self-mode type are computed from the filtered lists set just
            // above, so these calls must follow those setters.
            orderVo1.setTransportType(productInterface.getTransportType(orderVo1));
            orderVo1.setSelfMadeType(productInterface.getSelfMode(orderVo1));//设置自营商品标识类型
            shoppingcartInterface.collectProducts(orderVo1);//设置商品的个数
            // Quantity is the sum of the count values in the product pool as it stands after
            // collectProducts. For example, pool counts of 2 and 3 give a quantity of 5.
            orderVo1.setQuantity(orderVo1.getProductsPool().stream().mapToInt( e -> e.getCount()).sum());//计算订单的个数
            orderVos.add(orderVo1);
        }
        if((p2 != null && p2.size() > 0 )||(g2 != null && g2.size()>0)||(promotionVOs2 != null && promotionVOs2.size()>0)){
            BeanUtils.copyProperties(orderVo,orderVo2);
            orderVo2.setProducts(p2);
            orderVo2.setGroups(g2);
            orderVo2.setPromotions(promotionVOs2);
            orderVo2.setTransportType(productInterface.getTransportType(orderVo2));
            orderVo2.setSelfMadeType(productInterface.getSelfMode(orderVo2));//设置自营商品标识类型
            shoppingcartInterface.collectProducts(orderVo2);//设置商品的个数
            orderVo2.setQuantity(orderVo2.getProductsPool().stream().mapToInt( e -> e.getCount()).sum());//计算订单的个数
            orderVos.add(orderVo2);
        }
        // Both sub-orders are priced together in one call, with null as the second argument. If no
        // item had type 1 or 2, this call gets an empty list.
        priceCalcInterface.totalOrderPrice(orderVos ,null);
        return orderVos;
    }
}
