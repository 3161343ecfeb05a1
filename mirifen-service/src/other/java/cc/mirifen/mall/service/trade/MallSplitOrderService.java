/*
 * Splits one order into at most two orders by the type flag, 1 or 2, on its products, groups and
 * promotions. Groups and type-1 promotions whose group mixes both types are first broken up into
 * the product lists. Each side that ends up non-empty is a shallow copy of the input with its own
 * lists. The product, price and shopping-cart services then recompute its transport type,
 * self-made type, prices, pooled products and quantity, in that order.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderVo;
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
public class MallSplitOrderService extends BaseService implements MallSplitOrderInterface {

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallPriceCalcInterface priceCalcInterface;

    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;

    /**
     * The type-1 order comes before the type-2 order in the result, and the list is empty when
     * neither side has anything. Items whose flag is neither 1 nor 2 land in no order.
     */
    @Override
    public List<MallOrderVo> splitOrder(MallOrderVo orderVo) {
        MallOrderVo orderVo1 = new MallOrderVo();
        MallOrderVo orderVo2 = new MallOrderVo();

        // Products are read through getSelfMadeType().intValue(), while groups and promotions use
        // getSelfModeType. For example, products A(1), B(2) and C(1) give p1 = [A, C] and p2 =
        // [B].
        List<MallProductVO> p1 = orderVo.getProducts().stream().filter(c -> c.getSelfMadeType().intValue() == 1).collect(Collectors.toList());
        List<MallProductVO> p2 = orderVo.getProducts().stream().filter(c -> c.getSelfMadeType().intValue() == 2).collect(Collectors.toList());
        List<MallGroupVO> g1 = orderVo.getGroups().stream().filter(c -> c.getSelfModeType() == 1).collect(Collectors.toList());
        List<MallGroupVO> g2 = orderVo.getGroups().stream().filter(c -> c.getSelfModeType() == 2).collect(Collectors.toList());
        List<MallPromotionVO> promotionVOs1 = orderVo.getPromotions().stream().filter(c -> c.getSelfModeType() == 1).collect(Collectors.toList());
        List<MallPromotionVO> promotionVOs2 = orderVo.getPromotions().stream().filter(c -> c.getSelfModeType() == 2).collect(Collectors.toList());

        // A type-1 group holding products of both types is broken up: its products join the plain
        // product lists and that group is dropped from the type-1 group list. The for-each keeps walking the list
        // it started with even after g1 is reassigned. Type-2 groups are not checked.
        if (g1 != null && g1.size() > 0) {
            for (MallGroupVO c : g1) {
                List<MallProductVO> pp1 = c.getProductList().stream().filter(c1 -> c1.getSelfMadeType().intValue() == 1).collect(Collectors.toList());
                List<MallProductVO> pp2 = c.getProductList().stream().filter(c1 -> c1.getSelfMadeType().intValue() == 2).collect(Collectors.toList());
                if (pp1.size() > 0 && pp2.size() > 0) {
                    p1.addAll(pp1);
                    p2.addAll(pp2);
                    g1 = g1.stream().filter(e -> e != c).collect(Collectors.toList());
                }
            }
        }
        // Applies the same breakup as for groups to type-1 promotions that carry a group. A
        // promotion without a group stays in promotionVOs1, and type-2 promotions are not checked.
        if (promotionVOs1 != null && promotionVOs1.size() > 0) {
            for (MallPromotionVO p : promotionVOs1) {
                if (p.getGroup() != null) {
                    List<MallProductVO> pp1 = p.getGroup().getProductList().stream().filter(c1 -> c1.getSelfMadeType().intValue() == 1).collect(Collectors.toList());
                    List<MallProductVO> pp2 = p.getGroup().getProductList().stream().filter(c1 -> c1.getSelfMadeType().intValue() == 2).collect(Collectors.toList());
                    if (pp1.size() > 0 && pp2.size() > 0) {
                        p1.addAll(pp1);
                        p2.addAll(pp2);
                        promotionVOs1 = promotionVOs1.stream().filter(e -> e != p).collect(Collectors.toList());
                    }
                }
            }
        }

        List<MallOrderVo> orderVos = new ArrayList<>();
        // A side is built when any of its three lists is non-empty, so an order holding only a
        // type-1 promotion still yields a type-1 order.
        if ((p1 != null && p1.size() > 0) || (g1 != null && g1.size() > 0) || (promotionVOs1 != null && promotionVOs1.size() > 0)) {
            // Fields copied by reference stay shared between the input and both split orders. The
            // three setters that follow give this order its own lists.
            BeanUtils.copyProperties(orderVo, orderVo1); //浅复制
            orderVo1.setProducts(p1);
            orderVo1.setGroups(g1);
            orderVo1.setPromotions(promotionVOs1);

            // Transport type and self-made type are derived from the new lists before pricing
            // runs.
            orderVo1.setTransportType(productInterface.getTransportType(orderVo1));
            orderVo1.setSelfMadeType(productInterface.getSelfMode(orderVo1));

            // totalOrderPrice works on orderVo1 itself. collectProducts runs before the quantity
            // line, which reads getProductsPool.
            priceCalcInterface.totalOrderPrice(orderVo1);
            shoppingcartInterface.collectProducts(orderVo1);
            // Quantity is the sum of counts over the pooled products; for example, counts 2 and 3
            // give 5.
            orderVo1.setQuantity(orderVo1.getProductsPool().stream().mapToInt(e -> e.getCount()).sum());
            orderVos.add(orderVo1);
        }
        // Built the same way as the type-1 order, copying again from the input order rather than
        // from orderVo1.
        if ((p2 != null && p2.size() > 0) || (g2 != null && g2.size() > 0) || (promotionVOs2 != null && promotionVOs2.size() > 0)) {
            BeanUtils.copyProperties(orderVo, orderVo2);
            orderVo2.setProducts(p2);
            orderVo2.setGroups(g2);
            orderVo2.setPromotions(promotionVOs2);

            orderVo2.setTransportType(productInterface.getTransportType(orderVo2));
            orderVo2.setSelfMadeType(productInterface.getSelfMode(orderVo2));

            priceCalcInterface.totalOrderPrice(orderVo2);
            shoppingcartInterface.collectProducts(orderVo2);
            orderVo2.setQuantity(orderVo2.getProductsPool().stream().mapToInt(e -> e.getCount()).sum());
            orderVos.add(orderVo2);
        }
        return orderVos;
    }
}
