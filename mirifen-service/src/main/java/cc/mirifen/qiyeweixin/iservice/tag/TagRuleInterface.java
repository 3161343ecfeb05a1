/*
 * Declares tag rule lookups on top of BaseInterface, returning entities by group id and a PageInfo
 * of TagRuleVo for a query object.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface TagRuleInterface extends BaseInterface<TagRuleEntity, Integer> {
    List<TagRuleEntity> getTagRuleEntityList(Integer groupId);

    PageInfo<TagRuleVo> getList(TagRuleQueryVo vo);
}
