/*
 * Declares tag rule group lookups on top of BaseInterface, one returning entities and one
 * returning a PageInfo of TagRuleGroupVo.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface TagRuleGroupInterface extends BaseInterface<TagRuleGroupEntity, Integer> {
    /**
     * Overloaded with getList(TagRuleGroupQueryVo), so a bare null argument will not compile.
     */
    List<TagRuleGroupEntity> getList(Integer id);

    List<TagRuleGroupEntity> getTagRuleGroupList();

    PageInfo<TagRuleGroupVo> getList(TagRuleGroupQueryVo vo);
}
