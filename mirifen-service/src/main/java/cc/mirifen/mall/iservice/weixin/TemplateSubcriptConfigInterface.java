/*
 * Service contract for TemplateSubcriptConfigEntity keyed by Integer, with a list lookup returning
 * view objects and a save that reports its outcome in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.TemplateSubcriptConfigEntity;
import cc.mirifen.mall.entity.weixin.TemplateSubcriptConfigVo;

import java.util.List;

public interface TemplateSubcriptConfigInterface extends BaseInterface<TemplateSubcriptConfigEntity,Integer>{
    /**
     * Returns view objects rather than entities for the given Integer id.
     */
    List<TemplateSubcriptConfigVo> getList(Integer id);

    BaseJsonVo save(TemplateSubcriptConfigEntity tsce);
}
