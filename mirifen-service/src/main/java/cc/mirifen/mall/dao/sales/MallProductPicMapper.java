/*
 * MyBatis mapper for MallProductPicEntity rows keyed by String, with lookups by picture id or
 * product id and several updates that take sort positions. The modifyOther updates are scoped by
 * product id and groupType. The Up and Down forms also carry the previous position as oldSort.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallProductPicMapper extends BaseDao<MallProductPicEntity, String> {
    void modifyProductPicSort(@Param("picId")String picId, @Param("sort")int sort);

    List<MallProductPicEntity> getListBySort(MallProductPicEntity mallProductPicEntity);

    void modifyOtherProductPicSort(@Param("proId")String proId, @Param("groupType")int groupType, @Param("sort")int sort);

    MallProductPicEntity getPicInfoByPicId(@Param("picId")String picId);

    /**
     * Has the same parameter list as modifyOtherProductPicSortDown.
     */
    void modifyOtherProductPicSortUp(@Param("proId")String proId, @Param("groupType")int groupType, @Param("sort")int sort, @Param("oldSort")int oldSort);

    void modifyOtherProductPicSortDown(@Param("proId")String proId, @Param("groupType")int groupType, @Param("sort")int sort, @Param("oldSort")int oldSort);

    /**
     * Takes the whole entity, whose properties the statement reads by name.
     */
    void deleteProductPicModifySort(MallProductPicEntity entity);

    List<MallProductPicEntity> getProPicInfo(@Param("proId")String proId, @Param("picType")int picType);

    List<MallProductPicEntity> getProPicByProId(@Param("proId")String proId);

    List<MallProductPicEntity> getProPicByProIdType(@Param("proId")String proId, @Param("picType")int picType);
}
