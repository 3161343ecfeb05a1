/*
 * MyBatis mapper for MallProductEntity keyed by String; it adds CMS and option lists, product
 * reads by group, type or id, a bulk update from a list, and sale-item and price reads returned as
 * entities, DTOs or column maps.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.scrm.entity.material.SaleItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallProductMapper extends BaseDao<MallProductEntity, String> {
    /**
     * isDelete is a primitive boolean, so every call must choose a value, while the other filters
     * are object types that may be null.
     */
    List<MallProductEntity> getCmsList(@Param("proName") String proName ,  @Param("proState") Integer proState ,
                                       @Param("proType") String proType  ,@Param("platformGroupId") Integer platformGroupId, @Param("isDelete") boolean isDelete, @Param("barCode") String barCode);

    List<MallSelectDataVo> getOptionProductList(int platformGroupId);

    List<MallSelectDataVo> getOptionProductList4OffSale(int platformGroupId);

    List<MallProductEntity> getOnProductList(Integer platformGroupId);

    List<MallProductEntity> getProductListByGroupId(String groupId);

    List<MallProductEntity> getProductInfoByDownProduct();

    void updateProductInfoByProId(List<MallProductEntity> productList);

    List<MallProductEntity> getProductByProType(@Param("proType") String proType);

    /**
     * Returns one DTO, so MyBatis gives null when no row matches and throws if more than one comes
     * back.
     */
    MallProductResInfoDto getProductInfoById(@Param("proId") String id);

    List<Map<String, Object>> getSaleItemList4Product(@Param("proId") String proId, @Param("name") String saleItemName,@Param("status") Integer status);

    /**
     * The SaleItem bean serves as the parameter object, so the SQL reads its properties directly
     * by name.
     */
    List<SaleItem> getSaleItemList(SaleItem param);

    List<Map<String, Object>> getProductPriceList(@Param("searchName") String searchName);

    List<MallProductEntity> getNotFreeProductList();
}
