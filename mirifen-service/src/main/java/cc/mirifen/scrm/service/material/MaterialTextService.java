/*
 * Stores the text part of a material in one row keyed by the material's id, as one implementation
 * of the material processor interface. save copies the request map into a text entity and turns
 * its url into a short link. It then loads the stored row to compare against, optionally logs the
 * review of the sent text, and upserts. Reads and deletes go straight through the mapper by
 * material id, and re-upload does nothing for text.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.cms.api.ShortLinkApi;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.material.MaterialTextMapper;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialTextEntity;
import cc.mirifen.scrm.iservice.material.MaterialLogInterface;
import cc.mirifen.scrm.iservice.material.MaterialProcessInterface;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("scrm_material_text")
public class MaterialTextService extends BaseService implements MaterialProcessInterface {

    @Resource
    private MaterialTextMapper materialTextMapper;

    @Autowired
    private ShortLinkApi shortLinkApi;
    @Autowired
    private MaterialLogInterface materialLogInterface;


    @Override
    public boolean save(MaterialEntity materialEntity, Map map) {
        // The material id is required because it is also the key of the text row; without it
        // nothing is saved and false is returned.
        if(materialEntity.getId() == null){
            return false;
        }
        // recordLog defaults to 1, meaning log, and a non-empty map value replaces it; a
        // non-numeric value makes Integer.valueOf throw.
        Integer recordLog = 1;
        if(map.get("recordLog") != null && StringUtils.isNotEmpty(map.get("recordLog").toString())){
            recordLog = Integer.valueOf(map.get("recordLog").toString());
        }

        MaterialTextEntity materialTextEntity = new MaterialTextEntity();
        BeanUtils.mapToBean(map, materialTextEntity);
        materialTextEntity.setMaterailId(materialEntity.getId());
        materialTextEntity.setShortUrl(getShortLink(materialTextEntity.getUrl()));

        MaterialTextEntity old = null;
        if(materialEntity.getId() != null){
            old = materialTextMapper.selectByPrimaryKey(materialEntity.getId());
        }

        logger.info("recordLog:" + recordLog);
        logger.info("map:" + JsonUtils.toJson(map, true));
        logger.info("old:" + JsonUtils.toJson(old, true));
        logger.info("materialTextEntity:" + JsonUtils.toJson(materialTextEntity, true));

        // Review logging needs an approved check (checkStatus 1), logging on and an existing row.
        // A null stored pushText is first turned into an empty string so the comparison cannot
        // fail. A log is written only when the incoming pre-text differs from the stored pushText,
        // and it carries the stored row's update time.
        if(Integer.valueOf(1).equals(materialTextEntity.getCheckStatus()) && Integer.valueOf(1).equals(recordLog) && materialEntity.getId() != null && old != null){
            //记录已处理实际发送话术的日志
            if(old.getPushText() == null){
                old.setPushText("");
            }
            if(!old.getPushText().equals(materialTextEntity.getPushTextPre())){
                //记录当前实际发送话术的审核日志，前置话术与实际话术做记录
                materialLogInterface.saveLog(materialTextEntity.getCheckContent(), materialTextEntity.getPushTextPre(), "", materialTextEntity.getKeyword(), materialTextEntity.getMaterailId(),
                        materialTextEntity.getCheker(), old.getUpdateTime());
            }
        }
        //如果当前待发送话术保存话术不通过，则已处理实际发送话术无需更新
        if(Integer.valueOf(0).equals(materialTextEntity.getCheckStatus())){
            // On a rejected check (checkStatus 0), the stored pushText is carried over, or an
            // empty string for a new row, so the upsert never replaces it with the value from the
            // map.
            if(old != null){
                materialTextEntity.setPushText(old.getPushText());
            }else{
                materialTextEntity.setPushText("");
            }
        }
        // One call both inserts a new row and updates an existing one with the same material id.
        materialTextMapper.insertOrUpdate(materialTextEntity);

        return true;
    }

    @Override
    public BaseJsonVo<String> reUploadToQW(Integer materialId) {
        //文本素材无需上传，直接返回成功
        return BaseJsonVo.success("");
    }

    /**
     * Returns the url unchanged when it is empty, already points at one of the short-link hosts,
     * or the short-link service reports failure; otherwise it returns the service's value as a
     * string.
     */
    private String getShortLink(String url){
        if(StringUtils.isEmpty(url)){
            return url;
        }
        if(url.contains("//t.shortlink.example") || url.contains("//cms.shortlink.example") || url.contains("//scms.shortlink.example")){//如果已经是短链，则无需再转化
            return url;
        }
        //生成短链
        BaseJsonVo resultUrl = shortLinkApi.getShortLink(url, "", "SCRM素材短链");
        if(resultUrl.isSuccess()){
            return resultUrl.getValue().toString();
        }

        return url;
    }

    @Override
    public boolean delete(Integer materialId) {
        // Always reports true, whether or not a row existed.
        materialTextMapper.deleteByPrimaryKey(materialId);//直接删除

        return true;
    }

    @Override
    public Object getEntity(Integer materialId) {
        return materialTextMapper.selectByPrimaryKey(materialId);
    }
}
