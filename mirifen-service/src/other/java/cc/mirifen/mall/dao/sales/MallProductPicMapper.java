/*
 * MyBatis mapper for MallProductPicEntity keyed by String; it adds calls that read or change
 * picture sort values, several of them scoped by a product id and an int groupType, plus deletes
 * by picture entity or by product id.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallProductPicMapper extends BaseDao<MallProductPicEntity, String> {
    /**
     * The void methods here return no row count, so callers cannot tell from the result whether
     * any row changed.
     */
    void modifyProductPicSort(@Param("picId") String picId, @Param("sort") int sort);

    /**
     * The entity is the parameter object, so whichever of its properties the SQL uses as filters
     * are read by name.
     */
    List<MallProductPicEntity> getListBySort(MallProductPicEntity entity);

    void modifyOtherProductPicSort(@Param("proId") String proId, @Param("groupType") int groupType, @Param("sort") int sort);

    MallProductPicEntity getPicInfoByPicId(@Param("picId") String picId);

    /**
     * The Up and Down variants take both the target sort and the previous oldSort. All are
     * primitive ints and so cannot be null.
     */
    void modifyOtherProductPicSortUp(@Param("proId") String proId, @Param("groupType") int groupType, @Param("sort") int sort, @Param("oldSort") int oldSort);

    void modifyOtherProductPicSortDown(@Param("proId") String proId, @Param("groupType") int groupType, @Param("sort") int sort, @Param("oldSort") int oldSort);

    void deleteProductPicModifySort(MallProductPicEntity entity);

    void deleteByProId(@Param("proId") String proId);
}
