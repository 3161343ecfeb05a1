package cc.mirifen.mall.iservice.image;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.image.ImageEntity;
import cc.mirifen.mall.entity.image.ImageTypeEntity;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.List;

/**
 * Image ids are long for get and delete but int for save; getImageList returns a raw PageInfo
 * whose entries callers cast.
 */
public interface ImageInterface {

    /**
     * get image type
     */
    ImageTypeEntity getImageType(int id);

    /**
     * update imageType
     */
    ImageTypeEntity saveImageType(String name,String title);

    /**
     * get imageTypeList
     */
    List<ImageTypeEntity> getImageTypeList();

    /**
     * 获取单张图片信息
     * @param id 图片id
     */
    ImageEntity getImage(long id);

    /**
     * save image
     */
    BaseJsonVo saveImage(int id,int typeId,String name,String imageUrl,String remark) throws IOException;

    /**
     * delete image
     */
    void deleteImage(long id);

    /**
     * 获取图片列表
     * @param pageIndex
     * @param pageSize
     * @param typeId
     * @param status
     */
    PageInfo getImageList(int pageIndex,int pageSize,int typeId,int status);
}
