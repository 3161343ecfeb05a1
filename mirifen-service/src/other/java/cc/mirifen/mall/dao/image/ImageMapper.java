/*
 * MyBatis mapper for image records, with Long as BaseDao's second argument, adding a type list and
 * a filtered image list.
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

    public List<ImageTypeEntity> getImageTypeList();

    /**
     * typeId and platformGroupId are primitive int, so they can never be null and callers must
     * always pass a number, while userId and imageName may be null.
     */
    public List<ImageEntityVo> getImageList(@Param("userId") String userId, @Param("imageName") String imageName,
                                            @Param("typeId") int typeId, @Param("platformGroupId") int platformGroupId);

}
