package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductSalesEntityVo;

import java.util.List;
import java.util.Map;

/**
 * The batch methods take a map from product id to ordered quantity, plus the shop id.
 */
public interface MallProductSalesInterface  {

    List<MallProductSalesEntityVo> getProductSalesList(MallProductSalesEntityVo vo);

    /**
     * 新增销量统计
     * @param productId
     */
    void addProduct(String productId);

    /**
     * 批量查询商品库存
     * @param productOrderNum
     * @param shopId
     * @return
     */
    BaseJsonVo checkSalesNum(Map<String, Integer> productOrderNum, Integer shopId);

    /**
     *  根据商品id，商品数量修改库存
     * @param productOrderNum
     * @param shopId
     * @return
     */
    BaseJsonVo updateProductSalesNumByProId(Map<String, Integer> productOrderNum, Integer shopId);

}
