/*
 * Stores miniprogram material in the link-material table and pushes its image to WeChat Work as
 * temporary material. save, delete and getEntity work on one MaterialLinkEntity row keyed by the
 * material id, with the mini-program image URL copied from ossUrl. uploadMedia copies the uploaded
 * file to OSS and then, through a local temp file, to WeChat Work, writing the OSS URL, media id
 * and a three-day expiry into the caller's MaterialVo. reUploadToQW repeats the WeChat Work upload
 * from the OSS copy when the stored expiry is near.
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
import cc.mirifen.scrm.dao.material.MaterialLinkMapper;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialLinkEntity;
import cc.mirifen.scrm.entity.material.MaterialVo;
import cc.mirifen.scrm.iservice.material.MaterialProcessInterface;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import weixin.popular.api.qy.WxApiUtils;

@Component("scrm_material_miniprogram")
public class MaterialMiniprogramService extends BaseService implements MaterialProcessInterface {

    @Resource
    private MaterialLinkMapper materialLinkMapper;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Override
    public boolean save(MaterialEntity materialEntity, Map map) {
        // Without a parent material id nothing is stored, and false is returned.
        if(materialEntity.getId() == null) return false;

        MaterialLinkEntity materialLinkEntity = new MaterialLinkEntity();
        BeanUtils.mapToBean(map,materialLinkEntity);
        materialLinkEntity.setMaterailId(materialEntity.getId());
        // The mini-program image URL is taken from the ossUrl that came in the map, so both fields
        // hold the same link.
        materialLinkEntity.setMiniImgUrl(materialLinkEntity.getOssUrl());

        MaterialLinkEntity old = null;
        if(materialEntity.getId() != null){
            // old only feeds the log line below. Since a null id has already returned above,
            // updateTime is the timestamp set on this path.
            old = materialLinkMapper.selectByPrimaryKey(materialEntity.getId());
            materialLinkEntity.setUpdateTime(DateUtils.now());
        } else {
            materialLinkEntity.setCreateTime(DateUtils.now());
        }

        logger.info("map:{}", JsonUtils.toJson(map,false));
        logger.info("old:{}", JsonUtils.toJson(old,false));
        logger.info("对象:{}",JsonUtils.toJson(materialLinkEntity,false));
        // insertOrUpdate writes the built row; its result is not checked, and true is returned.
        materialLinkMapper.insertOrUpdate(materialLinkEntity);
        return true;
    }

    @Override
    public boolean delete(Integer materialId) {
        // A zero count still satisfies >= 0, so a missing row reports success.
        return materialLinkMapper.deleteByPrimaryKey(materialId) >= 0;
    }

    @Override
    public Object getEntity(Integer materialId) {
        return materialLinkMapper.selectByPrimaryKey(materialId);
    }

    /**
     * 保存到OSS，上传临时素材到企微
     * @param materialVo    对象
     * @param multipartFile 文件
     */
    public BaseJsonVo uploadMedia(MaterialVo materialVo,MultipartFile multipartFile) throws IOException {
        String fileName = multipartFile.getOriginalFilename();
        String prefix = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
        // A generated id plus the original suffix becomes the OSS name, so uploads with the same
        // name do not collide.
        String newName =  IDGenerate.getUniqueIdStr() + prefix;
        String uploadPath = AliyunOSSDir.QW_MEDIA_UPLOAD.getPath() + newName;
        // The OSS upload comes first, so a later temp-file failure leaves both the OSS object and
        // materialVo's ossUrl set.
        ossService.uploadFile(uploadPath, multipartFile.getInputStream());
        String fullPath = ossService.getImageResoure(uploadPath);
        logger.info("上传OSS成功，fullPath:{}",fullPath);

        materialVo.setOssUrl(fullPath);

        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        File file = multipartFileToFile(multipartFile);
        if (file == null) return BaseJsonVo.error("文件转换失败");

        String mediaId;
        try {
            // The media type is passed through unchanged here, unlike MaterialMediaService, which
            // maps link and miniprogram to image.
            mediaId = WxApiUtils.uploadFileToTemp(accessToken, materialVo.getMediaType(), file);
        } finally {
            // finally removes the temp file even if the upload throws.
            file.delete();
        }

        logger.info("上传企微结果，media_id:{}",mediaId);
        materialVo.setMaterailOuterId(mediaId);

        materialVo.setCreateTime(new Date());
        materialVo.setDisableTime(DateUtils.getAddDateByDay(materialVo.getCreateTime(), 3));
        // The response carries no data; the filled-in values reach the caller only through the
        // materialVo it passed in.
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo<String> reUploadToQW(Integer materialId) {
        MaterialLinkEntity materialLinkEntity = materialLinkMapper.selectByPrimaryKey(materialId);
        if (materialLinkEntity == null) return BaseJsonVo.error("ID不存在");

        // The same two-hour window applies. With an expiry 30 minutes ahead, now + 7200 s is
        // later, so the file is re-uploaded; with an expiry five hours ahead, the else branch
        // reports that no re-upload is needed.
        if (materialLinkEntity.getDisableTime().before(DateUtils.getAddDateBySecond(DateUtils.now(), 7200)))
        {
            File file = null;
            try {
                // Any failure reading the stored OSS URL returns an error before a token is
                // fetched.
                file = FileUtils.getFile(materialLinkEntity.getOssUrl());
            } catch (Exception e) {
                logger.error("[{}]获取OSS文件失败",materialId,e);
                return BaseJsonVo.error("获取OSS文件失败");
            }
            String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());

            String mediaId = WxApiUtils.uploadFileToTemp(accessToken, materialLinkEntity.getMediaType(), file);
            logger.info("{}重新上传企微结果，media_id:{}",materialId,mediaId);

            // The selective update writes back the entity as it was read, while mediaId is logged
            // and returned to the caller.
            materialLinkMapper.updateByPrimaryKeySelective(materialLinkEntity);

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
            // getName strips path parts from the client name and suffix, and Java inserts random
            // digits between them, so "photo.png" gives a file like "photo.png123.png". Names
            // shorter than three characters make createTempFile throw, and the catch turns that
            // into null.
            File file = File.createTempFile(new File(fileName).getName(), new File(prefix).getName());
            multiFile.transferTo(file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
