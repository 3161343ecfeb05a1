/*
 * MyBatis mapper for product sales rows keyed by String. It reads and updates a sales number per
 * product and warehouse, and it saves a list of rows as a batch.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductSalesEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallProductSalesMapper extends BaseDao<MallProductSalesEntity, String> {
    List<MallProductSalesEntityVo> getProductSalesList (MallProductSalesEntityVo entity);

    int getProductSalesNumByProId(MallProductSalesEntity entity);

    void deleteProductSalesByProId(MallProductSalesEntity entity);

    /**
     * Returns the affected row count as an int; salesNum is boxed, so null can reach the
     * statement.
     */
    int updateProductSalesNumByProId(@Param("salesNum") Integer salesNum, @Param("proId") String proId, @Param("warehouseId") String warehouseId);

    MallProductSalesEntityVo getProductSalesNum(@Param("proId")String proId, @Param("warehouseId")String warehouseId);

    /**
     * The list is bound under MyBatis's default name list.
     */
    void saveBatchProduct(List<MallProductSalesEntity> list);
}
