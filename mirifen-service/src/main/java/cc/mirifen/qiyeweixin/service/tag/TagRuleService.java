/*
 * Reads tag rules. getTagRuleEntityList returns every rule for a group id through a read-through
 * cache. getList runs a paged query of rules, newest id first, and turns each row into a TagRuleVo
 * with readable names for its rule type, operate type, condition type and rule group. Paging comes
 * from PageHelper, so the startPage call must come directly before the mapper query it is meant to
 * limit.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.qiyeweixin.dao.tag.TagRuleGroupMapper;
import cc.mirifen.qiyeweixin.dao.tag.TagRuleMapper;
import cc.mirifen.qiyeweixin.entity.tag.ConditionTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleVo;
import cc.mirifen.qiyeweixin.iservice.tag.TagRuleInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class TagRuleService extends BaseService<TagRuleEntity, Integer> implements TagRuleInterface {
    @Resource
    private TagRuleMapper tagRuleMapper;
    @Resource
    private TagRuleGroupMapper tagRuleGroupMapper;

    /**
     * 规则组下的规则，按 groupId 缓存 6 小时（同 TagRuleGroupService.getList）
     */
    @Override
    @ReadThroughSingleCache(namespace = "TagRuleService.getTagRuleEntityList", expiration = 21600)
    public List<TagRuleEntity> getTagRuleEntityList(@ParameterValueKeyProvider Integer groupId) {
        // Only ruleGroupId is set, so the mapper filters on the group alone. Once a list is cached
        // for a groupId, later calls with that groupId are served from the cache, not the mapper,
        // until the entry expires or is removed.
        TagRuleEntity query = new TagRuleEntity();
        query.setRuleGroupId(groupId);
        return tagRuleMapper.getList(query);
    }

    /**
     * 查询列表
     */
    @Override
    public PageInfo<TagRuleVo> getList(TagRuleQueryVo tagRuleQueryVo) {
        // PageHelper attaches the page to the next query run on this thread, so
        // tagRuleMapper.getList must be the first query after this call. The setOrderBy call makes
        // that query return rows with the highest id first.
        Page<TagRuleEntity> page = PageHelper.startPage(tagRuleQueryVo.getCurrentPage(), tagRuleQueryVo.getPageSize());
        page.setOrderBy(" id DESC");

        TagRuleEntity query = new TagRuleEntity();
        // Copies the properties that share a name and a compatible type from the query object onto
        // the entity used as the filter.
        BeanUtils.copyProperties(tagRuleQueryVo, query);
        List<TagRuleEntity> list = tagRuleMapper.getList(query);
        // Taken after the query has run, so it already holds the total count and the page numbers.
        // Only its row list is replaced below.
        PageInfo pg = page.toPageInfo();

        List<TagRuleVo> result = new ArrayList<>();
        for (TagRuleEntity tagRuleEntity : list) {
            TagRuleVo tagRuleVo = new TagRuleVo();
            BeanUtils.copyProperties(tagRuleEntity, tagRuleVo);
            // A null ruleType or operateType leaves the matching name null on the Vo, while
            // conditionType is handed to ConditionTypeEnum.getName even when it is null.
            if (tagRuleEntity.getRuleType() != null) {
                tagRuleVo.setRuleTypeName(TagRuleTypeEnum.getName(tagRuleEntity.getRuleType()));
            }
            if (tagRuleEntity.getOperateType() != null) {
                tagRuleVo.setOperateTypeName(OperateTypeEnum.getName(tagRuleEntity.getOperateType()));
            }
            tagRuleVo.setConditionTypeName(ConditionTypeEnum.getName(tagRuleEntity.getConditionType()));

            // 规则组名
            TagRuleGroupEntity tagRuleGroupEntity = tagRuleEntity.getRuleGroupId() == null ? null : tagRuleGroupMapper.selectByPrimaryKey(tagRuleEntity.getRuleGroupId());
            tagRuleVo.setRuleGroupName(tagRuleGroupEntity == null ? "" : tagRuleGroupEntity.getGroupName());

            result.add(tagRuleVo);
        }
        // Swaps the entity rows for the Vo rows while the totals stay as computed, so a page of 10
        // rules out of 35 still reports 35.
        pg.setList(result);

        return pg;
    }
}
