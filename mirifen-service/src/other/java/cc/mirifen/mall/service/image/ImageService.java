/*
 * Manages image categories and image records through two MyBatis mappers, and routes single
 * lookups and the category list to the read data source. Saving an image first checks that its
 * category exists and has a path, then inserts a row. Deleting is soft: the status becomes -1.
 * Listing pages through images with PageHelper, newest id first, and then fills each row's full
 * path from OssService.
 */
package cc.mirifen.mall.service.image;

import cc.mirifen.common.enums.image.ImageStatusEnum;
import cc.mirifen.common.enums.image.ImageTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.mall.dao.image.ImageMapper;
import cc.mirifen.mall.dao.image.ImageTypeMapper;
import cc.mirifen.mall.entity.image.ImageEntity;
import cc.mirifen.mall.entity.image.ImageEntityVo;
import cc.mirifen.mall.entity.image.ImageTypeEntity;
import cc.mirifen.mall.iservice.image.ImageInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ImageService extends BaseService implements ImageInterface {
    @Autowired
    private ImageTypeMapper imageTypeMapper;

    @Autowired
    private ImageMapper imageMapper;

    @Autowired
    private OssService ossService;

    @Override
    @ReadDataSource
    public ImageTypeEntity getImageType(int typeId) {
        return imageTypeMapper.selectByPrimaryKey(typeId);
    }

    @Override
    public ImageTypeEntity saveImageType(String typeName, String typePath) {
        // New categories always get status all and file type pic. insertSelective writes only the
        // fields set here.
        ImageTypeEntity imageTypeEntity = new ImageTypeEntity();
        imageTypeEntity.setTypeCreateTime(DateUtils.now());
        imageTypeEntity.setTypeName(typeName);
        imageTypeEntity.setTypePath(typePath);
        imageTypeEntity.setStatus(ImageStatusEnum.all.getValue());
        imageTypeEntity.setFileType(ImageTypeEnum.pic.getValue());
        imageTypeMapper.insertSelective(imageTypeEntity);
        return imageTypeEntity;
    }

    @Override
    @ReadDataSource
    public List<ImageTypeEntity> getImageTypeList() {
        // A synthetic category with id 0 and the name "全部" is put first, so the returned list
        // always begins with an "all" option ahead of the database rows.
        List<ImageTypeEntity> result = new ArrayList<>();
        ImageTypeEntity imageTypeEntity = new ImageTypeEntity();
        imageTypeEntity.setTypeId(0);
        imageTypeEntity.setTypeName("全部");
        result.add(imageTypeEntity);
        result.addAll(imageMapper.getImageTypeList());
        return result;
    }

    @Override
    @ReadDataSource
    public ImageEntity getImage(long imageId) {
        return imageMapper.selectByPrimaryKey(imageId);
    }

    @Override
    @Transactional
    public BaseJsonVo saveImage(int platformGroupId,int typeId, String imageName, String filePath, String userId) throws IOException {
        // The category must exist and have a non-empty path, or a parameter-error response is
        // returned before anything is inserted.
        ImageTypeEntity imageTypeEntity = getImageType(typeId);
        if (imageTypeEntity == null) {
            return BaseJsonVo.paramError("无效的类型");
        }
        if (StringUtils.isEmpty(imageTypeEntity.getTypePath())) {
            return BaseJsonVo.paramError("无效的类型路径");
        }

        ImageEntity imageEntity = new ImageEntity();
        imageEntity.setTypeId(typeId);
        // Status 1 marks an active image, as opposed to the -1 written by deleteImage.
        imageEntity.setStatus((short)1);
        imageEntity.setCreateTime(DateUtils.now());
        imageEntity.setImageName(imageName);
        imageEntity.setImagePath(filePath);
        imageEntity.setUserId(userId);
        imageEntity.setPlatformGroupId(platformGroupId);
        imageMapper.insertSelective(imageEntity);
        return BaseJsonVo.success(imageEntity);
    }

    @Override
    public void deleteImage(long imageId) {
        // The row is kept and only its status is updated, through a selective update by primary
        // key.
        ImageEntity imageEntity = getImage(imageId);
        imageEntity.setStatus((short)-1);
        imageMapper.updateByPrimaryKeySelective(imageEntity);
    }

    @Override
    public PageInfo getImageList(String imageName, int pageNum, int pageSize,Integer typeId,int platformGroupId) {
        // This overload passes an empty userId to the full version.
        return getImageList("",imageName,pageNum,pageSize,typeId,platformGroupId);
    }

    @Override
    public PageInfo getImageList(String userId ,String imageName, int pageNum, int pageSize,Integer typeId,int platformGroupId) {
     // PageHelper applies paging to the next query on this thread, so startPage must come directly
     // before the mapper call. Results are ordered by IMAGE_ID descending.
     Page<ImageEntityVo> page=   PageHelper.startPage(pageNum, pageSize);
     page.setOrderBy(" IMAGE_ID desc ");
     // A non-empty name search replaces userId with an empty string before the query.
     if(StringUtils.isNotEmpty(imageName)){
         userId="";
     }
        // The returned list is not used; the paged rows are read back from the Page object.
        imageMapper.getImageList(userId,imageName,typeId,platformGroupId);
        PageInfo<ImageEntityVo> pg=  page.toPageInfo();
        // Each row's allImagePath is built by OssService from its stored imagePath.
        pg.getList().forEach(imageEntityVo -> imageEntityVo.setAllImagePath(ossService.getImageResoure(imageEntityVo.getImagePath())));
        return pg;
    }
}
