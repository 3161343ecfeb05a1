/*
 * Finds the content rows that belong to one template message, turns each into a view with the
 * template's name, a status label and an exec type label, and saves rows through the mapper. The
 * listing and the single-view methods both get the template through the injected template message
 * service. The single view is filled from the template itself, not from a content row.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.TemplateMessageContentMapper;
import cc.mirifen.mall.entity.weixin.TemplateExecTypeEnum;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.iservice.weixin.TemplateMessageContentInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads and saves template message content rows and labels them for display.
 */
@Service
public class TemplateMessageContentService extends BaseService<TemplateMessageContentEntity, Integer> implements TemplateMessageContentInterface {
    @Resource
    private TemplateMessageContentMapper templateMessageContentMapper;

    @Autowired
    TemplateMessageInterface templateMessageInterface;

    @Override
    public List<TemplateMessageContentVo> getList(Integer messageId) {
        // Only messageId is set on this query entity, so it is the one value the mapper gets from
        // the caller.
        TemplateMessageContentEntity templateMessageContentEntity = new TemplateMessageContentEntity();
        templateMessageContentEntity.setMessageId(messageId);
        List<TemplateMessageContentEntity> list = templateMessageContentMapper.getList(templateMessageContentEntity);
        List<TemplateMessageContentVo> result = new ArrayList<>();
        // An empty mapper result skips the loop, so the caller gets an empty list, not null.
        if (list.size() > 0) {
            for (TemplateMessageContentEntity item : list) {
                TemplateMessageContentVo templateMessageContentVo = new TemplateMessageContentVo();
                // This runs one template lookup per row.
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessage(item.getMessageId());
                // The copy runs before the three labels are set, so those setters overwrite any
                // same-named values copied from the row.
                BeanUtils.copyProperties(item, templateMessageContentVo);
                // A missing template gives an empty name instead of failing the row.
                templateMessageContentVo.setMessageName(templateMessageEntity == null ? "" : templateMessageEntity.getMessageName());
                // Only status 1 is shown as 可用; every other value is shown as 不可用.
                templateMessageContentVo.setStatusName(item.getStatus().intValue() == 1 ? "可用" : "不可用");
                // The exec type code is turned into its display name by the enum's own lookup.
                templateMessageContentVo.setExecTypeName(TemplateExecTypeEnum.getName(item.getExecType()));
                result.add(templateMessageContentVo);
            }
        }
        return result;
    }

    @Override
    public TemplateMessageContentVo getPlateMessageContent(Integer messageId) {
        TemplateMessageContentVo templateMessageContentVo = new TemplateMessageContentVo();
        // This fetches the template itself; content rows are never read here.
        TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessage(messageId);
        // When no template is found, the view is returned with every property unset instead of
        // null, so callers get an empty object.
        if (templateMessageEntity != null) {
            BeanUtils.copyProperties(templateMessageEntity, templateMessageContentVo);
        }
        return templateMessageContentVo;
    }

    @Override
    public BaseJsonVo saveTemplateMessageContent(TemplateMessageContentEntity templateMessageContentEntity) {
        // Always answers success, since the insertOrUpdate result is not checked.
        templateMessageContentMapper.insertOrUpdate(templateMessageContentEntity);
        return BaseJsonVo.success("保存成功");
    }
}
