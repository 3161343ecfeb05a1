package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中精确的限购规则 及 限购数量 以及 购物车中限购商品信息
 */
public class ShoppingCartDiffVo implements Serializable {

    //0=非限购商品,v_mall_old_interface_product_diff
    private int diffStatus;  //精确限购商品属性密存的规则
    //精确 还可购买数量
    private int diffCount;
    //精确限购的金额
    private BigDecimal diffAmount;

    //期初还能购买的充值卡金额
    private int beginCount;
    //期初购物车中可购商品的总金额
    private BigDecimal beginAmount;
    //推荐限定规则
    /*
    0=非限制
    1=需购满数量
    2=需要购买全部库存
    3=需要购买恰好数量
    4=需要购买指定数量
     */
    private int diffRule;
    //购物车中限购商品的购物限定数量
    private int saleCounts;

}
