/*
 * Stores media-type material details and pushes media files to WeChat Work as temporary material.
 * save, delete and getEntity read and write one MaterialMediaEntity row whose primary key is the
 * material id. uploadMedia copies an uploaded file to OSS, then to a local temp file, then to
 * WeChat Work, and fills the caller's MaterialVo with the OSS URL, the returned media id and a
 * three-day expiry. reUploadToQW refreshes that media id from the OSS copy when the stored expiry
 * is near, and writes the new id and expiry back.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.file.FileUtils;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.scrm.dao.material.MaterialMediaMapper;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialMediaEntity;
import cc.mirifen.scrm.entity.material.MaterialVo;
import cc.mirifen.scrm.iservice.material.MaterialProcessInterface;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import weixin.popular.api.qy.WxApiUtils;

@Component("scrm_material_media")
public class MaterialMediaService extends BaseService<MaterialMediaEntity, Integer> implements MaterialProcessInterface {

    @Resource
    private MaterialMediaMapper materialMediaMapper;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;


    @Override
    public boolean save(MaterialEntity materialEntity, Map map) {
        // Nothing is written without a parent material id, because that id becomes this row's key;
        // the caller gets false.
        if(materialEntity.getId() == null) return false;

        MaterialMediaEntity materialMediaEntity = new MaterialMediaEntity();
        // Fields are copied from the request map by name, and materailId is then overwritten, so
        // the map cannot point the row at another material.
        BeanUtils.mapToBean(map,materialMediaEntity);
        materialMediaEntity.setMaterailId(materialEntity.getId());
        MaterialMediaEntity old = null;
        if(materialEntity.getId() != null){
            // The previous row is read only for the log lines below and does not change what is
            // written.
            old = materialMediaMapper.selectByPrimaryKey(materialEntity.getId());
        }
        logger.info("map:{}", JsonUtils.toJson(map,false));
        logger.info("old:{}", JsonUtils.toJson(old,false));
        logger.info("materialMediaEntity:{}",JsonUtils.toJson(materialMediaEntity,false));
        // insertOrUpdate writes the row built above; its result is not checked, and true is
        // returned once it completes.
        materialMediaMapper.insertOrUpdate(materialMediaEntity);
        return true;
    }

    @Override
    public boolean delete(Integer materialId) {
        // Any non-negative count passes, so deleting an id with no row (count 0) still returns
        // true.
        return materialMediaMapper.deleteByPrimaryKey(materialId) >= 0;
    }

    @Override
    public Object getEntity(Integer materialId) {
        return materialMediaMapper.selectByPrimaryKey(materialId);
    }

    /**
     * 保存到OSS，上传临时素材到企微
     * @param materialVo    对象
     * @param multipartFile 文件
     */
    public BaseJsonVo uploadMedia(MaterialVo materialVo,MultipartFile multipartFile) throws IOException {
        String fileName = multipartFile.getOriginalFilename();
        // The suffix keeps the dot: "a.b.png" gives ".png". A name without a dot gives no
        // suffix.
        String prefix =fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
        // A generated unique id replaces the client's file name, so two uploads of "photo.png" get
        // separate OSS keys; only the suffix is kept.
        String newName =  IDGenerate.getUniqueIdStr() + prefix;
        String uploadPath = AliyunOSSDir.QW_MEDIA_UPLOAD.getPath() + newName;
        // OSS is written first, so if the temp-file step below fails, this OSS copy and the ossUrl
        // already set on materialVo stay in place.
        ossService.uploadFile(uploadPath, multipartFile.getInputStream());
        String fullPath = ossService.getImageResoure(uploadPath);
        logger.info("上传OSS成功，fullPath:{}",fullPath);
        materialVo.setOssUrl(fullPath);

        // The token belongs to the third-party contact app platform; reUploadToQW does the same
        // lookup.
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        File file = multipartFileToFile(multipartFile);
        if (file == null) return BaseJsonVo.error("临时文件创建失败");

        String mediaType = materialVo.getMediaType();
        if(Objects.equals(mediaType,"link") || Objects.equals(mediaType,"miniprogram")) mediaType = "image";//链接和小程序按图片上传

        String mediaId;
        try {
            mediaId = WxApiUtils.uploadFileToTemp(accessToken, mediaType, file);
        } finally {
            // This runs even when the upload throws, so the temp file is removed on every path
            // past the null check.
            file.delete();
        }

        logger.info("上传企微结果，media_id:{}",mediaId);
        materialVo.setMaterailOuterId(mediaId);

        materialVo.setCreateTime(DateUtils.now());
        // The expiry is three days after createTime, and reUploadToQW compares against this value.
        materialVo.setDisableTime(DateUtils.getAddDateByDay(materialVo.getCreateTime(), 3));
        return BaseJsonVo.success(materialVo);
    }

    @Override
    public BaseJsonVo<String> reUploadToQW(Integer materialId) {
        MaterialMediaEntity materialMediaEntity = materialMediaMapper.selectByPrimaryKey(materialId);
        if (materialMediaEntity == null) return BaseJsonVo.error("ID不存在");

        // A re-upload happens only when the expiry falls within the next 7200 seconds. Example: an
        // expiry 90 minutes ahead is before now + 2h, so the file is re-uploaded; an expiry 3
        // hours ahead takes the else branch.
        if (materialMediaEntity.getDisableTime().before(DateUtils.getAddDateBySecond(DateUtils.now(), 7200)))
        {
            File file = null;
            try {
                // The file is fetched from the stored OSS URL, not from the original upload; any
                // failure here ends the call with an error and no change to the row.
                file = FileUtils.getFile(materialMediaEntity.getOssUrl());
            } catch (Exception e) {
                logger.error("[{}]获取OSS文件失败",materialId,e);
                return BaseJsonVo.error("获取OSS文件失败");
            }
            String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());

            // The stored media type is used as is, without the link/miniprogram-to-image mapping
            // done in uploadMedia.
            String mediaId = WxApiUtils.uploadFileToTemp(accessToken, materialMediaEntity.getMediaType(), file);
            logger.info("{}重新上传企微结果，media_id:{}",materialId,mediaId);

            materialMediaEntity.setMaterailOuterId(mediaId);
            // The new expiry is three days from now, and the selective update writes the new id
            // and expiry back to the row.
            materialMediaEntity.setDisableTime(DateUtils.getAddDateByDay(DateUtils.now(), 3));
            materialMediaMapper.updateByPrimaryKeySelective(materialMediaEntity);

            return BaseJsonVo.success(mediaId);
        }else {
            return BaseJsonVo.success("富裕2小时以上不需要重新上传", null);
        }
    }

    /**
     * MultipartFile 转换成File
     */
    public static File multipartFileToFile(MultipartFile multiFile){
        // 获取文件名
        String fileName = multiFile.getOriginalFilename();
        // 获取文件后缀
        String prefix=fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
        try {
            // Both names go through getName, which drops any path part. For "a/photo.png" the
            // prefix is "photo.png" and the suffix ".png", and Java inserts random digits between
            // them. A prefix under three characters makes createTempFile throw; the catch turns
            // that into null.
            File file = File.createTempFile(new File(fileName).getName(), new File(prefix).getName());
            multiFile.transferTo(file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
