/*
 * Declares the service for free-gift campaigns. It reads a campaign's rules and products by
 * freeNo, reads a batch of exchangeable records, and offers builders that turn a cart, a main
 * order or an order list into gift or exchange offers wrapped in BaseJsonVo. Unlike several
 * sibling services, it does not extend BaseInterface.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import java.math.BigDecimal;
import java.util.List;
import cc.mirifen.mall.entity.sales.MallFreeVO;

/**
 * @Description:赠送商品明细表(MallFree)表服务接口
 */
public interface MallFreeInterface {
    //=======================获取数据=====================

    List<MallFreeRuleEntity> getMallFreeRule(String freeNo);

    /**
     * Keyed by the same freeNo as getMallFreeRule, so a campaign's rules and its products come
     * back as two separate lists.
     */
    List<MallFreeProductEntity> getMallFreeProduct(String freeNo);

    /**
     * 获取前n条可兑换的记录
     * @param batchSize
     * @return
     */
    List<MallFreeEntity> getEnnableExchangeList(int batchSize);

    /**
     * Overload of the cart builder that takes a whole main order instead of a cart and gift-cart
     * pair.
     */
    BaseJsonVo buildFreeVOFromCart(MallMainOrderVo mainOrder);

    /**
     * 根据购物车获取符合条件的加购商品列表
     *
     * @param cart 购物车
     * @param freeCart 赠品购物车
     * @return
     */
    BaseJsonVo buildFreeVOFromCart(MallShoppingcartVO cart, MallShoppingcartVO freeCart);

    /**
     * 根据订单列表获取符合条件的换购商品列表
     *
     * @param orders         订单列表
     * @param exchangePayType 3卡支付 4微信支付  510 可用余额支付
     * @param changePrice    换购商品价格
     * @return
     */
    BaseJsonVo<List<MallExchangeVO>> buildExchangeProductList(List<MallOrderVo> orders, Integer exchangePayType, BigDecimal changePrice);

    /**
     * Takes a label free id as a String rather than a freeNo, and returns a single campaign
     * entity.
     */
    public MallFreeEntity selectByPrimaryKey(String labelFreeId);

    /**
     * 新用户首单赠品
     */
    BaseJsonVo<List<MallFreeVO>> newBuildFree4Cart(Integer platformGroupId, String orderMainNo);
}
