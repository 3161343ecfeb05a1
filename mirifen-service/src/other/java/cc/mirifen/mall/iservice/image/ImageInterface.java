/*
 * Service contract for image types and images that does not extend BaseInterface. Types are
 * fetched by int ID, listed, or created from a name and remark. Images are fetched and deleted by
 * long ID, saved, and listed in pages filtered by name, source and status.
 */
package cc.mirifen.mall.iservice.image;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.image.ImageEntity;
import cc.mirifen.mall.entity.image.ImageTypeEntity;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.List;

public interface ImageInterface{

    ImageTypeEntity getImageType(int imageTypeId);

    ImageTypeEntity saveImageType(String imageTypeName,String remark);

    List<ImageTypeEntity>  getImageTypeList();

    ImageEntity getImage(long imageId);

    BaseJsonVo saveImage(int imageTypeId, int source,String fileName,String url, String remark)throws IOException;

    void deleteImage(long imageId);

    PageInfo getImageList(String imageName, int source,int status,Integer pageIndex,int pageSize);

    /**
     * Same as the other getImageList overload, with a leading sort rule.
     */
    PageInfo getImageList(String sortRule,String imageName, int source,int status,Integer pageIndex,int pageSize);
}
