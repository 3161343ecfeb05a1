/*
 * Manages image types and image records: it creates and reads types, saves images under a type,
 * soft-deletes them and lists them one page at a time. saveImage checks the type through
 * getImageType before it inserts. getImageList relies on PageHelper to page the mapper query and
 * on OssService to turn each stored path into a full resource path.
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
		return this.imageTypeMapper.selectByPrimaryKey(typeId);
	}

	@Override
	public ImageTypeEntity saveImageType(String typeName, String typePath) {
		ImageTypeEntity imageTypeEntity = new ImageTypeEntity();
		imageTypeEntity.setTypeCreateTime(DateUtils.now());
		imageTypeEntity.setTypeName(typeName);
		imageTypeEntity.setTypePath(typePath);
		// Every new type starts with the all status and the pic file type, whatever the caller
		// passes.
		imageTypeEntity.setStatus(ImageStatusEnum.all.getValue());
		imageTypeEntity.setFileType(ImageTypeEnum.pic.getValue());
		// The same entity is returned after the insert, so callers get the values set here.
		this.imageTypeMapper.insertSelective(imageTypeEntity);
		return imageTypeEntity;
	}

	@Override
	@ReadDataSource
	public List<ImageTypeEntity> getImageTypeList() {
		// The type list is read through the image mapper, not the type mapper.
		return this.imageMapper.getImageTypeList();
	}

	@Override
	@ReadDataSource
	public ImageEntity getImage(long imageId) {
		return this.imageMapper.selectByPrimaryKey(imageId);
	}

	@Override
    @Transactional
	public BaseJsonVo saveImage(int platformGroupId, int typeId, String imageName, String filePath, String userId) throws IOException {
		//校验图片类型及其路径
		ImageTypeEntity imageTypeEntity = this.getImageType(typeId);
		// Both checks return a parameter error before any insert, so a missing type, or one with
		// an empty path, leaves the image table unchanged.
		if(imageTypeEntity == null)
			return BaseJsonVo.paramError("无效的类型");
		if(StringUtils.isEmpty(imageTypeEntity.getTypePath()))
			return BaseJsonVo.paramError("无效的类型路径");

		ImageEntity imageEntity = new ImageEntity();
		imageEntity.setTypeId(typeId);
		// Status 1 marks a live image. deleteImage sets -1 instead of removing the row.
		imageEntity.setStatus((short)1);
		imageEntity.setCreateTime(DateUtils.now());
		imageEntity.setImageName(imageName);
		// The caller's path is stored as given. The type's path is only checked for being present.
		imageEntity.setImagePath(filePath);
		imageEntity.setUserId(userId);
		imageEntity.setPlatformGroupId(platformGroupId);
		this.imageMapper.insertSelective(imageEntity);
		return BaseJsonVo.success(imageEntity);
	}

	@Override
	public void deleteImage(long imageId) {
        ImageEntity imageEntity = this.getImage(imageId);
        // This is a soft delete: the row stays and only its status changes, and the selective
        // update writes just the non-null fields of the loaded entity.
        imageEntity.setStatus((short) -1);
        this.imageMapper.updateByPrimaryKeySelective(imageEntity);
    }

	@Override
	@ReadDataSource
	public PageInfo getImageList(int pageNum, int pageSize, int typeId, int platformGroupId) {
		// startPage applies to the next query on this thread, so it must stay directly before
		// getImageList. That query's return value is unused because the page collects the rows.
		// For example, pageNum 2 with pageSize 10 gives rows 11 to 20.
		Page<ImageEntityVo> page = PageHelper.startPage(pageNum, pageSize);
		this.imageMapper.getImageList(typeId, platformGroupId);
		PageInfo<ImageEntityVo> pg = page.toPageInfo();
		// Each row on the current page gets allImagePath from OssService, built from its stored
		// imagePath.
		pg.getList().forEach(imageEntityVo -> imageEntityVo.setAllImagePath(ossService.getImageResoure(imageEntityVo.getImagePath())));
		return pg;
	}


}
