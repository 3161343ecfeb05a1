/*
 * MyBatis mapper for images keyed by Long, adding a type listing and a filtered image query.
 */
package cc.mirifen.mall.dao.image;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.image.ImageEntity;
import cc.mirifen.mall.entity.image.ImageEntityVo;
import cc.mirifen.mall.entity.image.ImageTypeEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ImageMapper extends BaseDao<ImageEntity, Long> {

    /**
     * Takes no filter and reads image types through this mapper rather than ImageTypeMapper.
     */
    List<ImageTypeEntity> getImageTypeList();
    /**
     * Filters by image type and platform group, returning the Vo shape.
     */
    List<ImageEntityVo>getImageList(@Param("typeId") int typeId,@Param("platformGroupId") int platformGroupId);

}
