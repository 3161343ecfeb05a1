/*
 * Handles materials of the link kind and is registered under the name that MaterialContext looks
 * up for type "link". save copies a request map into a link row keyed by the material id, and
 * getEntity and delete use that same id as the primary key. uploadMedia stores an uploaded file in
 * OSS, then sends a temporary copy to the WeCom media API. It records both the OSS URL and the
 * returned media id on the given MaterialVo.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.common.enums.platform.PlatFormEnum;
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

@Component("scrm_material_link")
public class MaterialLinkService extends BaseService<MaterialLinkEntity, Integer> implements MaterialProcessInterface {

    @Resource
    private MaterialLinkMapper materialLinkMapper;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Override
    public boolean save(MaterialEntity materialEntity, Map map) {
        // The material row must already exist, because its id becomes the link row's key.
        if(materialEntity.getId()==null)
            return false;
        MaterialLinkEntity materialLinkEntity = new MaterialLinkEntity();
        // Fields are copied from the request map by name. The image URL is then copied from
        // ossUrl, so a map that carries ossUrl fills both fields.
        BeanUtils.mapToBean(map, materialLinkEntity);
        materialLinkEntity.setMaterailId(materialEntity.getId());
        materialLinkEntity.setLinkImglUrl(materialLinkEntity.getOssUrl());
        MaterialLinkEntity old = null;
        if (materialEntity.getId() != null) {
            old = materialLinkMapper.selectByPrimaryKey(materialEntity.getId());
        }
        logger.info("map:{}", JsonUtils.toJson(map, false));
        logger.info("old:{}", JsonUtils.toJson(old, false));
        logger.info("materialMediaEntity:{}", JsonUtils.toJson(materialLinkEntity, false));
        materialLinkMapper.insertOrUpdate(materialLinkEntity);
        return true;
    }

    @Override
    public boolean delete(Integer materialId) {
        return materialLinkMapper.deleteByPrimaryKey(materialId) >= 0;
    }

    @Override
    public Object getEntity(Integer materialId) {
        return materialLinkMapper.selectByPrimaryKey(materialId);
    }

    public BaseJsonVo uploadMedia(MaterialVo materialVo, MultipartFile multipartFile) throws IOException {
        String fileName = multipartFile.getOriginalFilename();
        // The extension starts at the last dot, so "a.b.png" gives ".png" and a new name of a
        // unique id plus ".png". A name without a dot gives no extension.
        String prefix = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
        String newName = IDGenerate.getUniqueIdStr() + prefix;
        // The file is stored under the QW media upload directory with the generated name, so two
        // uploads with the same original name do not collide.
        String uploadPath = AliyunOSSDir.QW_MEDIA_UPLOAD.getPath() + newName;
        ossService.uploadFile(uploadPath, multipartFile.getInputStream());
        String fullPath = ossService.getImageResoure(uploadPath);
        logger.info("上传OSS成功，fullPath:{}", fullPath);
        materialVo.setOssUrl(fullPath);

        // Gets the token for the contact third-party app platform, which the media upload below
        // uses.
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        File file = multipartFileToFile(multipartFile);
        // By this point the OSS upload is done and materialVo already holds its URL, even though
        // this error return skips the WeCom step.
        if (file == null) return BaseJsonVo.error("临时文件创建失败");
        String mediaId;
        try {
            mediaId = WxApiUtils.uploadFileToTemp(accessToken, materialVo.getMediaType(), file);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
        logger.info("上传企微结果，media_id:{}", mediaId);
        materialVo.setMaterailOuterId(mediaId);
        materialVo.setCreateTime(new Date());
        // The disable time is set three days after the creation time set just above.
        materialVo.setDisableTime(DateUtils.getAddDateByDay(materialVo.getCreateTime(), 3));
        // The results are written into materialVo; the returned value carries no data.
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo<String> reUploadToQW(Integer materialId) {
        // Always reports success with an empty message and calls no API.
        return BaseJsonVo.success("");
    }

    /**
     * Copies an upload to a temporary file named from the original name and its extension; for
     * example, "photo.png" gives the prefix "photo.png" and the suffix ".png". Any failure is
     * printed and gives null. This includes an original name shorter than three characters, which
     * File.createTempFile rejects as a prefix.
     */
    public static File multipartFileToFile(MultipartFile multiFile) {
        // 获取文件名
        String fileName = multiFile.getOriginalFilename();
        // 获取文件后缀
        String prefix = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));

        try {
            File file = File.createTempFile(fileName, prefix);
            multiFile.transferTo(file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
