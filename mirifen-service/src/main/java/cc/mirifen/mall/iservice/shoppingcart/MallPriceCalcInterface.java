package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.mall.entity.sales.MallPriceVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import java.util.List;

/**
 * 采用builder模式，实现价格计算
 */
public interface MallPriceCalcInterface {
    /**
     * 计算购物车列表
     * @param shoppingcartVOList
     */
    public void calcShoppingcartVO(List<MallShoppingcartVO> shoppingcartVOList);

    /**
     * 计算单个购物车记录
     * @param shoppingcartVO
     */
    public void totalCartVo(MallShoppingcartVO shoppingcartVO);

    /**
     * 合计每个子订单的价格
     *
     * @param orderVos         子订单
     * @param mallMainOrderVo  主订单
     */
    public void totalOrderPrice(List<MallOrderVo> orderVos, MallMainOrderVo mallMainOrderVo);

    /**
     * 计算主订单金额，如果子订单未计算，会计算子订单金额
     * @param mallMainOrderVo 主订单，子订单信息
     */
    public void totalMainOrderPrice(MallMainOrderVo mallMainOrderVo);

    /**
     * 根据订单来源，销售类型，顾客，商品编号，购买数量计算价格
     * @return
     */
    public MallPriceVO getPrice(OrderSourceEnum orderSource, SalesTypeEnum salesType, String customerId, String productId, int count);
}
