/*
 * Validates and stores subscription template configurations, each tied to a page link, template
 * and platform. getList reads the configurations for one page link. save checks the required ids,
 * copies the linked page's URL onto the entity and defaults a blank event. It then inserts or
 * updates only when no other record matches the same identifying fields. Before each duplicate
 * lookup the entity is stripped of its id and remark, so it can act as a query probe, and those
 * values are put back before writing.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.TemplateSubcriptConfigMapper;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.entity.weixin.TemplateSubcriptConfigEntity;
import cc.mirifen.mall.entity.weixin.TemplateSubcriptConfigVo;
import cc.mirifen.mall.iservice.page.PageLinkInterface;
import cc.mirifen.mall.iservice.weixin.TemplateSubcriptConfigInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplateSubcriptConfigService extends BaseService<TemplateSubcriptConfigEntity,Integer> implements TemplateSubcriptConfigInterface{

    @Resource
    private TemplateSubcriptConfigMapper templateSubcriptConfigMapper;

    @Autowired
    private PageLinkInterface pageLinkInterface;

    @Override
    public List<TemplateSubcriptConfigVo> getList(Integer pageLinkId) {
        // A null page link id returns an empty list without querying, so callers never get null.
        if (pageLinkId == null){
            return new ArrayList<>();
        }
        return templateSubcriptConfigMapper.getListByPageLinkId(pageLinkId);
    }

    @Override
    public BaseJsonVo save(TemplateSubcriptConfigEntity configEntity) {
        // Template, page link and platform ids must each be non-null and non-zero; zero is treated
        // the same as "not chosen".
        if (configEntity.getTemplateId() ==null || Integer.valueOf(0).equals(configEntity.getTemplateId())){
            return BaseJsonVo.error("请选择模板");
        }
        if (configEntity.getPageLinkId() == null || Integer.valueOf(0).equals(configEntity.getPageLinkId())){
            return BaseJsonVo.error("请选择页面后保存");
        }
        // If the page link is not found, pageUrl keeps whatever value was submitted.
        PageLinkEntity pageLinkEntity = pageLinkInterface.selectByPrimaryKey(configEntity.getPageLinkId());
        if (pageLinkEntity != null){
            configEntity.setPageUrl(pageLinkEntity.getPageLink());
        }

        if (configEntity.getPlatformId() == null || Integer.valueOf(0).equals(configEntity.getPlatformId())){
            return BaseJsonVo.error("请选择平台");
        }
        // A blank event becomes "default" before the duplicate lookup, so a blank event and
        // "default" are treated as the same key.
        if ( StringUtils.isEmpty(configEntity.getEvent())){
            configEntity.setEvent("default");
        }
        // Remark is held aside while the entity serves as a lookup probe and restored before any
        // write.
        String remark = configEntity.getRemark();
        configEntity.setRemark(null);
        if (configEntity.getId() != null){
            Integer id = configEntity.getId();
            // The id is cleared so the probe does not select the record by its own key. A match is
            // accepted only if it is absent or is this same record.
            configEntity.setId(null);
            TemplateSubcriptConfigEntity c = this.getSingle(configEntity);
            if (c == null || c.getId().equals(id)){
                configEntity.setRemark(remark);
                configEntity.setId(id);
                updateByPrimaryKeySelective(configEntity);
            }else {
                return BaseJsonVo.error("已经存在相应的订阅模板(edit)");
            }
        }else {
            // Creation time and Sence are set only after the existence check, so they are not part
            // of the probe.
            if (this.existsByEntity(configEntity) > 0){
                return BaseJsonVo.error("已经存在相应的订阅模板(add)");
            }
            configEntity.setRemark(remark);
            configEntity.setCreatTime(new Date());
            configEntity.setSence(0);
            insertSelective(configEntity);
        }

        // On the edit path this is the submitted id.
        return BaseJsonVo.success(configEntity.getId());
    }
}
