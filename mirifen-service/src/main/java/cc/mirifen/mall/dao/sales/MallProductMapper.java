/*
 * MyBatis mapper for MallProductEntity rows keyed by String. Beyond BaseDao, it looks up products
 * by token, id or bar code, lists them for CMS and option lists, and updates a batch. It also
 * reads into MallProductResInfoDto and SaleItem types from other packages.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.scrm.entity.material.SaleItem;

@Mapper
public interface MallProductMapper extends BaseDao<MallProductEntity, String> {

    /**
     * limitCount is boxed, so null may be passed.
     */
    List<MallProductEntity> findProductByToken(@Param("token") String token, @Param("limitCount") Integer limitCount);

    /**
     * isDelete is a primitive boolean and is therefore always bound, while the other filters may
     * be null.
     */
    List<MallProductEntity> getCmsList(@Param("proName") String proName,
                                       @Param("proState") Integer proState,
                                       @Param("proType") String proType,
                                       @Param("platformGroupId") Integer platformGroupId,
                                       @Param("isDelete") boolean isDelete);

    List<MallSelectDataVo> getOptionProductList(int type);

    List<MallProductEntity> getOnProductList(Integer platformGroupId);

    List<MallProductEntity> getProductListByGroupId(String groupId);

    MallProductEntity getProductInfo(@Param("proId")String proId);

    MallProductEntity getProductInfoByBarCode(@Param("barCode")String barCode);

    List<MallProductEntity> getProductInfoByDownProduct();

    void updateProductInfoByProId(List<MallProductEntity> list);

    MallProductResInfoDto getProductInfoById(@Param("proId") String id);

    List<MallProductEntity> getNotFreeProductList();

    /**
     * The SaleItem argument doubles as the filter, and its properties are read by name.
     */
    List<SaleItem> getSaleItemList(SaleItem param);
}
