package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallFullCutNumberVo;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description:满减送活动表(MallFullcut)表服务接口
 */
public interface MallFullcutInterface {
    /**
     * 获取可用满减送活动
     *
     * @param carts
     * @return
     */
    BaseJsonVo getEnableFullcut(List<MallShoppingcartVO> carts);

    /**
     * 获取可用满减活动
     *
     * @param customerId
     * @return
     */
    BaseJsonVo getEnableFullcut(String customerId);

    /**
     * 校验订单是否满足满减送，满减可享受
     *
     * @param fullCut
     * @param stairs
     * @param carts
     * @return
     */
    boolean checkFullcut(MallFullcutVo fullCut, List<MallFullcutDetailEntity> stairs, List<MallShoppingcartVO> carts);

    /**
     * 获取可用满减活动明细
     * @param fullcutNo
     * @return
     */
    BaseJsonVo getEnableFullcutDetail(String fullcutNo);

    /**
     * 校验购物车是否享受满减
     *
     * @param carts
     * @param freeCarts
     * @return
     */
    BaseJsonVo checkShoppingcatIsEnableFullCut(MallShoppingcartVO carts, MallShoppingcartVO freeCarts);

    /**
     * 获取购物车可用的满减送活动
     * @return
     */
    List<MallFullcutEntity> getShoppingcatEnableFullcut();

    /**
     * 计算可享受优惠的金额
     * @param fullcutVo
     * @param goodsAmount 商品总价
     * @param buyCount 优惠商品购买数
     * @return
     */
    MallFullCutNumberVo calculateFullCutAmount(MallFullcutVo fullcutVo, BigDecimal goodsAmount, Integer buyCount);

	BaseJsonVo check(MallFullcutEntity entity) ;

}
